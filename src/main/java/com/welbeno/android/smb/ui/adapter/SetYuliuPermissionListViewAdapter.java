/*
 * Lists workers with a checkbox icon in each row, reading names and permission flags from two
 * parallel lists by position. The row count comes from the name list alone, so the permission list
 * must be at least as long. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.welbeno.android.smb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbeno.android.smb.kq.R;

import java.util.ArrayList;

public class SetYuliuPermissionListViewAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * The constructor does not set workerNum, so it starts empty. The other two lists are replaced
	 * by the constructor's arguments without copying.
	 */
	public ArrayList<String> workerNum = new ArrayList<String>();
	public ArrayList<String> workerName = new ArrayList<String>();
	public ArrayList<String> yuliuPermission = new ArrayList<String>();
	
	public SetYuliuPermissionListViewAdapter(Context context,
			ArrayList<String> workerName,ArrayList<String> yuliuPermission){
		this.context = context;
		this.workerName = workerName;
		this.yuliuPermission = yuliuPermission;
	}
	@Override
	public int getCount() {
		return workerName.size();
	}

	@Override
	public Object getItem(int position) {
		return workerName.get(position);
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
	        convertView = inflater.inflate(R.layout.yuliupermissionmanager_listview_item, null); 
	        viewHolder = new ViewHolder();
	        viewHolder.workerName = (TextView) convertView.findViewById(R.id.em_workername);
	        viewHolder.yuliuPermission = (ImageView) convertView.findViewById(R.id.iv_check);
	        convertView.setTag(viewHolder);
	    }else{
	         viewHolder = (ViewHolder) convertView.getTag();
	    }
	    // Names longer than 11 characters become their first 10 characters plus "...". A
	    // 12-character name shows 10 characters and the ellipsis, while an 11-character name is
	    // shown whole.
	    if(workerName.get(position).length()>11){
	    	viewHolder.workerName.setText(workerName.get(position).substring(0, 10)+"...");
	    }else{
	    	viewHolder.workerName.setText(workerName.get(position));
	    }
	    // Only the exact string "0" shows the unchecked box, and every other value shows it
	    // checked.
	    if(yuliuPermission.get(position).equals("0")){
			viewHolder.yuliuPermission.setImageResource(R.drawable.checkbox_normal1);
	    }else{
	    	viewHolder.yuliuPermission.setImageResource(R.drawable.checkbox_checked1);
	    }
		return convertView;
	}
	
	static class ViewHolder {
		public TextView workerName;
		public ImageView yuliuPermission;
    }

}
