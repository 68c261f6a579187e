/*
 * Fills name, type and length texts from three parallel lists, with the row count capped at
 * SMBConst.Cache.mLeaveNumber. Each getCount call also writes the static SMBConst.Cache.isRecord
 * flag, which records whether the list reached the cap. Rows are recycled through a ViewHolder
 * kept in the view's tag.
 */
package com.welbeno.android.smb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;

import java.util.ArrayList;

/**
 * 管理员考勤
 */
public class AdminsListViewAdapter extends BaseAdapter {
    ArrayList<String> workerNames = new ArrayList<String>();
    ArrayList<String> leaveTypes = new ArrayList<String>();
    ArrayList<String> leaveLengths = new ArrayList<String>();
    private Context context;
    private LayoutInflater inflater;

    public AdminsListViewAdapter(Context context, ArrayList<String> workerNames,
                                 ArrayList<String> leaveTypes, ArrayList<String> leaveLengths) {
        this.context = context;
        this.leaveLengths = leaveLengths;
        this.leaveTypes = leaveTypes;
        this.workerNames = workerNames;
    }

    @Override
    public int getCount() {
        // Example with a cap of 10: 4 types give a count of 4 and isRecord false. 10 or 15 types
        // give a count of 10 and isRecord true, so isRecord is also true when the size exactly
        // equals the cap.
        if (leaveTypes.size() < SMBConst.Cache.mLeaveNumber) {
            SMBConst.Cache.isRecord = false;
            return leaveTypes.size();
        } else {
            SMBConst.Cache.isRecord = true;
            return SMBConst.Cache.mLeaveNumber;
        }
    }

    @Override
    public Object getItem(int position) {
        return leaveTypes.get(position);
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

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        /**
         * 填充ListView
         */
        holder.workerName.setText(workerNames.get(position));
        holder.leaveType.setText(leaveTypes.get(position));
        // Texts longer than 8 characters keep their first 7 followed by "...", so "123456789"
        // shows as "1234567...". Texts of exactly 8 characters are shown whole.
        if (leaveLengths.get(position).length() > 8 ) {
        	holder.leaveLength.setText(leaveLengths.get(position).substring(0,7) +"...");
	    }else {
	    	holder.leaveLength.setText(leaveLengths.get(position));
		}

        return convertView;
    }

    static class ViewHolder {
        public TextView workerName;
        public TextView leaveType;
        public TextView leaveLength;
    }
}
