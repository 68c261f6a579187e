/*
 * Shows leave entries as list rows. Each row reads parallel string lists at the same index and
 * shows a worker name, the first word of the leave type, the leave length and a status icon.
 * getCount limits the row count to SMBConst.Cache.mLeaveNumber. Each time the list asks for its
 * size, getCount also writes SMBConst.Cache.isRecord to record whether that limit was reached.
 * getView recycles rows through a ViewHolder kept in the row's tag.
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

import java.util.ArrayList;

public class OverTimeManagerInfoListViewAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * These lists are read by the same position, so each must hold at least getCount() entries or
	 * getView throws. The empty lists set here are replaced by the constructor, which stores its
	 * arguments as given.
	 */
	ArrayList<String> workerNames = new ArrayList<String>();
	ArrayList<String> leaveLengths = new ArrayList<String>();
	ArrayList<String> approvalStates = new ArrayList<String>();
	ArrayList<String> leaveTypes = new ArrayList<String>();
	ArrayList<String> leaveDetails = new ArrayList<String>();
	ArrayList<String> leaveRecords = new ArrayList<String>();
	
	public OverTimeManagerInfoListViewAdapter(Context context,
			ArrayList<String> workerNames,ArrayList<String> leaveLengths,ArrayList<String> leaveTypes,
			ArrayList<String> leaveDetails,ArrayList<String> leaveRecords,ArrayList<String> approvalStates){
		this.context = context;
		this.workerNames = workerNames;
		this.leaveLengths = leaveLengths;
		this.leaveTypes = leaveTypes;
		this.leaveDetails = leaveDetails;
		this.leaveRecords = leaveRecords;
		this.approvalStates = approvalStates;
	}
	@Override
	public int getCount() {
		// Example with mLeaveNumber 20: 5 records give 5 rows and set isRecord to false. 20 or 25
		// records give 20 rows and set it to true, because equality takes the else branch.
		if(leaveRecords.size()<SMBConst.Cache.mLeaveNumber){
			SMBConst.Cache.isRecord = false;
			return leaveRecords.size();
		}else{
			SMBConst.Cache.isRecord = true;
			return SMBConst.Cache.mLeaveNumber;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the leave record string at that index, while getItemId returns the index itself.
		return leaveRecords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder viewHolder = null;
	    // A new row is inflated and its views looked up only once, then cached in the tag.
	    // Recycled rows reuse the cached holder instead of searching again.
	    if (convertView == null) {
	    	inflater = LayoutInflater.from(parent.getContext());	        
	        convertView = inflater.inflate(R.layout.leaveinfo_listview_item, null); 
	        viewHolder = new ViewHolder();
	        viewHolder.workerName = (TextView) convertView.findViewById(R.id.param1);
	        viewHolder.leaveType = (TextView) convertView.findViewById(R.id.param2);
	        viewHolder.leaveLength = (TextView) convertView.findViewById(R.id.param3);
	        viewHolder.leaveFlag = (ImageView) convertView.findViewById(R.id.param4);
	        convertView.setTag(viewHolder);
	    }else{
	         viewHolder = (ViewHolder) convertView.getTag();
	    }
	    viewHolder.workerName.setText(workerNames.get(position));
	    // Only the text before the first space is shown, so "A B" shows "A". A string with no
	    // space is shown whole.
	    viewHolder.leaveType.setText(leaveTypes.get(position).split(" ")[0]);
	    viewHolder.leaveLength.setText(leaveLengths.get(position));
	    // The first literal selects the pass icon and the second the stop icon. Any other value,
	    // including null, shows the wait icon, since equals is called on the constant.
	    if("已通过".equals(approvalStates.get(position))){
			viewHolder.leaveFlag.setImageResource(R.drawable.pass);
	    }else if("未通过".equals(approvalStates.get(position))){
	    	viewHolder.leaveFlag.setImageResource(R.drawable.stop);
	    }else{
	    	viewHolder.leaveFlag.setImageResource(R.drawable.wait);
	    }
		return convertView;
	}
	
	static class ViewHolder {
		public TextView workerName;
		public TextView leaveType;
		public TextView leaveLength;
		public ImageView leaveFlag;
    }

}
