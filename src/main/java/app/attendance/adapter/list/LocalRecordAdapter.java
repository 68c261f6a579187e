/*
 * Renders locally stored punch records, given as a JSON array string, as ListView rows. It follows
 * the same flow as AttendanceRecordAdapter: parse once in the constructor, read each row's fields,
 * show the date label only when the date changes from the previous record, and show a header above
 * the first row. It has no legality mark, it hides the type icon, and it tints the second text
 * column with a fixed color, which is why it keeps a Context.
 */
package app.attendance.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbeno.android.smb.kq.R;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalRecordAdapter extends BaseAdapter {
	public LayoutInflater inflater;
	public Context context;

	/**
	 * Left null when parsing fails, which gives an empty list through getCount.
	 */
	public JSONArray records;
	public String lastDate = null;

	static public class LocalRecordHolder {
		public TextView jobNumberView, nameView, deptView, timeView, dateView, headerView;
		public ImageView typeIcon;
	}

	static {
		new SimpleDateFormat("HH:mm");
	}

	public LocalRecordAdapter(Context context, String jsonStr) {
		this.context = context;
		try{
			// A JSONException is only printed and leaves records null.
			records = new JSONArray(jsonStr);
		}catch(JSONException jsonException){
			jsonException.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		// 解析失败时没有记录
		return records == null ? 0 : records.length();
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
		LocalRecordHolder holder = null;
		if(convertView == null) {
			inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.local_recorder_listview_item, null);
			holder = new LocalRecordHolder();
			holder.dateView = convertView.findViewById(R.id.show_time);
			holder.timeView = convertView.findViewById(R.id.record_timer);
			holder.jobNumberView = convertView.findViewById(R.id.record_jobnumber);
			holder.nameView = convertView.findViewById(R.id.record_name);
			holder.deptView = convertView.findViewById(R.id.record_department);
			holder.headerView = convertView.findViewById(R.id.tv_null);
			holder.typeIcon = convertView.findViewById(R.id.iv_type);
			convertView.setTag(holder);
		} else {
			holder = (LocalRecordHolder)convertView.getTag();
		}

		try{
			// The list repurposes the keys: "empName" holds the punch kind (声纹打卡 or 离线打卡),
			// shown in the job-number column, and the job number goes to the name column.
			String punchKind = records.getJSONObject(position).getString("empName");
			String jobNumber = records.getJSONObject(position).getString("empNumber");

			String timeStr = records.getJSONObject(position).getString("punchTime");
			String deptName = records.getJSONObject(position).getString("deptName");

			// Stays null for row 0, so the first row always shows its date.
			String lastDateStr = null;
			if ((position - 1) < records.length() && position != 0) {
				JSONObject lastRecord = records.getJSONObject(position - 1);
				lastDateStr = lastRecord.getString("punchTime").split(" ")[0];
			}
			String[] times = timeStr.split(" ");
			lastDate = times[0];
			// In a run of rows with equal dates, only the first row shows the date label.
			if(!lastDate.equals(lastDateStr)){
				holder.dateView.setVisibility(View.VISIBLE);
			}else{
				holder.dateView.setVisibility(View.GONE);
			}

			holder.dateView.setText(times[0]);

			// punchTime must contain a space: "D 08:00" gives "D" and "08:00", while a value with
			// no space throws here and the catch blanks the row.
			holder.timeView.setText(times[1]);
			holder.jobNumberView.setText(punchKind);
			holder.nameView.setText(jobNumber);

			holder.deptView.setText(deptName);
			// Set on every bind, so recycled rows always carry the same tint.
			holder.nameView.setTextColor(context.getResources().getColor(R.color.turkey_blue));
			// The type icon is hidden on every row of this list.
			holder.typeIcon.setVisibility(View.GONE);
			// The else branch resets the header on recycled rows that were once row 0.
			if (position == 0){
				holder.headerView.setVisibility(View.VISIBLE);
			}else {
				holder.headerView.setVisibility(View.GONE);
			}
		}catch(Exception e){
			holder.dateView.setText("");
			holder.timeView.setText("");
			holder.jobNumberView.setText("");
			holder.nameView.setText("");
			holder.deptView.setText("");
		}

		return convertView;
	}

}
