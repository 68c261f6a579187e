// Stands in for the AMap SDK (com.amap.api.*): no map renderer, location device or search servers here; called members only.
package com.amap.api.maps.model;

/**
 * How the map shows the device position (the interval is kept only: both types locate once).
 * Types used here: 0 (LOCATION_TYPE_SHOW, locate once)
 * and 1 (LOCATION_TYPE_LOCATE, locate once and move the camera there).
 */
public class MyLocationStyle {
    private long interval = 1000;
    private boolean showMyLocation = true;
    private int myLocationType;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.showMyLocation = show;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public boolean isMyLocationShowing() {
        return showMyLocation;
    }

    public int getMyLocationType() {
        return myLocationType;
    }
}
