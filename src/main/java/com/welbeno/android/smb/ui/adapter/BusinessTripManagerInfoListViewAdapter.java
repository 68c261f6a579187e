/*
 * Shows one row per record, capped at SMBConst.Cache.mLeaveNumber, with a name, the first word of
 * the type, a length and a status icon. Six parallel lists come in through the constructor.
 * records drives the count and getItem, and the other lists are read at the same position.
 * getCount also sets the static SMBConst.Cache.isRecord flag on each call, and rows are recycled
 * through a ViewHolder stored in the view's tag.
 */
package com.welbeno.android.smb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;

import java.util.ArrayList;

/**
 * 考勤
 */
public class BusinessTripManagerInfoListViewAdapter extends BaseAdapter {
    ArrayList<String> workerNames = new ArrayList<String>();
    ArrayList<String> leaveLengths = new ArrayList<String>();
    ArrayList<String> approvalStatuses = new ArrayList<String>();
    ArrayList<String> leaveTypes = new ArrayList<String>();
    ArrayList<String> extraInfos = new ArrayList<String>();
    ArrayList<String> records = new ArrayList<String>();
    private Context context;
    private LayoutInflater inflater;

    /**
     * The parameter order differs from the field order: leaveLengths comes before leaveTypes, and
     * approvalStatuses comes last. Callers must pass the lists in this order, because swapped
     * lists of the same type still compile.
     */
    public BusinessTripManagerInfoListViewAdapter(Context context,
                                                  ArrayList<String> workerNames,
                                                  ArrayList<String> leaveLengths,
                                                  ArrayList<String> leaveTypes,
                                                  ArrayList<String> extraInfos,
                                                  ArrayList<String> records,
                                                  ArrayList<String> approvalStatuses) {
        this.context = context;
        this.workerNames = workerNames;
        this.leaveLengths = leaveLengths;
        this.leaveTypes = leaveTypes;
        this.extraInfos = extraInfos;
        this.records = records;
        this.approvalStatuses = approvalStatuses;
    }

    @Override
    public int getCount() {
        // Example with a cap of 20: 5 records give 5 rows and isRecord false. 20 or more records
        // give 20 rows and isRecord true.
        if (records.size() < SMBConst.Cache.mLeaveNumber) {
            SMBConst.Cache.isRecord = false;
            return records.size();
        } else {
            SMBConst.Cache.isRecord = true;
            return SMBConst.Cache.mLeaveNumber;
        }
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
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
            convertView = inflater.inflate(R.layout.leaveinfo_listview_item, null);

            holder = new ViewHolder();
            holder.workerName = (TextView) convertView.findViewById(R.id.param1);
            holder.leaveType = (TextView) convertView.findViewById(R.id.param2);
            holder.leaveLength = (TextView) convertView.findViewById(R.id.param3);
            holder.leaveFlag = (ImageView) convertView.findViewById(R.id.param4);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        /**
         * 填充ListView
         */
        holder.workerName.setText(workerNames.get(position));
        // Only the text before the first space is shown, so "A B" shows "A" and a text with no
        // space shows whole. A text that starts with a space shows empty, because split then
        // yields "" first.
        holder.leaveType.setText(leaveTypes.get(position).split(" ")[0]);
        holder.leaveLength.setText(leaveLengths.get(position));
        // The constant is compared first, so a null status falls through to the wait icon without
        // a NullPointerException. Any status other than the two exact strings also shows the wait
        // icon.
        if ("已通过".equals(approvalStatuses.get(position))) {
            holder.leaveFlag.setImageResource(R.drawable.pass);
        } else if ("未通过".equals(approvalStatuses.get(position))) {
            holder.leaveFlag.setImageResource(R.drawable.stop);
        } else {
            holder.leaveFlag.setImageResource(R.drawable.wait);
        }

        return convertView;
    }

    static class ViewHolder {
        public TextView workerName;
        public TextView leaveType;
        public TextView leaveLength;
        public ImageView leaveFlag;

    }
}
