package app.attendance.adapter.list;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Kept in its row's tag, so a recycled row yields the same holder and its cached child views.
 */
public class ViewHolder {

    public SparseArray<View> views;  //保持当前Item的控件
    public View convertView;
    public int position;

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        views = new SparseArray<>();
        this.position = position;
        // attachToRoot is false, so parent only supplies layout parameters here.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        //setTag保持ViewHolder在converView中
        convertView.setTag(this);
    }


    /**
     * 获取ViewHolder
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {  //convertView为空，创建ViewHolder并生成converView
            return new ViewHolder(context, parent, layoutId, position);
        }
        // A non-null convertView must have been made here with the same layoutId; layoutId and
        // context go unused on this path.
        ViewHolder holder = (ViewHolder) convertView.getTag(); //记录ViewHolder
        // The holder outlives any one row, so position must be refreshed on every reuse.
        holder.position = position;
        return holder;
    }

    /**
     * 以泛型的方式返回一个控件
     *
     * @param viewId 空间的ID
     * @param <T>    泛型
     * @return 参数的控件
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A missing id caches null, so it is searched again on each call.
        if (view == null) {
            //将控件保存
            view = convertView.findViewById(viewId);
            //保存
            views.put(viewId, view);
        }
        return (T) view;
    }


    public View getConvertView() {
        return convertView;
    }


    /**
     * 设置文本控件内容
     *
     * @param resId    Text控件
     * @param contents 文本
     * @return ViewHolder
     */
    public ViewHolder setText2(int resId, String contents) {
        ((TextView) getView(resId)).setText(contents);
        return this;
    }

    /**
     * 设置点击事件
     *
     * @param resId    空间ID
     * @param listener 事件监听器
     * @return ViewHolder
     */
    public ViewHolder setOnClickListener2(int resId, View.OnClickListener listener) {
        getView(resId).setOnClickListener(listener);
        return this;
    }

    /**
     * setText2 under the name the SMB screens and the WIFI setting screen call.
     */
    public ViewHolder setText(int resId, String contents) {
        return setText2(resId, contents);
    }

    /**
     * setOnClickListener2 under the name the SMB screens and the WIFI setting screen call.
     */
    public ViewHolder setOnClickListener(int resId, View.OnClickListener listener) {
        return setOnClickListener2(resId, listener);
    }
}
