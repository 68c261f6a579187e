package com.welbeno.android.utils;

/**
 * A point on the map, in degrees.
 */
public class LatLngEntity {

    public double latitude;
    public double longitude;

    public LatLngEntity(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
