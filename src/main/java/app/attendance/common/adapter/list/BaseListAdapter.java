package app.attendance.common.adapter.list;

import android.content.Context;

import com.welbeno.android.smb.ui.adapter.CommonAdapter;

import java.util.List;

/**
 * The list adapter CommonAdapter under the name the managerial screens use: one row layout, rows
 * filled in convert.
 */
public abstract class BaseListAdapter<T> extends CommonAdapter<T> {

    public BaseListAdapter(Context context, List<T> datas, int layoutId) {
        super(context, datas, layoutId);
    }
}
