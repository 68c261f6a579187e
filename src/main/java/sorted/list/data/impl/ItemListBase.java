package sorted.list.data.impl;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import sorted.list.data.ItemList;
import sorted.list.data.ListNotifier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An item list kept in the order its items were given. Ending an edit compares the old and new
 * items and reports the difference to the update callback, on the calling thread.
 */
public class ItemListBase<T> implements ItemList<T> {

    public List<T> items = new ArrayList<>();
    /**
     * The items given to replaceAll since the last applied edit; null when there are none.
     */
    public List<T> pending;
    public final ListNotifier notifier = new ListNotifier();
    public ListUpdateCallback updateCallback;

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public T get(final int position) {
        return items.get(position);
    }

    @Override
    public void addListener(final ListNotifier.EditListener listener) {
        notifier.addListener(listener);
    }

    @Override
    public void setUpdateCallback(final ListUpdateCallback callback) {
        updateCallback = callback;
    }

    @Override
    public Editor<T> getEditor() {
        return new Editor<T>() {

            @Override
            public Editor<T> replaceAll(final Collection<T> newItems) {
                pending = new ArrayList<>(newItems);
                return this;
            }

            @Override
            public void beginEdit() {
                notifier.notifyEditStarted();
            }

            @Override
            public Editor<T> endEdit() {
                if (pending != null) {
                    apply(arrange(pending));
                    pending = null;
                }
                notifier.notifyEditFinished();
                return this;
            }
        };
    }

    /**
     * Puts the new items in the order the list shows them; here the given order is kept.
     */
    public List<T> arrange(final List<T> newItems) {
        return newItems;
    }

    public boolean areItemsTheSame(final T oldItem, final T newItem) {
        return oldItem.equals(newItem);
    }

    public boolean areContentsTheSame(final T oldItem, final T newItem) {
        return oldItem.equals(newItem);
    }

    public void apply(final List<T> newItems) {
        final List<T> oldItems = items;
        final DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {

            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(final int oldPosition, final int newPosition) {
                return ItemListBase.this.areItemsTheSame(oldItems.get(oldPosition), newItems.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(final int oldPosition, final int newPosition) {
                return ItemListBase.this.areContentsTheSame(oldItems.get(oldPosition), newItems.get(newPosition));
            }
        });
        items = newItems;
        if (updateCallback != null) {
            diff.dispatchUpdatesTo(updateCallback);
        }
    }
}
