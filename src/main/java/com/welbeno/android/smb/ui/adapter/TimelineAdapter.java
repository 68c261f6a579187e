/*
 * Displays punch records parsed from a JSON array string, one row per object. A one-hour slot
 * header is shown above a record when its slot differs from the previous record's slot.
 * Timesetback turns a punch time into one of 24 slot labels by testing each one with is, and both
 * parse "HH:mm" through the shared static formatter. getCount limits the rows to
 * SMBConst.Cache.mRecordNumber and sets SMBConst.Cache.isRecord. getView also reads the previous
 * record, so header visibility depends on the order of the array.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class TimelineAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private String record;
	/**
	 * Holds the slot of the row bound most recently. Each getView call overwrites it, so it
	 * follows call order rather than any one position.
	 */
	String currentTimeSlot = null;
	JSONArray records;
	private static SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
	public TimelineAdapter(Context context, String record){
		this.context = context;
		this.record = record;
		// If the string is not a JSON array, the exception is printed and records is left empty.
		try {
			records = new JSONArray(record);
		} catch (JSONException e) {
			e.printStackTrace();
			records = new JSONArray();
		}
	}
	//判断输入的时间是否在设定的时间段内
	public static boolean is(Date d, String t) throws ParseException {
        //d表示当前时间。T1表示开始时间
		String [] timeArray = t.split("-");
        // The time and both bounds are parsed with the same "HH:mm" formatter, so they fall on one
        // day and can be compared in milliseconds. Both ends are inclusive, so 9:00 lies in both
        // "8:00-9:00" and "9:00-10:00". A string without "-" throws when timeArray[1] is read.
        Date T1 = sf.parse(timeArray[0]);
        //T2表示终止时间
        Date T2 = sf.parse(timeArray[1]);
        if (T1.getTime()<=d.getTime() && T2.getTime()>=d.getTime()) {
            return true;
        } else {
            return false;
        }
    }
	//判断输入的时间在无时间规格的状态下处于哪个区间
	public String Timesetback(String time) throws ParseException{
		String[] times = new String[24];
		times[0] = "0:00-1:00";
		times[1] = "1:00-2:00";
		times[2] = "2:00-3:00";
		times[3] = "3:00-4:00";
		times[4] = "4:00-5:00";
		times[5] = "5:00-6:00";
		times[6] = "6:00-7:00";
		times[7] = "7:00-8:00";
		times[8] = "8:00-9:00";
		times[9] = "9:00-10:00";
		times[10] = "10:00-11:00";
		times[11] = "11:00-12:00";
		times[12] = "12:00-13:00";
		times[13] = "13:00-14:00";
		times[14] = "14:00-15:00";
		times[15] = "15:00-16:00";
		times[16] = "16:00-17:00";
		times[17] = "17:00-18:00";
		times[18] = "18:00-19:00";
		times[19] = "19:00-20:00";
		times[20] = "20:00-21:00";
		times[21] = "21:00-22:00";
		times[22] = "22:00-23:00";
		times[23] = "23:00-24:00";
	    Date d = new Date();
	    // The input needs a space followed by a colon-separated time, and only the hour and minute
	    // are kept. "x 09:30:15" is parsed as 09:30, and input with no space throws at index 1.
	    String[] strTime = (time.split(" ")[1]).split(":");
	    String test=strTime[0]+":"+strTime[1];
	    d = sf.parse(test);
	    int timesIndex = -1;
	    // The first matching slot wins because of the break. With inclusive ends, 09:00 resolves
	    // to "8:00-9:00" rather than "9:00-10:00".
	    for (int j = 0; j < times.length; j++) {
	    	if(is(d, times[j])){
	    		timesIndex = j;
	    		break;
	    	}

		}
		// If no slot matched, index -1 throws, and getView's catch turns that row blank.
		return times[timesIndex];
		
	}
	@Override
	public int getCount() {
		// Example with mRecordNumber 50: 30 records show 30 rows and set isRecord to false. 50 or
		// more records show 50 rows and set it to true.
		if(records.length() < SMBConst.Cache.mRecordNumber){
			SMBConst.Cache.isRecord = false;
			return records.length();
		}else{
			SMBConst.Cache.isRecord = true;
			return SMBConst.Cache.mRecordNumber;
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder viewHolder = null;

	    // A new row is inflated and its five text views cached once in the tag, and recycled rows
	    // take the cached holder back.
	    if (convertView == null) {
	    	inflater = LayoutInflater.from(parent.getContext());	        
	        convertView = inflater.inflate(R.layout.listview_item, null); 
	        viewHolder = new ViewHolder();
	        viewHolder.tv_time_setback = (TextView) convertView.findViewById(R.id.show_time);
	        viewHolder.punch_time = (TextView) convertView.findViewById(R.id.record_timer);
	        viewHolder.emp_number = (TextView) convertView.findViewById(R.id.record_jobnumber);
	        viewHolder.emp_name = (TextView) convertView.findViewById(R.id.record_name);
	        viewHolder.dept_name = (TextView) convertView.findViewById(R.id.record_department);
	        convertView.setTag(viewHolder);
	    }else{
	         viewHolder = (ViewHolder) convertView.getTag();
	    }
	    
	    try {
	    	// Each object needs the keys empName, empNumber, punchTime and deptName. A missing key
	    	// throws JSONException, which the catch below handles.
	    	String emp_name = records.getJSONObject(position).getString("empName");
		    String emp_number = records.getJSONObject(position).getString("empNumber");
		    String punch_time = records.getJSONObject(position).getString("punchTime");
		    String dept_name = records.getJSONObject(position).getString("deptName");
		    
			String lastTimeSlot = null;
			// The first row has no previous record, so lastTimeSlot stays null there.
			if((position-1) < records.length() && position != 0){
				String last_punch_time = records.getJSONObject(position-1).getString("punchTime");
				lastTimeSlot= Timesetback(last_punch_time);
			}
			currentTimeSlot = Timesetback(punch_time);
			
			if(currentTimeSlot != lastTimeSlot){
				viewHolder.tv_time_setback.setVisibility(View.VISIBLE);
			}else{
				viewHolder.tv_time_setback.setVisibility(View.GONE);
			}
			viewHolder.tv_time_setback.setText(currentTimeSlot);
			
			viewHolder.punch_time.setText(punch_time);
		    viewHolder.emp_number.setText(emp_number);
		    viewHolder.emp_name.setText(emp_name);
		    viewHolder.dept_name.setText(dept_name);
		} catch (Exception e) {
			viewHolder.tv_time_setback.setVisibility(View.GONE);
			viewHolder.tv_time_setback.setText("");
			viewHolder.punch_time.setText("");
			viewHolder.emp_number.setText("");
			viewHolder.emp_name.setText("");
			viewHolder.dept_name.setText("");
		}

		return convertView;
	}
	
	static class ViewHolder {
		public TextView tv_time_setback;
		public TextView punch_time;
		public TextView emp_number;
		public TextView emp_name;
		public TextView dept_name;
    }

}
