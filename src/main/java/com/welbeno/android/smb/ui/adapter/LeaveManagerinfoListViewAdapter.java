/*
 * Adapts parallel leave-request lists, passed by position through varargs, to list rows that show
 * the applicant, a type-or-date label, the length as a bare number and an approval icon. getCount
 * caps the rows at a shared cache limit and sets the shared isRecord flag. getItem returns a row's
 * request id, while getView reads the display lists at the same position.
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
import app.util.log.Logger;

import java.util.ArrayList;

public class LeaveManagerinfoListViewAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<String> workerName;
	private ArrayList<String> leaveLength;
	private ArrayList<String> leaveFlag;
	private ArrayList<String> startTime;
	private ArrayList<String> endTime;
	private ArrayList<String> leaveType;
	private ArrayList<String> leaveCause;

	private ArrayList<String> leaveId;
	private ArrayList<String> createTime;
	private ArrayList<String> location;

	/**
	 * Lists are taken by position: 0 worker name, 1 length, 2 flag, 3 start time, 4 end time, 5
	 * type, 6 cause, 7 id, 8 location. Passing fewer than nine throws
	 * ArrayIndexOutOfBoundsException. The caller's lists are assigned directly, and createTime is
	 * left empty.
	 */
	public LeaveManagerinfoListViewAdapter(Context context,
			ArrayList<String>... list) {
		workerName = new ArrayList<String>();
		leaveLength = new ArrayList<String>();
		leaveFlag = new ArrayList<String>();
		startTime = new ArrayList<String>();
		endTime = new ArrayList<String>();
		leaveType = new ArrayList<String>();
		leaveCause = new ArrayList<String>();
		createTime = new ArrayList<String>();
		this.context = context;
		this.workerName = list[0];
		this.leaveLength = list[1];
		this.leaveFlag = list[2];
		this.startTime = list[3];
		this.endTime = list[4];
		this.leaveType = list[5];
		this.leaveCause = list[6];
		this.leaveId = list[7];
		this.location = list[8];

	}

	static class ViewHolder {
		public TextView workerName;// 申请人
		public TextView leaveType;// 时间
		public TextView leaveLength;// 时长
		public ImageView leaveFlag;// 状态
	}

	@Override
	public int getCount() {
		// The cap test uses leaveId's size, while the uncapped count comes from leaveType's size,
		// so rows and ids line up only when both lists have the same length.
		if (leaveId.size() < SMBConst.Cache.mLeaveNumber) {
			SMBConst.Cache.isRecord = false;
			return leaveType.size();
		} else {
			SMBConst.Cache.isRecord = true;
			return SMBConst.Cache.mLeaveNumber;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the request id from list index 7 for this row.
		return leaveId.get(position);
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
			convertView = inflater.inflate(
					R.layout.leaveinfo_listview_item, null);
			holder = new ViewHolder();

			holder.workerName = (TextView) convertView
					.findViewById(R.id.param1);
			holder.leaveType = (TextView) convertView
					.findViewById(R.id.param2);
			holder.leaveLength = (TextView) convertView
					.findViewById(R.id.param3);
			holder.leaveFlag = (ImageView) convertView
					.findViewById(R.id.param4);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.workerName.setText(workerName.get(position));
		
		// Strips the unit "小时", so for example "8小时" shows as "8".
		holder.leaveLength.setText(leaveLength.get(position).replace("小时", ""));
	
		Logger.logGlobal("################leaveType = " + leaveType.get(position));
		// For "加班" and "出差" the type slot shows the date part of the start time instead, so a
		// start of "D 09:00" shows "D"; other types show their own name.
		if ("加班".equals(leaveType.get(position))
				|| "出差".equals(leaveType.get(position))) {
			holder.leaveType
					.setText(startTime.get(position).split(" ")[0]);
		} else {
			holder.leaveType.setText(leaveType.get(position));
		}

		// "已通过" shows the pass icon, "未通过" shows the stop icon, and any other value shows the
		// waiting icon.
		if ("已通过".equals(leaveFlag.get(position))) {
			holder.leaveFlag.setImageResource(R.drawable.pass);
		} else if ("未通过".equals(leaveFlag.get(position))) {
			holder.leaveFlag.setImageResource(R.drawable.stop);

		} else {
			holder.leaveFlag.setImageResource(R.drawable.wait);
		}

		return convertView;
	}
}
