/*
 * Lists departments with a checkbox icon on each row. Row i shows department i's name, cut short
 * when it is long, and a checked icon when checkStates[i] is "1". checkStates is a parallel list
 * kept by reference, so changes made to it show on the next bind.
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
import com.welbeno.attendance.pojo.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class DeptSelectAdapter extends BaseAdapter {
	public LayoutInflater inflater;

	public List<ResponseData.allDeptInfo> depts;
	/**
	 * Matches depts by index. An empty list means nothing is checked; otherwise it needs an entry
	 * for every department.
	 */
	public ArrayList<String> checkStates;

	static public class DeptViewHolder {
		public TextView nameView;
		public ImageView checkIcon;
	}

	public DeptSelectAdapter(Context context, List<ResponseData.allDeptInfo> depts, ArrayList<String> checkStates) {
		this.depts = depts;
		this.checkStates = checkStates;
	}

	@Override
	public int getCount() {
		return depts.size();
	}

	@Override
	public Object getItem(int position) {
		return depts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeptViewHolder holder = null;
		if(convertView == null) {
			inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.add_attendance_system_listview_item, null);
			holder = new DeptViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_worker_name);
			holder.checkIcon = (ImageView)convertView.findViewById(R.id.iv_check);
			convertView.setTag(holder);
		} else {
			holder = (DeptViewHolder)convertView.getTag();
		}

		// Names longer than 11 characters show their first 10 plus "...", so a 12-character name
		// becomes 10 characters followed by "..."; an 11-character name shows in full.
		if (depts.get(position).getDeptName().length() > 11) {
			holder.nameView.setText(depts.get(position).getDeptName().substring(0, 10) + "...");
		} else {
			holder.nameView.setText(depts.get(position).getDeptName());
		}

		// The size check lets an empty checkStates draw every row unchecked instead of throwing;
		// any value other than "1" is unchecked too.
		if (checkStates.size() > 0 && checkStates.get(position).equals("1")) {
			holder.checkIcon.setImageResource(R.mipmap.checkbox_checked1);
		} else {
			holder.checkIcon.setImageResource(R.mipmap.checkbox_normal1);
		}
		return convertView;
	}

}
