/*
 * Adapts parallel string lists of leave requests to list rows that show each request's type, its
 * length and an approval-state icon. The lists are read by position, so each list used in getView
 * must be at least as long as the count that getCount reports, and that count is capped at a
 * shared cache limit.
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

public class LeaveInfoListViewAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	// 存储所有请假类型
	ArrayList<String> leaveTypes;
	// 存储所有请假时间
	ArrayList<String> leaveLengths;
	// 存储所有请假状态
	ArrayList<String> leaveFlags;
	// 存储所有开始时间
	ArrayList<String> startTimes;
	// 存储所有结束时间
	ArrayList<String> endTimes;
	// 存储所有请假原因
	ArrayList<String> leaveCauses;
	// 存储所有员工的姓名
	ArrayList<String> workerNames;

	/**
	 * The fresh lists made first are replaced by the caller's lists, so the adapter reads the
	 * caller's lists directly and later changes show up on the next refresh; workerNames stays
	 * empty because no argument fills it.
	 */
	public LeaveInfoListViewAdapter(Context context, ArrayList<String> types,
			ArrayList<String> lengths, ArrayList<String> starts, ArrayList<String> ends,
			ArrayList<String> causes, ArrayList<String> flags) {
		workerNames = new ArrayList<String>();
		leaveLengths = new ArrayList<String>();
		leaveFlags = new ArrayList<String>();
		startTimes = new ArrayList<String>();
		endTimes = new ArrayList<String>();
		leaveTypes = new ArrayList<String>();
		leaveCauses = new ArrayList<String>();
		this.context = context;
		this.leaveLengths = lengths;
		this.leaveTypes = types;
		this.startTimes = starts;
		this.endTimes = ends;
		this.leaveCauses = causes;
		this.leaveFlags = flags;
	}

	static class ViewHolder {
		public TextView leaveLength;
		public TextView leaveType;
		public ImageView leaveFlag;
	}

	@Override
	public int getCount() {
		// The count follows leaveTypes, capped at SMBConst.Cache.mLeaveNumber, and
		// SMBConst.Cache.isRecord is set true only when the cap is reached; this is the same
		// shared flag the other adapters write.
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
		// Returns the leave type text at this position.
		return leaveTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// On first use the row layout is inflated without a parent and the holder is kept in the
		// tag for recycled rows.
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

		holder.leaveType.setText(leaveTypes.get(position));
		holder.leaveLength.setText(leaveLengths.get(position));
		// "已通过" shows the pass icon, "未通过" shows the stop icon, and any other value, null
		// included, shows the waiting icon.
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
