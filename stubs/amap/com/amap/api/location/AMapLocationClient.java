// Stands in for the AMap SDK (com.amap.api.*): no map renderer, location device or search servers here; called members only.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.geocoder.RegeocodeAddress;

/**
 * Locates with Android's LocationManager (so Robolectric's ShadowLocationManager sets the
 * position): each fix is the last known location of the GPS provider, else of the network
 * provider, reported to the listener on the main thread. Without either the listener gets an
 * AMapLocation with error code 13 (12 without location permission). startLocation reports at once
 * and then every interval until stopLocation, or only once with setOnceLocation(true).
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (option.onceLocation) {
                started = false;
            } else {
                handler.postDelayed(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(lastKnownLocation());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        started = true;
        handler.post(locate);
    }

    public void stopLocation() {
        handler.removeCallbacks(locate);
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation lastKnownLocation() {
        Location found;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            found = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (found == null) {
                found = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            AMapLocation failure = new AMapLocation("lbs");
            failure.errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION;
            failure.errorInfo = "缺少定位权限 " + e.getMessage();
            return failure;
        }
        if (found == null) {
            AMapLocation failure = new AMapLocation("lbs");
            failure.errorCode = AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES;
            failure.errorInfo = "定位失败 GPS和网络定位都没有位置";
            return failure;
        }
        AMapLocation location = new AMapLocation(found);
        if (option.needAddress) {
            RegeocodeAddress address = new RegeocodeAddress(location.getLatitude(), location.getLongitude());
            location.city = address.getCity();
            location.district = address.getDistrict();
            location.street = address.getStreetNumber().getStreet();
        }
        return location;
    }
}
