/*
 * Binds two parallel string lists into the two texts of each approval-process row, one row per
 * apprLengths entry. Rows are recycled through a ViewHolder stored in the view's tag.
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
 * 请假审批流程listview
 */
public class ApprovalProcessListViewAdapter extends BaseAdapter {
    ArrayList<String> apprLengths = new ArrayList<String>();
    ArrayList<String> apprLevels = new ArrayList<String>();
    private Context context;
    private LayoutInflater inflater;

    public ApprovalProcessListViewAdapter(Context context, ArrayList<String> apprLengths,
                                          ArrayList<String> apprLevels) {
        this.context = context;
        this.apprLengths = apprLengths;
        this.apprLevels = apprLevels;
    }

    @Override
    public int getCount() {
        // Only apprLengths sets the count; apprLevels must hold at least as many entries, or
        // getView fails on the missing index.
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
            convertView = inflater.inflate(R.layout.approvalprocess_listview_item, null);

            holder = new ViewHolder();
            holder.apprLength = (TextView) convertView.findViewById(R.id.appr_length);
            holder.apprLevel = (TextView) convertView.findViewById(R.id.appr_level);
            // The tag lets a recycled row reuse its looked-up TextViews without calling
            // findViewById again.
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
