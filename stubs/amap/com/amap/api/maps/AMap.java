// Stands in for the AMap SDK (com.amap.api.*): no map renderer, location device or search servers here; called members only.
package com.amap.api.maps;

import android.graphics.Color;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map controller of one MapView: keeps the camera, markers, circles, tile layers, listeners
 * and my-location settings; the view draws them. Camera moves are immediate and the camera
 * listener hears them on the main thread afterwards.
 */
public class AMap {
    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    /** AMap's default camera: Tian'anmen, Beijing, zoom 10. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);

    final List<Marker> markers = new ArrayList<>();
    final List<Circle> circles = new ArrayList<>();
    final List<TileOverlayOptions> tileOverlays = new ArrayList<>();

    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private LocationSource locationSource;
    private boolean sourceActive;
    private AMapLocationClient locationClient;
    Location myLocation;

    private OnCameraChangeListener cameraChangeListener;
    private OnMapTouchListener mapTouchListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    private Marker infoWindowMarker;
    private View infoWindowView;

    private final LocationSource.OnLocationChangedListener sourceListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            showMyLocation(location);
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, view.getWidth(), view.getHeight());
        final CameraPosition moved = camera;
        cameraMoved();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(moved);
                    cameraChangeListener.onCameraChangeFinish(moved);
                }
            }
        });
    }

    /** The same as moveCamera: the placeholder does not animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** With moveToCenter the camera frames the new markers. */
    public ArrayList<Marker> addMarkers(List<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (MarkerOptions option : options) {
            Marker marker = addMarker(option);
            added.add(marker);
            if (marker.getPosition() != null) {
                bounds.include(marker.getPosition());
            }
        }
        if (moveToCenter && !added.isEmpty()) {
            moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 0));
        }
        return added;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        view.invalidate();
        return circle;
    }

    /** Kept only: the placeholder draws no tiles. */
    public void addTileOverlay(TileOverlayOptions options) {
        tileOverlays.add(options);
    }

    /** Removes markers, circles and tile layers; the device position stays. */
    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
        markers.clear();
        circles.clear();
        tileOverlays.clear();
        view.invalidate();
    }

    /** No indoor maps here. */
    public void showIndoorMap(boolean enabled) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        view.invalidate();
    }

    MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setLocationSource(LocationSource source) {
        stopMyLocation();
        locationSource = source;
        if (myLocationEnabled) {
            startMyLocation();
        }
    }

    /**
     * Turns the device position on or off. With a LocationSource the map activates it and shows
     * what it reports; without one the map locates once itself (Android's last known location,
     * see AMapLocationClient) and, for style type 1, moves the camera there. Each position goes to
     * the OnMyLocationChangeListener; no position, no call.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            startMyLocation();
        } else {
            stopMyLocation();
        }
    }

    private void startMyLocation() {
        if (locationSource != null) {
            if (!sourceActive) {
                sourceActive = true;
                locationSource.activate(sourceListener);
            }
            return;
        }
        if (locationClient == null) {
            locationClient = new AMapLocationClient(view.getContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setOnceLocation(true);
            option.setNeedAddress(false);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    if (location.getErrorCode() == 0) {
                        showMyLocation(location);
                        if (myLocationStyle.getMyLocationType() == 1) {
                            // Only style type 1 (locate) centres the camera in this stub; in AMap,
                            // the follow and rotate types 2 to 4 also move the camera to each new
                            // fix.
                            moveCamera(CameraUpdateFactory.changeLatLng(
                                    new LatLng(location.getLatitude(), location.getLongitude())));
                        }
                    }
                }
            });
        }
        locationClient.startLocation();
    }

    private void stopMyLocation() {
        if (sourceActive) {
            sourceActive = false;
            locationSource.deactivate();
        }
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    private void showMyLocation(Location location) {
        myLocation = location;
        view.invalidate();
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
    }

    /** MapView.onDestroy: the location and marker animations stop and nothing more is reported. */
    void destroy() {
        stopMyLocation();
        clear();
        handler.removeCallbacksAndMessages(null);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /**
     * Called by Marker when its position or info window changes. One info window is open at a
     * time, as a child of the map view above its marker: the adapter's getInfoWindow, else its
     * getInfoContents, else a text of the title and snippet.
     */
    public void markerChanged(Marker marker) {
        if (marker.isInfoWindowShown()) {
            if (infoWindowMarker != marker) {
                Marker previous = infoWindowMarker;
                infoWindowMarker = marker;
                if (previous != null) {
                    previous.hideInfoWindow();
                }
            }
            View window = infoWindow(marker);
            if (window != infoWindowView) {
                if (infoWindowView != null) {
                    view.removeView(infoWindowView);
                }
                infoWindowView = window;
                if (window != null) {
                    if (window.getParent() instanceof ViewGroup) {
                        ((ViewGroup) window.getParent()).removeView(window);
                    }
                    view.addView(window, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
            placeInfoWindow();
        } else if (infoWindowMarker == marker) {
            if (infoWindowView != null) {
                view.removeView(infoWindowView);
            }
            infoWindowMarker = null;
            infoWindowView = null;
        }
        view.invalidate();
    }

    private View infoWindow(Marker marker) {
        if (infoWindowAdapter != null) {
            View window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
            if (window != null) {
                return window;
            }
        }
        if (marker.getTitle() == null && marker.getSnippet() == null) {
            return null;
        }
        // Without an adapter, AMap draws its own default bubble for a marker's info window; this
        // stub instead shows a plain white TextView with the title and, on a second line, the
        // snippet.
        TextView text = new TextView(view.getContext());
        text.setText(marker.getTitle() != null ? marker.getTitle() : "");
        if (marker.getSnippet() != null) {
            text.append("\n" + marker.getSnippet());
        }
        text.setBackgroundColor(Color.WHITE);
        text.setTextColor(Color.BLACK);
        text.setPadding(16, 8, 16, 8);
        return text;
    }

    private void placeInfoWindow() {
        if (infoWindowView == null || infoWindowMarker.getPosition() == null) {
            return;
        }
        float[] point = toScreen(infoWindowMarker.getPosition());
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        infoWindowView.measure(unspecified, unspecified);
        infoWindowView.setTranslationX(point[0] - infoWindowView.getMeasuredWidth() / 2f);
        infoWindowView.setTranslationY(point[1] - infoWindowView.getMeasuredHeight() - MapView.DOT_RADIUS * 2);
    }

    private void cameraMoved() {
        placeInfoWindow();
        view.invalidate();
    }

    // --- the placeholder's projection: Mercator around the camera, 256 px per world at zoom 0 ---

    private double pixelsPerDegree() {
        // The scale is 256 pixels per world at zoom 0, as in AMap, but here it is linear in
        // degrees: at the default zoom 10 this gives 256 × 1024 / 360 ≈ 728.2 px per degree of
        // longitude.
        return 256 * Math.pow(2, camera.zoom) / 360;
    }

    /**
     * AMap uses a true Mercator projection, whose vertical scale changes with latitude. This stub
     * instead stretches latitude by one constant factor, 1/cos of the camera's latitude, so
     * positions match Mercator only near the centre. At Beijing (cos 39.909° ≈ 0.767) and zoom 10,
     * one degree of latitude comes to about 949 px.
     */
    float[] toScreen(LatLng point) {
        double ppd = pixelsPerDegree();
        double cos = Math.cos(Math.toRadians(camera.target.latitude));
        return new float[]{
                (float) (view.getWidth() / 2.0 + (point.longitude - camera.target.longitude) * ppd),
                (float) (view.getHeight() / 2.0 - (point.latitude - camera.target.latitude) * ppd / cos)};
    }

    LatLng fromScreen(float x, float y) {
        double ppd = pixelsPerDegree();
        double cos = Math.cos(Math.toRadians(camera.target.latitude));
        return new LatLng(camera.target.latitude - (y - view.getHeight() / 2.0) * cos / ppd,
                camera.target.longitude + (x - view.getWidth() / 2.0) / ppd);
    }

    /** Pixels per metre at the camera's latitude. */
    float metersToPixels(double meters) {
        double cos = Math.cos(Math.toRadians(camera.target.latitude));
        // 111319.49 m is one degree of longitude at the equator. The factor is taken at the
        // camera's latitude and applied to every point, whereas in AMap the scale varies across
        // the view. At the equator and zoom 10, 100 m comes to about 0.65 px.
        return (float) (meters * pixelsPerDegree() / (111319.49 * cos));
    }

    // --- touches, forwarded by MapView ---

    void touched(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
    }

    boolean scrollEnabled() {
        return uiSettings.scrollGesturesEnabled;
    }

    /** A drag: the centre moves by the finger's offset and the camera listener hears it. */
    void panBy(float dx, float dy) {
        camera = new CameraPosition(fromScreen(view.getWidth() / 2f + dx, view.getHeight() / 2f + dy), camera.zoom);
        cameraMoved();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    void panFinished() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /**
     * A tap: on a marker (the newest within reach) the marker listener decides; if it does not
     * consume the click, the marker's info window opens and the camera centres on it. Elsewhere
     * the map listener hears the tapped point.
     */
    void tap(float x, float y, float reach) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.getPosition() == null) {
                continue;
            }
            float[] point = toScreen(marker.getPosition());
            if (Math.hypot(point[0] - x, point[1] - y) <= reach) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                    moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
