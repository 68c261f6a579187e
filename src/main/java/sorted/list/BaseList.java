package sorted.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import sorted.editor.BaseViewHolder;
import sorted.list.data.ItemList;

/**
 * A RecyclerView adapter that shows the items of an ItemList; every change the list applies is
 * passed on to the RecyclerView as inserted, removed, moved or changed rows.
 */
public abstract class BaseList<T> extends RecyclerView.Adapter<BaseViewHolder<? extends T>> {

    public final LayoutInflater inflater;
    public final ItemList<T> itemList;

    public BaseList(final Context context, final ItemList<T> itemList) {
        inflater = LayoutInflater.from(context);
        this.itemList = itemList;
        itemList.setUpdateCallback(new AdapterListUpdateCallback(this));
    }

    public ItemList<T> getItemList() {
        return itemList;
    }

    /**
     * Creates the row for the given view type.
     */
    public abstract BaseViewHolder<? extends T> onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    @Override
    public final BaseViewHolder<? extends T> onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return onCreateViewHolder(inflater, parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final BaseViewHolder<? extends T> holder, final int position) {
        // Each row was created for this list, so it takes the list's item type.
        ((BaseViewHolder<T>) holder).bind(itemList.get(position));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
