package app.attendance.core.adapter;

import android.content.Context;

import com.welbeno.attendance.pojo.ResponseData;

import java.util.List;

import app.attendance.adapter.PunchRecordAdapter;

/**
 * The day's punch records list, PunchRecordAdapter, under the name the statistic screen uses.
 */
public class StickyHeaderAdapter extends PunchRecordAdapter {

    public StickyHeaderAdapter(Context context, List<ResponseData.PunchRecordEntity> list) {
        super(context, list);
    }
}
