// Stands in for the AMap SDK (com.amap.api.*): no map renderer, location device or search servers here; called members only.
package com.amap.api.location;

import android.location.Location;

/** A fix (error code 0) or a failure (error code and text, no coordinates). */
public class AMapLocation extends Location {
    /** No location permission. */
    static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** Neither the GPS nor the network provider has a location. */
    static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 13;

    int errorCode;
    String errorInfo = "success";
    String city = "";
    String district = "";
    String street = "";
    String aoiName = "";
    String poiName = "";

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAoiName() {
        return aoiName;
    }

    public String getPoiName() {
        return poiName;
    }
}
