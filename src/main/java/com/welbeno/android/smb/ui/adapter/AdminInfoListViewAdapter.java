/*
 * Shows one row per entry of departmentName, labelled with that entry plus the suffix "权限", with a
 * checkbox image that is ticked when authInfo grants it. Both lists are kept by reference from the
 * constructor, so changes the caller makes to them appear at the next redraw. getView reuses
 * recycled rows through a ViewHolder kept in the view's tag, and works out each row's tick again
 * from authInfo every time the row is drawn.
 */
package com.welbeno.android.smb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbeno.android.smb.kq.R;

import java.util.ArrayList;

public class AdminInfoListViewAdapter extends BaseAdapter {
    public ArrayList<String> departmentName = new ArrayList<String>();
    public ArrayList<String> authInfo = new ArrayList<String>();
    private Context context;
    private LayoutInflater inflater;

    public AdminInfoListViewAdapter(Context context, ArrayList<String> departmentName, ArrayList<String> authInfo) {
        this.context = context;
        this.departmentName = departmentName;
        this.authInfo = authInfo;
    }

    @Override
    public int getCount() {
        // The row count comes only from departmentName; authInfo is only searched and never
        // indexed, so it may have any length.
        return departmentName.size();
    }

    @Override
    public Object getItem(int position) {
        return departmentName.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.adminmanager_listview_item, null);

            holder = new ViewHolder();
            holder.departmentName = (TextView) convertView.findViewById(R.id.em_workername);
            holder.authInfo = (ImageView) convertView.findViewById(R.id.iv_check);
            // The holder is stored as the tag so that a recycled row can skip the findViewById
            // lookups.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        /*
         * 填充ListView内容
         */
        holder.departmentName.setText(departmentName.get(position) + "权限");
        // The row is reset to unchecked first, because a recycled view may still show the tick
        // from the position it held before.
        holder.authInfo.setImageResource(R.drawable.checkbox_normal1);
        if (authInfo.size() > 0) {
            // A "所有权限" entry ticks every row, whatever the department names are.
            if (authInfo.contains("所有权限")) {
                holder.authInfo.setImageResource(R.drawable.checkbox_checked1);
            } else {
                // Example: with departmentName [A, B] and authInfo [X, B], row B resets X to
                // unchecked, then matches B, ticks and breaks. Row A stays unchecked because B is
                // a department but not A.
                for (String string : authInfo) {
                    if (departmentName.contains(string)) {
                        if (departmentName.get(position).equals(string)) {
                            holder.authInfo.setImageResource(R.drawable.checkbox_checked1);
                            break;
                        }
                    } else {
                        holder.authInfo.setImageResource(R.drawable.checkbox_normal1);
                    }
                }
            }

        }

        return convertView;
    }

    static class ViewHolder {
        public TextView departmentName;
        public ImageView authInfo;
    }
}
