/*
 * Generic base adapter in which subclasses only fill a row through convert. getView asks
 * ViewHolder.get for a holder built on the fixed layoutId, hands it to convert with the item, and
 * returns the holder's view. setDatas, addDatas and remove change the held list and then call
 * notifyDataSetChanged so the list redraws.
 */
package com.welbeno.android.smb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.attendance.adapter.list.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的Adapter，多种布局只需要转换时更改相应布局资源
 *
 * @param <T> 数据类型
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected LayoutInflater inflater;
    protected Context context;
    protected List<T> datas;
    private int layoutId;

    /**
     * 初始化
     */
    public CommonAdapter(Context context, List<T> datas, int layoutId)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.datas = datas;
        this.layoutId = layoutId;
    }

    /***
     * 获取数据源
     */
    public List<T> getDatas()
    {
        return datas;
    }

    /***
     * 设置数据源
     */
    public void setDatas(List<T> datas)
    {
        // When a list is already held, its contents are replaced in place rather than the
        // reference swapped. The copy into adapterlist comes before clear(), so that
        // setDatas(getDatas()) does not clear the very list it is about to re-add.
        if (this.datas != null)
        {
            if (datas != null)
            {
                // 防止报错concurrentmodificationexception
                ArrayList<T> adapterlist = new ArrayList<T>();
                adapterlist.addAll(datas);
                this.datas.clear();
                this.datas.addAll(adapterlist);
            }
            else
            {
                // A null argument empties the held list but keeps the list object itself.
                this.datas.clear();
            }
        }
        else
        {
            // With no held list, the caller's list is stored by reference, so later changes go
            // straight into the caller's list.
            this.datas = datas;
        }
        // The adapter is notified on every call, even when the data did not change.
        this.notifyDataSetChanged();
    }

    /***
     * 为已有的数据源添加数据
     */
    public void addDatas(List<T> datas)
    {
        if (datas != null)
        {
            // 防止报错concurrentmodificationexception
            ArrayList<T> adapterlist = new ArrayList<T>();
            // The snapshot is taken before any change, so passing the adapter's own list adds a
            // copy of its entries. When no list is held, the copy becomes the held list and the
            // caller's list is not kept.
            adapterlist.addAll(datas);
            if (this.datas != null)
            {
                this.datas.addAll(adapterlist);
            }
            else
            {
                this.datas = adapterlist;
            }
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount()
    {
        // A null list shows as zero rows instead of throwing.
        if (datas != null)
            return datas.size();
        else
            return 0;
    }

    @Override
    public T getItem(int position)
    {
        // getItem has no null or range check; it is meant only for positions below getCount.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = ViewHolder.get(context, convertView, parent,
                layoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder helper, T item, int position);

    /**
     * 移除指定位置的数据
     */
    public void remove(int position)
    {
        // Positions out of range, and a null list, are ignored silently with no notify. Because
        // position is an int, List.remove(int) removes by index.
        if ((datas != null) && (datas.size() > position) && (position > -1))
        {
            datas.remove(position);
            this.notifyDataSetChanged();
        }
    }

}
