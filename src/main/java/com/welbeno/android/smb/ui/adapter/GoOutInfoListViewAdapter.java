/*
 * Turns parallel go-out lists into list rows, one index per record, each showing the start date
 * and the length. getCount caps the rows at SMBConst.Cache.mLeaveNumber and records in the shared
 * SMBConst.Cache.isRecord whether that cap was reached. Rows reuse the leave list's item layout,
 * recycled through a ViewHolder kept in each row's tag.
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
 * Shows the user's go-out records from parallel lists, one index per record: the start date and
 * the length. Go-outs need no approval, so the state icon stays hidden.
 */
public class GoOutInfoListViewAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	ArrayList<String> startTimes;
	ArrayList<String> endTimes;
	/**
	 * Read at the same index as startTimes, so it needs at least as many entries as the rows
	 * shown.
	 */
	ArrayList<String> lengths;
	ArrayList<String> causes;

	public GoOutInfoListViewAdapter(Context context, ArrayList<String> starts,
			ArrayList<String> ends, ArrayList<String> lengths, ArrayList<String> causes) {
		this.context = context;
		this.startTimes = starts;
		this.endTimes = ends;
		this.lengths = lengths;
		this.causes = causes;
	}

	static class ViewHolder {
		public TextView date;
		public TextView length;
	}

	@Override
	public int getCount() {
		// With mLeaveNumber 5, three records give 3 rows and isRecord false; eight records give 5
		// rows and isRecord true.
		if (startTimes.size() < SMBConst.Cache.mLeaveNumber) {
			SMBConst.Cache.isRecord = false;
			return startTimes.size();
		} else {
			SMBConst.Cache.isRecord = true;
			return SMBConst.Cache.mLeaveNumber;
		}
	}

	@Override
	public Object getItem(int position) {
		return startTimes.get(position);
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
			convertView = inflater.inflate(R.layout.leavemanager_listview_item, null);
			holder = new ViewHolder();
			holder.date = (TextView) convertView.findViewById(R.id.leave_type);
			holder.length = (TextView) convertView.findViewById(R.id.leave_length);
			// Hidden once at inflation, so recycled rows stay hidden too.
			convertView.findViewById(R.id.leave_flag).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The date part of the start time, the text before the first space.
		holder.date.setText(startTimes.get(position).split(" ")[0]);
		holder.length.setText(lengths.get(position));
		return convertView;
	}
}
