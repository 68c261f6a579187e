/*
 * Adapts parallel lists into rows, where position i reads workerNames, startTimes and lengths at
 * the same index i. The row count comes from workerNames alone. Each row reuses the leave-info row
 * layout, with its fourth field hidden. endTimes and causes are kept but not shown.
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
 * Shows a department's go-out records from parallel lists, one index per record: who, the start
 * date and the length.
 */
public class GoOutManageListViewAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	ArrayList<String> startTimes;
	ArrayList<String> endTimes;
	ArrayList<String> lengths;
	ArrayList<String> causes;
	ArrayList<String> workerNames;

	public GoOutManageListViewAdapter(Context context, ArrayList<String> starts,
			ArrayList<String> ends, ArrayList<String> lengths, ArrayList<String> causes,
			ArrayList<String> names) {
		this.context = context;
		this.startTimes = starts;
		this.endTimes = ends;
		this.lengths = lengths;
		this.causes = causes;
		this.workerNames = names;
	}

	static class ViewHolder {
		public TextView workerName;
		public TextView date;
		public TextView length;
	}

	@Override
	public int getCount() {
		// startTimes and lengths need at least as many entries as workerNames, or getView throws
		// IndexOutOfBoundsException.
		return workerNames.size();
	}

	@Override
	public Object getItem(int position) {
		return workerNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The TextViews are looked up only once per inflated row and kept in the tag, so recycled
		// rows skip findViewById.
		if (convertView == null) {
			inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.leaveinfo_listview_item, null);
			holder = new ViewHolder();
			holder.workerName = (TextView) convertView.findViewById(R.id.param1);
			holder.date = (TextView) convertView.findViewById(R.id.param2);
			holder.length = (TextView) convertView.findViewById(R.id.param3);
			// param4 is hidden only when the row is inflated; recycled rows keep it hidden because
			// this adapter never makes it visible again.
			convertView.findViewById(R.id.param4).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.workerName.setText(workerNames.get(position));
		// Keeps the text before the first space, e.g. "day time" shows "day"; a start time with no
		// space is shown whole.
		holder.date.setText(startTimes.get(position).split(" ")[0]);
		holder.length.setText(lengths.get(position));
		return convertView;
	}
}
