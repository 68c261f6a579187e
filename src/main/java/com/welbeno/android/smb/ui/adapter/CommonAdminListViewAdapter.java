/*
 * Binds two parallel string lists into the two texts of each row of the common-admin layout, one
 * row per apprLengths entry. Rows are recycled through a ViewHolder stored in the view's tag.
 */
package com.welbeno.android.smb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welbeno.android.smb.kq.R;

import java.util.ArrayList;

/**
 * 通用的管理员信息
 */
public class CommonAdminListViewAdapter extends BaseAdapter {
    ArrayList<String> apprLengths = new ArrayList<String>();
    ArrayList<String> apprLevels = new ArrayList<String>();
    private Context context;
    private LayoutInflater inflater;

    public CommonAdminListViewAdapter(Context context, ArrayList<String> apprLengths,
                                      ArrayList<String> apprLevels) {
        this.context = context;
        this.apprLengths = apprLengths;
        this.apprLevels = apprLevels;
    }

    @Override
    public int getCount() {
        // Only apprLengths sets the count; apprLevels needs at least as many entries, or getView
        // throws on the missing index.
        return apprLengths.size();
    }

    @Override
    public Object getItem(int position) {
        return apprLengths.get(position);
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
            convertView = inflater.inflate(R.layout.commonadmin_listview, null);

            holder = new ViewHolder();
            holder.apprLength = (TextView) convertView.findViewById(R.id.appr_length);
            holder.apprLevel = (TextView) convertView.findViewById(R.id.appr_level);
            // Storing the holder lets a recycled row skip the two findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        /**
         * 填充ListView
         */
        holder.apprLength.setText(apprLengths.get(position));
        holder.apprLevel.setText(apprLevels.get(position));

        return convertView;
    }

    static class ViewHolder {
        public TextView apprLength;
        public TextView apprLevel;
    }
}
