// Stands in for the AMap SDK (com.amap.api.*): no map renderer, location device or search servers here; called members only.
package com.amap.api.services.geocoder;

public class StreetNumber {
    private final String street;
    private final String number;

    StreetNumber(String street, String number) {
        this.street = street;
        this.number = number;
    }

    public String getStreet() {
        return street;
    }

    public String getNumber() {
        return number;
    }

    /** The point itself is the door, so there is no direction to it. */
    public String getDirection() {
        return "";
    }

    /** Metres from the point to the door: always 0 here. */
    public float getDistance() {
        return 0;
    }
}
