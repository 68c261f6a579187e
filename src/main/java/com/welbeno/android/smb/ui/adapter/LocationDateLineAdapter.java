/*
 * Shows the same JSON punch records as DatelineAdapter, with the same row layout and holder, but
 * as location punches. Each row shows a fixed success text, puts the employee number in the name
 * slot in a highlight color and hides the type icon. Parsing, the capped count with its shared
 * isRecord flag, date grouping against the previous record and the hourly region lookup all work
 * as in DatelineAdapter.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class LocationDateLineAdapter extends BaseAdapter {
	private Context context;
	private String record;
	JSONArray records;
	private LayoutInflater inflater;
	String punchDate = null;
	/**
	 * Shared by is and Timesetback, so both sides of each comparison are parsed onto the same base
	 * day.
	 */
	private static SimpleDateFormat sf = new SimpleDateFormat("HH:mm");

	public LocationDateLineAdapter(Context c, String mRecord) {
		this.context = c;
		record = mRecord;
		try {
			records = new JSONArray(record);
		} catch (JSONException e) {
			e.printStackTrace();
			records = new JSONArray();
		}
	}

	/**
	 * Splits a region such as "9:00-10:00" at the hyphen, parses each end with sf and returns
	 * whether date's millisecond value lies between them, both ends included.
	 */
	public static boolean is(Date date, String region) throws ParseException {
		String[] pos = region.split("-");
		Date begin = sf.parse(pos[0]);
		Date end = sf.parse(pos[1]);
		long clickTime = date.getTime();
		if ((begin.getTime() <= clickTime) && (end.getTime() >= clickTime)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Keeps the hours and minutes of the time after the first space and returns the first hourly
	 * region that contains them. Example: "D 09:00:30" gives "9:00-10:00", and exactly "10:00"
	 * also gives "9:00-10:00", because ends are inclusive and earlier regions are tried first.
	 */
	public String Timesetback(String string_date) throws ParseException {
		String[] regionArray = new String[24];
		regionArray[0] = "0:00-1:00";
		regionArray[1] = "1:00-2:00";
		regionArray[2] = "2:00-3:00";
		regionArray[3] = "3:00-4:00";
		regionArray[4] = "4:00-5:00";
		regionArray[5] = "5:00-6:00";
		regionArray[6] = "6:00-7:00";
		regionArray[7] = "7:00-8:00";
		regionArray[8] = "8:00-9:00";
		regionArray[9] = "9:00-10:00";
		regionArray[10] = "10:00-11:00";
		regionArray[11] = "11:00-12:00";
		regionArray[12] = "12:00-13:00";
		regionArray[13] = "13:00-14:00";
		regionArray[14] = "14:00-15:00";
		regionArray[15] = "15:00-16:00";
		regionArray[16] = "16:00-17:00";
		regionArray[17] = "17:00-18:00";
		regionArray[18] = "18:00-19:00";
		regionArray[19] = "19:00-20:00";
		regionArray[20] = "20:00-21:00";
		regionArray[21] = "21:00-22:00";
		regionArray[22] = "22:00-23:00";
		regionArray[23] = "23:00-24:00";
		Date date = new Date();
		String time = string_date.split(" ")[1];

		String[] time_str = time.split(":");
		time = time_str[0] + ":" + time_str[1];
		date = sf.parse(time);
		int i = 0;
		for (; i < regionArray.length; i++) {
			if (is(date, regionArray[i])) {
				break;
			}
		}
		return regionArray[i];
	}

	static class ViewHolder {
		public TextView tv_time_setback;
		public TextView punch_time;
		public TextView emp_number;
		public TextView emp_name;
		public TextView dept_name;
		public TextView tv_null;
		public ImageView iv_type;
	}

	@Override
	public int getCount() {
		if (records.length() < SMBConst.Cache.mRecordNumber) {
			SMBConst.Cache.isRecord = false;

			// Prints the uncapped count to standard output before returning it.
			int i = records.length();
			System.out.print("i的长度++++++++++++++++++++++++++++" + i);
			return i;
		}
		SMBConst.Cache.isRecord = true;
		return SMBConst.Cache.mRecordNumber;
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
		// Uses DatelineAdapter's holder, which is reachable because both adapters share a package,
		// so clear() is available in the catch block; iv_redmark is never bound here.
		DatelineAdapter.ViewHolder holder = null;
		if (convertView == null) {
			inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.listview_item, null);
			holder = new DatelineAdapter.ViewHolder();
			holder.tv_time_setback = (TextView) convertView
					.findViewById(R.id.show_time);
			holder.punch_time = (TextView) convertView
					.findViewById(R.id.record_timer);
			holder.emp_number = (TextView) convertView
					.findViewById(R.id.record_jobnumber);
			holder.emp_name = (TextView) convertView
					.findViewById(R.id.record_name);
			holder.dept_name = (TextView) convertView
					.findViewById(R.id.record_department);
			holder.tv_null = (TextView) convertView.findViewById(R.id.tv_null);
			holder.iv_type = (ImageView) convertView
					.findViewById(R.id.iv_type);
			convertView.setTag(holder);
		} else {
			holder = (DatelineAdapter.ViewHolder) convertView.getTag();
		}
		// Any exception ends the try and blanks the row.
		try {
			// The value is discarded; the call only makes a record without empName throw and blank
			// the row.
			records.getJSONObject(position).getString("empName");
			String emp_number = records.getJSONObject(position).getString(
					"empNumber");
			String put_time = records.getJSONObject(position).getString(
					"punchTime");
			String dept_name = records.getJSONObject(position).getString(
					"deptName");

			String lastDay = null;
			// Row 0 keeps lastDay null, so it always shows its date.
			if (records.length() > position - 1 && position != 0) {
				lastDay = records.getJSONObject(position - 1).getString(
						"punchTime").split(" ")[0];
			}
			String[] nameByQrcode = put_time.split(" ");
			punchDate = nameByQrcode[0];

			// 同一日期的打卡记录只在第一条显示日期
			if (!punchDate.equals(lastDay)) {
				holder.tv_time_setback.setVisibility(View.VISIBLE);
			} else {
				holder.tv_time_setback.setVisibility(View.GONE);
			}
			holder.tv_time_setback.setText(nameByQrcode[0]);
			holder.punch_time.setText(nameByQrcode[1]);
			// The fixed success text goes in the number slot and the employee number goes in the
			// name slot.
			holder.emp_number.setText("打卡成功");
			holder.emp_name.setText(emp_number);
			holder.dept_name.setText(dept_name);
			// The color and the hidden type icon are set on every successful bind, and recycled
			// rows keep them.
			holder.emp_name.setTextColor(convertView.getResources().getColor(R.color.turkeyblue));
			holder.iv_type.setVisibility(View.GONE);
			if (position == 0) {
				holder.tv_null.setVisibility(View.VISIBLE);
			} else {
				holder.tv_null.setVisibility(View.GONE);
			}
		} catch (Exception p) {
			// clear blanks the texts and hides the date header, while the name color, the type
			// icon and tv_null keep their last state.
			holder.clear();
		}
		return convertView;
	}

}
