// Stands in for the AMap SDK (com.amap.api.*): no map renderer, location device or search servers here; called members only.
package com.amap.api.services.geocoder;

import java.util.Locale;

/**
 * The name of a place, made from its coordinates since no map data exists here. Each level is the
 * point rounded to more decimals, e.g. for 30.543210, 114.321000:
 * province "N30E114省", city "N30.5E114.3市", district "N30.54E114.32区",
 * township "N30.543E114.321街道", neighborhood "N30.543E114.321社区",
 * street "N30.5432E114.3210路", number "1号", and the format address
 * "N30.54321E114.32100" (S and W for negative values).
 */
public class RegeocodeAddress {
    private final double latitude;
    private final double longitude;

    /** Used by GeocodeSearch and AMapLocationClient. */
    public RegeocodeAddress(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    private String name(int decimals) {
        String format = "%s%." + decimals + "f%s%." + decimals + "f";
        return String.format(Locale.US, format, latitude < 0 ? "S" : "N", Math.abs(latitude),
                longitude < 0 ? "W" : "E", Math.abs(longitude));
    }

    public String getFormatAddress() {
        return name(5);
    }

    public String getProvince() {
        return name(0) + "省";
    }

    public String getCity() {
        return name(1) + "市";
    }

    public String getDistrict() {
        return name(2) + "区";
    }

    public String getTownship() {
        return name(3) + "街道";
    }

    public String getNeighborhood() {
        return name(3) + "社区";
    }

    public StreetNumber getStreetNumber() {
        return new StreetNumber(name(4) + "路", "1号");
    }
}
