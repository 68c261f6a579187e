/*
 * Turns a JSON array string of punch records into ListView rows. The array is parsed once in the
 * constructor, and malformed input leaves it null, which gives an empty list. Each row reads one
 * JSON object and shows its time, employee fields and department. A date label appears only when
 * the row's date differs from the previous record's, a red mark appears for records that did not
 * pass, and the icon depends on the punch type. Only neighbors are compared, so records with equal
 * dates must be adjacent to share one label.
 */
package app.attendance.adapter.list;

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

public class AttendanceRecordAdapter extends BaseAdapter {
	public LayoutInflater inflater;

	/**
	 * Null when the constructor's JSON string failed to parse.
	 */
	public JSONArray records = null;
	/**
	 * Holds the date of the row bound most recently, which is not necessarily the row above.
	 */
	public String lastDate = null;

	static public class AttendanceRecordHolder{
		public TextView jobNumberView, nameView, deptView, timeView, dateView, headerView;
		public ImageView typeIcon, redMarkIcon;
	}

	static {
		new SimpleDateFormat("HH:mm");
	}

	public AttendanceRecordAdapter(String jsonStr) {
		try{
			// A JSONException is only printed, so records stays null and getCount returns zero.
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
		// Returns the position itself, not the JSON object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AttendanceRecordHolder holder = null;
		if(convertView == null) {
			inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.attendance_recorder_listview_item, null);
			holder = new AttendanceRecordHolder();
			holder.dateView = convertView.findViewById(R.id.show_time);
			holder.timeView = convertView.findViewById(R.id.record_timer);
			holder.jobNumberView = convertView.findViewById(R.id.record_jobnumber);
			holder.nameView = convertView.findViewById(R.id.record_name);
			holder.deptView = convertView.findViewById(R.id.record_department);
			holder.headerView = convertView.findViewById(R.id.tv_null);
			holder.redMarkIcon = convertView.findViewById(R.id.iv_redmark);
			holder.typeIcon = convertView.findViewById(R.id.iv_type);
			convertView.setTag(holder);
		} else {
			holder = (AttendanceRecordHolder)convertView.getTag();
		}

		try{
			// Each getString throws if its key is missing, which sends the row to the catch block
			// that blanks it.
			String empNumber = records.getJSONObject(position).getString("empName");
			String empName = records.getJSONObject(position).getString("empNumber");

			String timeStr = records.getJSONObject(position).getString("punchTime");
			String deptName = records.getJSONObject(position).getString("deptName");
			records.getJSONObject(position).getString("punchMac");
			String isLegal = records.getJSONObject(position).getString("punchLegal");
			String punchType = records.getJSONObject(position).getString("punchType");

			String lastDateStr = null;
			// Row 0 has no predecessor, so lastDateStr stays null and the first row always shows
			// its date.
			if ((position - 1) < records.length() && position != 0) {
				JSONObject lastRecord = records.getJSONObject(position - 1);
				// Only the text before the first space of the previous punchTime is compared.
				lastDateStr = lastRecord.getString("punchTime").split(" ")[0];
			}
			String[] times = timeStr.split(" ");
			lastDate = times[0];
			// Example: rows "D1 08:00" and "D1 12:00" show the date once, above the first row, and
			// a following "D2 08:00" shows it again.
			if(!lastDate.equals(lastDateStr)){
				holder.dateView.setVisibility(View.VISIBLE);
			}else{
				holder.dateView.setVisibility(View.GONE);
			}

			holder.dateView.setText(times[0]);
			// times[1] needs a space in punchTime; without one an ArrayIndexOutOfBoundsException
			// reaches the catch and the row is blanked.
			holder.timeView.setText(times[1]);
			holder.jobNumberView.setText(empName);
			holder.nameView.setText(empNumber);

			// Names longer than 15 characters show the first 15 plus "...", so an 18-character
			// name becomes 15 characters followed by "...".
			if(deptName.length() > 15){
				deptName = deptName.substring(0, 15) + "...";
			}
			holder.deptView.setText(deptName);
			// Only "通过" or the string "null" hide the mark; getString turns a JSON null into
			// "null". Any other value, including an empty one, shows the mark.
			if ("通过".equals(isLegal) || "null".equals(isLegal)){
				holder.redMarkIcon.setVisibility(View.GONE);
			}else{
				holder.redMarkIcon.setVisibility(View.VISIBLE);
			}
			// The header shows above the first row only; the else branch resets recycled rows.
			if (position == 0){
				holder.headerView.setVisibility(View.VISIBLE);
			}else {
				holder.headerView.setVisibility(View.GONE);
			}

			// "离线打卡" selects type_outline; every other value selects type_voice.
			if ("离线打卡".equals(punchType)){
				holder.typeIcon.setImageResource(R.mipmap.type_outline);
			}else {
				holder.typeIcon.setImageResource(R.mipmap.type_voice);
			}
		}catch(Exception e){
			e.printStackTrace();
			holder.dateView.setText("");
			holder.timeView.setText("");
			holder.jobNumberView.setText("");
			holder.nameView.setText("");
			holder.deptView.setText("");
			holder.redMarkIcon.setVisibility(View.GONE);
		}

		return convertView;
	}

}
