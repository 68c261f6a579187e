package com.welbeno.android.utils;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * Names the place at a map point (reverse geocoding with AMap's search service).
 */
public class GeoCoderUtil implements GeocodeSearch.OnGeocodeSearchListener {

    public static GeoCoderUtil instance;

    public GeocodeSearch geocodeSearch;
    public GeoCoderAddressListener addressListener;

    public GeoCoderUtil(Context context) {
        geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * The first context passed is kept for every later search.
     */
    public static GeoCoderUtil getInstance(Context context) {
        if (instance == null) {
            instance = new GeoCoderUtil(context);
        }
        return instance;
    }

    /**
     * Searches within 50 metres of the point; the listener gets the formatted address on the main
     * thread, and nothing when the search fails. A later call replaces the listener.
     */
    public void geoAddress(LatLngEntity point, GeoCoderAddressListener listener) {
        addressListener = listener;
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(point.latitude, point.longitude), 50, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int code) {
        // 1000 is the AMap search success code.
        if (code == AMapException.CODE_AMAP_SUCCESS) {
            addressListener.onAddressResult(result.getRegeocodeAddress().getFormatAddress());
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int code) {
    }

    public interface GeoCoderAddressListener {

        void onAddressResult(String address);
    }
}
