/*
 * Adapts parallel string lists of overtime requests to rows that show the first word of each type
 * entry, the length and an approval icon, using the same row layout as LeaveInfoListViewAdapter.
 * Rows are read by position from the caller's lists. getCount caps them at the shared leave limit
 * and sets the shared isRecord flag.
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

public class OverTimeListViewAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	// 存储加班时长
	ArrayList<String> overTimeLengths;
	// 存储所有加班状态
	ArrayList<String> leaveFlags;
	// 存储加班类型
	ArrayList<String> overTimeTypes;
	// 存储开始时间
	ArrayList<String> startTimes;
	// 存储结束时间
	ArrayList<String> endTimes;

	/**
	 * The argument order is lengths, types, starts, flags, ends, with flags before ends; the
	 * caller's lists replace the empty ones made first.
	 */
	public OverTimeListViewAdapter(Context context, ArrayList<String> lengths,
			ArrayList<String> types, ArrayList<String> starts, ArrayList<String> flags, ArrayList<String> ends) {
		overTimeLengths = new ArrayList<String>();
		overTimeTypes = new ArrayList<String>();
		leaveFlags = new ArrayList<String>();
		this.context = context;
		this.overTimeLengths = lengths;
		this.overTimeTypes = types;
		this.startTimes = starts;
		this.endTimes = ends;
		this.leaveFlags = flags;

	}

	static class ViewHolder {
		public TextView leaveLength;
		public TextView leaveType;
		public ImageView leaveFlag;
	}

	@Override
	public int getCount() {
		// The count follows overTimeLengths: with a cap of 10, 4 entries give 4 rows and false,
		// and 12 entries give 10 rows and true.
		if (overTimeLengths.size() < SMBConst.Cache.mLeaveNumber) {
			SMBConst.Cache.isRecord = false;
			return overTimeLengths.size();
		} else {
			SMBConst.Cache.isRecord = true;
			return SMBConst.Cache.mLeaveNumber;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the length text at this position.
		return overTimeLengths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.leavemanager_listview_item,
					null);
			holder = new ViewHolder();
			holder.leaveType = (TextView) convertView
					.findViewById(R.id.leave_type);
			holder.leaveLength = (TextView) convertView
					.findViewById(R.id.leave_length);
			holder.leaveFlag = (ImageView) convertView
					.findViewById(R.id.leave_flag);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only the text before the first space is shown, so "D 18:00" shows "D", and text without
		// a space shows in full.
		holder.leaveType.setText(overTimeTypes.get(position).split(" ")[0]);
		holder.leaveLength.setText(overTimeLengths.get(position));
		// "已通过" shows the pass icon, "未通过" shows the stop icon, and any other value shows the
		// waiting icon.
		if ("已通过".equals(leaveFlags.get(position))) {
			holder.leaveFlag.setImageResource(R.drawable.pass);
		} else if ("未通过".equals(leaveFlags.get(position))) {
			holder.leaveFlag.setImageResource(R.drawable.stop);

		} else {
			holder.leaveFlag.setImageResource(R.drawable.wait);
		}

		return convertView;
	}
}
