// Stands in for the AMap SDK (com.amap.api.*): no map renderer, location device or search servers here; called members only.
package com.amap.api.location;

/** How AMapLocationClient locates: once, or every interval milliseconds until stopped. */
public class AMapLocationClientOption {
    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    long interval = 2000;
    boolean onceLocation;
    boolean needAddress = true;
    boolean mockEnable = true;

    /** Kept only: the fix always comes from Android's LocationManager. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        this.onceLocation = once;
        return this;
    }

    /** With an address, a fix carries the city, district and street named from its coordinates. */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    /** Kept only: a test's shadow location is never refused as mock. */
    public AMapLocationClientOption setMockEnable(boolean enable) {
        this.mockEnable = enable;
        return this;
    }

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }
}
