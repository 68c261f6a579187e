/*
 * Shows a list of items in a transparent, non-focusable popup and picks the row layout from page.
 * On the login-history page each row has a delete control. It removes the entry both from the list
 * and from the history string kept in the recent_history preferences, where entries are joined by
 * SP_SEPARATOR. The adapter reads list directly, so the popup shows the caller's list object and
 * edits it in place.
 */
package com.welbeno.attendance.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbeno.android.smb.kq.R;

import java.util.List;

public class SpinnerPopWindow<T> extends PopupWindow  {
	public LayoutInflater inflater;
	public List<T> list;
	public ListView mListView;
	/**
	 * One of LOGIN_HISTORY, SELECT_COMPANY or SELECT_COUNTRY_CODE; any other value also gets the
	 * left-aligned row layout.
	 */
	public int page;

	public static final int LOGIN_HISTORY = 0;
	public static final int SELECT_COMPANY = 1;
	public static final int SELECT_COUNTRY_CODE = 2;


	/**
	 * Returned by getHistoryFromSharedPreferences when nothing is stored under the key.
	 */
	public static final String SP_EMPTY_TAG = "<empty>";
	public static final String SP_SEPARATOR = ":-P";
	public static final String SP_NAME = "recent_history";
	public static final String SP_KEY_CUSTOM = "history_custom";



	public SpinnerPopWindow(Context context, List<T> list, AdapterView.OnItemClickListener clickListener, int page) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.page = page;
		this.context = context;
		init(clickListener);
	}

	/**
	 * Assigned before init runs; the preference helpers need it to open recent_history.
	 */
	public Context context;
	//初始化pop window
	private void init(AdapterView.OnItemClickListener clickListener) {
		View view =  inflater.inflate(R.layout.spinner_window_layout, null);
		setContentView(view);
		setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
		setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Not focusable, so the popup does not take input focus from the window it is shown over.
		setFocusable(false);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		setBackgroundDrawable(dw);
		mListView = (ListView) view.findViewById(R.id.spinner_listView);
		mListView.setAdapter(new MyAdapter());
		mListView.setOnItemClickListener(clickListener);
	}
	//pop window的item适配器
	public class MyAdapter extends BaseAdapter {
		private MyAdapter() {
		}

		@Override
		public int getCount() {
			// Reads list at call time, so after notifyDataSetChanged the adapter shows any
			// removals.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A row is built only when no recycled view is passed in, so the delete listener is
			// attached once per row and reads its position from the view's tag when clicked.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				if(page == LOGIN_HISTORY){
					convertView = inflater.inflate(R.layout.spinner_history_item, null);
					viewHolder.tvDelete = (TextView) convertView.findViewById(R.id.tv_simple_item);

					viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// the row's current position is kept in the tag, since views are recycled
							int itemPosition = (Integer) v.getTag();
							// Deletes from preferences using the item's text before removing it
							// from the list, because the removal shifts later items down.
							deleteHistory(getItem(itemPosition).toString(), SP_KEY_CUSTOM, "Custom");

							list.remove(itemPosition);
							int size = list.size();
							//更新UI
							notifyDataSetChanged();
						}
					});

				}else if (page == SELECT_COMPANY ){
					convertView = inflater.inflate(R.layout.spinner_center_item_layout, null);
				}else {
					convertView = inflater.inflate(R.layout.spinner_left_item_layout, null);
				}
				viewHolder.tvName= (TextView) convertView.findViewById(R.id.tv_string);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Set on every bind, recycled or not, so a reused row's delete control always holds
			// the row's current position.
			if (viewHolder.tvDelete != null) {
				viewHolder.tvDelete.setTag(position);
			}
			viewHolder.tvName.setText(getItem(position).toString());
			return convertView;
		}
	}

	public class ViewHolder{
		public TextView tvName, tvDelete;

		private ViewHolder() {
		}
	}


	/**
	 * Returns the history records stored under the given key.
	 *
	 * @param  tag  key of the history in the preferences.
	 * @return The String information which contains with the Separator,
	 *         or {@link #SP_EMPTY_TAG} if nothing is stored.
	 * @see    #SP_KEY_CUSTOM
	 * @see    #SP_SEPARATOR
	 */
	private String getHistoryFromSharedPreferences(String tag){
		String tagSetValue;

		// Both helpers open the same recent_history file in private mode.
		SharedPreferences sPreferences  = context.getSharedPreferences(SP_NAME,
				Context.MODE_PRIVATE);

		tagSetValue = sPreferences.getString(tag, SP_EMPTY_TAG);


		return tagSetValue;
	}

	/**
	 * Stores the history records under the given key.
	 *
	 * @param  tag  key of the history in the preferences.
	 * @param  value  history records to store.
	 */
	private void saveHistoryToSharedPreferences(String tag,String value){
		SharedPreferences sPreferences  = context.getSharedPreferences(SP_NAME,
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sPreferences.edit();
		editor.putString(tag,value);
		// apply saves in the background, so the call returns before the write is finished.
		editor.apply();
	}


	/**
	 * info is the entry text and value is the preference key; the method returns at once for null
	 * or empty info. The separator prefix lets the first entry match the same
	 * separator-info-separator pattern as the others. Example: stored "a:-Pa:-Pb:-P", info "a"
	 * gives marked ":-Pa:-Pa:-Pb:-P". One replace uses up the shared separator and gives
	 * ":-Pa:-Pb:-P", the loop's second pass gives ":-Pb:-P", and "b:-P" is saved.
	 */
	public void deleteHistory(String info, String value, String tag){

		if(TextUtils.isEmpty(info)){
			return;
		}

		String marked = SP_SEPARATOR + getHistoryFromSharedPreferences(value);
		String target = SP_SEPARATOR + info + SP_SEPARATOR;
		while(marked.contains(target)){
			marked = marked.replace(target, SP_SEPARATOR);
		}
		// Dropping the prefix added above restores the stored format.
		saveHistoryToSharedPreferences(value, marked.substring(SP_SEPARATOR.length()));

	}

}
