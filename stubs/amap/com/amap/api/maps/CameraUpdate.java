// Stands in for the AMap SDK (com.amap.api.*): no map renderer, location device or search servers here; called members only.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/** A camera move made by CameraUpdateFactory. */
public final class CameraUpdate {
    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 20;

    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /**
     * The camera after this move. Bounds are centred and, once the map view has a size, zoomed
     * so they fit inside it less the padding; before that the zoom stays.
     */
    CameraPosition apply(CameraPosition from, int width, int height) {
        if (bounds == null) {
            return new CameraPosition(target, zoom != null ? zoom : from.zoom);
        }
        LatLng sw = bounds.southwest;
        LatLng ne = bounds.northeast;
        LatLng center = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
        float z = from.zoom;
        int w = width - 2 * padding;
        int h = height - 2 * padding;
        if (w > 0 && h > 0) {
            double latSpan = (ne.latitude - sw.latitude) / Math.cos(Math.toRadians(center.latitude));
            double degreesPerPixel = Math.max((ne.longitude - sw.longitude) / w, latSpan / h);
            z = degreesPerPixel > 0
                    ? (float) (Math.log(360 / (256 * degreesPerPixel)) / Math.log(2)) : MAX_ZOOM;
            z = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
        }
        return new CameraPosition(center, z);
    }
}
