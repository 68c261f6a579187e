package com.welbeno.attendance.widget.jly.location;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.welbeno.attendance.pojo.LocationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Input tips of a search box: the places whose name or address holds the typed keyword, shown as
 * the box's drop-down. getBean returns them in the order shown, so a drop-down position indexes it.
 */
public class InputTipTask implements PoiSearch.OnPoiSearchListener {
    public Context mContext;
    public AutoCompleteTextView mInputView;
    public List<LocationBean> mBeans = new ArrayList<>();

    public static InputTipTask mInstance;

    public InputTipTask(Context context) {
        mContext = context;
    }

    public static InputTipTask getInstance(Context context) {
        if (mInstance == null) {
            synchronized (InputTipTask.class) {
                if (mInstance == null) {
                    mInstance = new InputTipTask(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * The box that shows the tips of the next search.
     */
    public InputTipTask setAdapter(AutoCompleteTextView inputView) {
        mInputView = inputView;
        return this;
    }

    public void searchTips(String keyword, String city) {
        PoiSearch search = new PoiSearch(mContext, new PoiSearch.Query(keyword, "", city));
        search.setOnPoiSearchListener(this);
        search.searchPOIAsyn();
    }

    public List<LocationBean> getBean() {
        return mBeans;
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS && poiResult != null) {
            List<LocationBean> beans = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (PoiItem item : poiResult.getPois()) {
                LatLonPoint point = item.getLatLonPoint();
                beans.add(new LocationBean(point.getLongitude(), point.getLatitude(), item.getTitle(), item.getSnippet()));
                names.add(item.getTitle());
            }
            mBeans = beans;
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(mInputView.getContext(), android.R.layout.simple_dropdown_item_1line, names) {
                // The search already matched the keyword in names and addresses, so the box's
                // filter keeps every tip and a drop-down position stays an index into mBeans.
                @Override
                public Filter getFilter() {
                    return new Filter() {
                        @Override
                        protected FilterResults performFiltering(CharSequence constraint) {
                            FilterResults results = new FilterResults();
                            results.count = names.size();
                            return results;
                        }

                        @Override
                        protected void publishResults(CharSequence constraint, FilterResults results) {
                            notifyDataSetChanged();
                        }
                    };
                }
            };
            mInputView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            if (!names.isEmpty()) {
                mInputView.showDropDown();
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }
}
