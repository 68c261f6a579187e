/*
 * Fills one row per date with the day and a morning and afternoon punch time. The date comes from
 * punchDate and a comma-separated list of times from the time array at the same position. getCount
 * always clears SMBConst.Cache.isRecord, because the row count is simply punchDate.size(). Rows
 * are recycled through a ViewHolder kept in the tag.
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

import java.text.SimpleDateFormat;
import java.util.List;

public class StatisticAttendanceListViewAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<String> punchDate;
	private String[] time;
	private static SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
	
	public StatisticAttendanceListViewAdapter(Context context,
			List<String> punchDate,String[] time){
		this.context = context;
		this.punchDate = punchDate;
		this.time = time;
	}
	@Override
	public int getCount() {
		SMBConst.Cache.isRecord = false;
		return punchDate.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the date string.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder viewHolder = null;
	    if (convertView == null) {
	    	inflater = LayoutInflater.from(parent.getContext());	        
	        convertView = inflater.inflate(R.layout.statistic_listview_item, null); 
	        viewHolder = new ViewHolder();
	        viewHolder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
	        viewHolder.tv_morning = (TextView) convertView.findViewById(R.id.tv_morning);
	        viewHolder.tv_afternoon = (TextView) convertView.findViewById(R.id.tv_afternoon);
	        convertView.setTag(viewHolder);
	    }else{
	         viewHolder = (ViewHolder) convertView.getTag();
	    }
	    viewHolder.tv_day.setText(punchDate.get(position));
		// With a single time, a plain string comparison against "13:00:00" picks the column.
		// "08:55:00" sorts below it, so morning shows that time and afternoon shows the literal
		// placeholder; "17:30:00" does the reverse.
		if(time[position].split(",").length == 1){
			if(time[position].split(",")[0].compareTo("13:00:00") < 0){
				viewHolder.tv_afternoon.setText("未打卡");
				viewHolder.tv_morning.setText(time[position].split(",")[0]);
			}else{
				viewHolder.tv_morning.setText("未打卡");
				viewHolder.tv_afternoon.setText(time[position].split(",")[0]);
			}
		}else{
			// With several times, the last entry goes to morning and the first to afternoon, and
			// middle entries are ignored. For "18:02:00,12:10:00,08:55:00", morning shows 08:55:00
			// and afternoon shows 18:02:00.
			viewHolder.tv_morning.setText(time[position].split(",")[time[position].split(",").length - 1 ]);
			viewHolder.tv_afternoon.setText(time[position].split(",")[0]);
		}
				
	    
		return convertView;
	}
	
	static class ViewHolder {
		public TextView tv_day;
		public TextView tv_morning;
		public TextView tv_afternoon;
    }

}
