/*
 * Runs keyword place searches through the AMap POI service around a point and shows the hits in a
 * list. onSearch starts an asynchronous search bounded to a 2000 radius circle with this object as
 * listener. onPoiSearched turns each hit into a LocationBean and hands the list to the adapter
 * given by setAdapter. The adapter must be set before results arrive.
 */
package com.welbeno.attendance.widget.jly.location;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.welbeno.attendance.pojo.LocationBean;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchTask implements PoiSearch.OnPoiSearchListener{
    public Context mContext;
    public PoiSearch mSearch;
    public PoiAdapter mAdapter;

    public static PoiSearchTask mInstance;

    public PoiSearchTask(Context context) {
        mContext = context;
    }

    /**
     * The context is used only on the first call; later calls return the same instance and ignore
     * their argument.
     */
    public static PoiSearchTask getInstance(Context context) {
        if (mInstance == null) {
            synchronized (PoiSearchTask.class) {
                if (mInstance == null) {
                    mInstance = new PoiSearchTask(context);
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // On a failure code or null result the adapter is left untouched, so the previous list
        // stays on screen.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && poiResult != null) {
            if (poiResult.getQuery() != null) {
                ArrayList<LocationBean> beans = new ArrayList<>();
                for (PoiItem item : poiResult.getPois()) {
                    LatLonPoint point = item.getLatLonPoint();
                    double lon = point.getLongitude();
                    // LocationBean takes longitude first, then latitude.
                    double lan = point.getLatitude();
                    String title = item.getTitle();
                    String address = item.getSnippet();
                    beans.add(new LocationBean(lon, lan, title, address));
                }
                // Replaces the whole list, even with an empty one when nothing matched.
                mAdapter.setData(beans);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    public void onSearch(String keyword,double latitude,double longitude) {
        // Type and city are empty, so only the keyword and the bound narrow the search.
        PoiSearch.Query query = new PoiSearch.Query("", "", keyword);
        mSearch = new PoiSearch(mContext, query);
        // 以给定坐标为中心、半径 2000 的范围内搜索
        mSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 2000));
        mSearch.setOnPoiSearchListener(this);
        mSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * Returns this so it can be chained after getInstance.
     */
    public PoiSearchTask setAdapter(PoiAdapter adapter) {
        mAdapter = adapter;
        return this;
    }

    /**
     * The place list a search fills (SearchLocationFragment's and SearchLocationActivity's).
     */
    public interface PoiAdapter {
        void setData(List<LocationBean> data);

        void notifyDataSetChanged();
    }
}
