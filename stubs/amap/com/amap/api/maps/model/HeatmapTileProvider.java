// Stands in for the AMap SDK (com.amap.api.*): no map renderer, location device or search servers here; called members only.
package com.amap.api.maps.model;

import java.util.Collection;

/** The points and colours of a heat map layer (kept only; the placeholder map draws no heat map). */
public class HeatmapTileProvider {
    final Collection<LatLng> data;
    final Gradient gradient;

    HeatmapTileProvider(Collection<LatLng> data, Gradient gradient) {
        this.data = data;
        this.gradient = gradient;
    }

    public static class Builder {
        private Collection<LatLng> data;
        private Gradient gradient;

        public Builder data(Collection<LatLng> data) {
            this.data = data;
            return this;
        }

        public Builder gradient(Gradient gradient) {
            this.gradient = gradient;
            return this;
        }

        public HeatmapTileProvider build() {
            return new HeatmapTileProvider(data, gradient);
        }
    }
}
