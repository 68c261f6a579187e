/*
 * A generic dropdown popup that shows any list of items by their toString in a ListView and picks
 * its window and row layouts from the isHome string. Item clicks go to the listener passed to the
 * constructor. In the fallback mode each row also has a delete icon that removes the entry from a
 * history string kept in shared preferences and from the backing list, then refreshes the rows.
 * The list is stored by reference, so removals also change the caller's list.
 */
package com.welbeno.android.smb.ui.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.otherpage.EnterActivity;

import java.util.List;

public class SpinnerPopWindow<T> extends PopupWindow {

    private Context context;

    private LayoutInflater inflater;

    private ListView mListView;

    private List<T> list;

    private MyAdapter mAdapter;

    private String isHome;

    private static final String SP_NAME = "recent_history";

    private static final String SP_EMPTY_TAG = "<empty>";

    private static final String SP_KEY_CUSTOM = "history_custom";

    private static final String SP_SEPARATOR = ":-P";

    public SpinnerPopWindow(Context context, List<T> list, AdapterView.OnItemClickListener clickListener, String isHome) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.isHome = isHome;
        this.context = context;
        init(clickListener);
    }

    /**
     * Returns SP_EMPTY_TAG when the key has never been written.
     */
    private String getHistoryFromSharedPreferences( String key ){
        SharedPreferences share = context.getSharedPreferences( SP_NAME, Context.MODE_PRIVATE );
        return share.getString( key, SP_EMPTY_TAG );
    }

    private void saveHistoryToSharedPreferences( String key, String value ){
        SharedPreferences share = context.getSharedPreferences( SP_NAME, Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = share.edit();
        editor.putString( key, value );
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * History is one string of values joined by SP_SEPARATOR. A separator is put in front so the
     * first entry can also be matched as separator+value+separator. For example, stored "a:-Pb:-P"
     * becomes ":-Pa:-Pb:-P", and deleting "a" leaves ":-Pb:-P", which is then trimmed to "b:-P".
     * An entry that is not followed by a separator is not matched. If nothing was stored, the
     * empty tag is saved back unchanged.
     */
    public void deleteHistory( String value, String recentSource, String sourceName ){
        if( TextUtils.isEmpty( value ) ){
            return;
        }
        String history = getHistoryFromSharedPreferences( recentSource );
        String marked = SP_SEPARATOR + history;
        String target = SP_SEPARATOR + value + SP_SEPARATOR;
        // replace skips overlapping matches, so adjacent duplicates need another pass:
        // ":-Pa:-Pa:-P" becomes ":-Pa:-P" and then ":-P".
        while( marked.contains( target ) ){
            marked = marked.replace( target, SP_SEPARATOR );
        }
        history = marked.substring( SP_SEPARATOR.length() );
        saveHistoryToSharedPreferences( recentSource, history );
    }

    private void init(AdapterView.OnItemClickListener clickListener) {
        View view;
        // Any value other than "isHome" uses the not-home window layout.
        if ("isHome".equals(isHome)) {
            view = inflater.inflate(R.layout.spiner_window_layout, null);
        } else if ("isNotHome".equals(isHome)) {
            view = inflater.inflate(R.layout.spiner_not_home_window_layout, null);
        } else {
            view = inflater.inflate(R.layout.spiner_not_home_window_layout, null);
        }
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        mListView = (ListView) view.findViewById(R.id.listview);
        mAdapter = new MyAdapter();
        mListView.setAdapter( mAdapter );
        mListView.setOnItemClickListener(clickListener);
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int pos) {
            return list.get(pos);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are reused through a ViewHolder kept in the view's tag. Only the fallback row
         * layout has a delete icon.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                if ("isHome".equals(isHome)) {
                    convertView = inflater.inflate(R.layout.spiner_item_layout, null);
                } else if ("isNotHome".equals(isHome)) {
                    convertView = inflater.inflate(R.layout.spiner_not_home_item_layout, null);
                } else {
                    convertView = inflater.inflate(R.layout.simple_dropdown_item, null);
                    holder.ivView = (ImageView) convertView.findViewById(R.id.iv_simple_item);
                    holder.ivView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A recycled row keeps the listener it was first given. The current
                            // position is therefore read from the tag, which is reset on every
                            // bind below.
                            int pos = (Integer) v.getTag();
                            deleteHistory( getItem( pos ).toString(), SP_KEY_CUSTOM, "Custom" );
                            list.remove( pos );
                            // When the last item is removed, the popup held statically by
                            // EnterActivity is dismissed. Here that is always
                            // mSpinerUserNamePopWindow, whichever popup this is.
                            if( list.size() < 1 ){
                                EnterActivity.mSpinerUserNamePopWindow.dismiss();
                            }
                            notifyDataSetChanged();
                        }
                    });
                }
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_string);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // ivView is null for the "isHome" and "isNotHome" layouts, because only the fallback
            // branch looks it up.
            if (holder.ivView != null) {
                holder.ivView.setTag(position);
            }
            holder.tvName.setText(getItem(position).toString());
            return convertView;
        }
    }

    private class ViewHolder {
        private TextView tvName;

        private ImageView ivView;
    }
}
