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
 * Shows the user's business-trip applications from parallel lists, one index per application:
 * the place, the length and the approval state.
 */
public class BusinessTripInfoListViewAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	ArrayList<String> startTimes;
	ArrayList<String> endTimes;
	ArrayList<String> locations;
	ArrayList<String> lengths;
	ArrayList<String> causes;
	ArrayList<String> flags;

	public BusinessTripInfoListViewAdapter(Context context, ArrayList<String> starts,
			ArrayList<String> ends, ArrayList<String> locations, ArrayList<String> lengths,
			ArrayList<String> causes, ArrayList<String> flags) {
		this.context = context;
		this.startTimes = starts;
		this.endTimes = ends;
		this.locations = locations;
		this.lengths = lengths;
		this.causes = causes;
		this.flags = flags;
	}

	static class ViewHolder {
		public TextView location;
		public TextView length;
		public ImageView flag;
	}

	/**
	 * Capped by mLeaveNumber and writes the shared isRecord flag, like the leave lists.
	 */
	@Override
	public int getCount() {
		if (locations.size() < SMBConst.Cache.mLeaveNumber) {
			SMBConst.Cache.isRecord = false;
			return locations.size();
		} else {
			SMBConst.Cache.isRecord = true;
			return SMBConst.Cache.mLeaveNumber;
		}
	}

	@Override
	public Object getItem(int position) {
		return locations.get(position);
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
			holder.location = (TextView) convertView.findViewById(R.id.leave_type);
			holder.length = (TextView) convertView.findViewById(R.id.leave_length);
			holder.flag = (ImageView) convertView.findViewById(R.id.leave_flag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.location.setText(locations.get(position));
		holder.length.setText(lengths.get(position));
		// Any flag other than the two exact strings, including null, shows the waiting icon.
		if ("已通过".equals(flags.get(position))) {
			holder.flag.setImageResource(R.drawable.pass);
		} else if ("未通过".equals(flags.get(position))) {
			holder.flag.setImageResource(R.drawable.stop);
		} else {
			holder.flag.setImageResource(R.drawable.wait);
		}
		return convertView;
	}
}
