package app.attendance.adapter.list;

import android.content.Context;

import com.welbeno.android.smb.ui.adapter.CommonAdapter;

import java.util.List;

/**
 * The list adapter CommonAdapter under the name the WIFI setting screen uses: one row layout, rows
 * filled in convert.
 */
public abstract class ItemAdapter<T> extends CommonAdapter<T> {

    public ItemAdapter(Context context, List<T> datas, int layoutId) {
        super(context, datas, layoutId);
    }
}
