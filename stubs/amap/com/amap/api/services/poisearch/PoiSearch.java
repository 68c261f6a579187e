// Stands in for the AMap SDK (com.amap.api.*): no map renderer, location device or search servers here; called members only.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Place search over an in-memory list of places, since no search servers exist here: tests (or a
 * demo) fill it with addPlace. A search finds the places whose name or address contains the
 * query's keyword (an empty keyword finds all), inside the bound if one is set (nearest first),
 * and reports them with code 1000 to the listener on the main thread. The query's category and
 * city are kept only.
 */
public class PoiSearch {
    private static final List<PoiItem> PLACES = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    /** Adds a place that later searches can find. */
    public static synchronized void addPlace(String name, String address, double latitude, double longitude) {
        PLACES.add(new PoiItem(new LatLonPoint(latitude, longitude), name, address));
    }

    /** Empties the place list. */
    public static synchronized void clearPlaces() {
        PLACES.clear();
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(query, search()), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private ArrayList<PoiItem> search() {
        ArrayList<PoiItem> found = new ArrayList<>();
        synchronized (PoiSearch.class) {
            for (PoiItem place : PLACES) {
                boolean named = query.query == null
                        || (place.getTitle() != null && place.getTitle().contains(query.query))
                        || (place.getSnippet() != null && place.getSnippet().contains(query.query));
                if (named && (bound == null || distance(place) <= bound.radius)) {
                    found.add(place);
                }
            }
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Float.compare(distance(a), distance(b));
                }
            });
        }
        return found;
    }

    private float distance(PoiItem place) {
        return AMapUtils.calculateLineDistance(
                new LatLng(bound.center.getLatitude(), bound.center.getLongitude()),
                new LatLng(place.getLatLonPoint().getLatitude(), place.getLatLonPoint().getLongitude()));
    }

    public static class Query {
        final String query;
        final String category;
        final String city;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }
    }

    /** A circle around a point; the radius is in metres. */
    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }
}
