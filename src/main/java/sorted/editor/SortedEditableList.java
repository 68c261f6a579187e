package sorted.editor;

import android.content.Context;
import android.view.View;

import sorted.editor.SortedEditableList.SortedItem;
import sorted.list.BaseList;
import sorted.list.data.ItemList;
import sorted.list.data.ListNotifier;
import sorted.list.data.impl.ItemListBase;
import sorted.list.data.impl.SortedList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * Base class for a list of sorted, editable items.
 */
public abstract class SortedEditableList<T extends SortedItem> extends BaseList<T> {

    public final List<EditListener> listeners = new ArrayList<>();

    /**
     * Relays the backing list's edit start and finish events to every registered listener, in the
     * order they were added.
     */
    public final ListNotifier.EditListener editListener = new ListNotifier.EditListener() {

        @Override
        public void onEditFinished() {
            // Adding a listener from inside a callback throws ConcurrentModificationException
            // during this loop.
            for (final EditListener listener : listeners) {
                listener.onEditFinished();
            }
        }

        @Override
        public void onEditStarted() {
            for (final EditListener listener : listeners) {
                listener.onEditStarted();
            }
        }
    };

    public SortedEditableList(final Context context, final Class<T> itemClass, final Comparator<T> comparator) {
        super(context, new SortedList<>(itemClass, comparator));
        // Registered once here; listeners added later through addListener still receive events
        // because the list is read at each dispatch.
        getItemList().addListener(editListener);
    }

    /**
     * Gets a batch updater to edit the list's backing data.
     *
     * @return The list's editor.
     */
    public final Editor<T> getEditor() {
        // The raw cast makes this assignment unchecked; its element type relies on the
        // constructor's backing list holding T.
        @SuppressWarnings("unchecked")
        final ItemList.Editor<T> editor = ((ItemList) getItemList()).getEditor();
        // A new wrapper is made on every call, and its edits go straight to the backing list's
        // editor.
        return new BatchEditor<>(editor);
    }

    /**
     * Adds a listener to receive edit-related events.
     */
    public void addListener(final EditListener listener) {
        // Duplicates are not checked, so a listener added twice is notified twice per event; a
        // null fails only when an event is dispatched.
        listeners.add(listener);
    }

    public static class SortedItemList<T extends SortedItem> extends ItemListBase<T> {
    }

    /**
     * Interface for listening for edit-related events.
     */
    public interface EditListener {

        /**
         * Will be called once the list's backing data has been edited.
         */
        void onEditFinished();

        /**
         * Will be called once the list's backing data edit begins.
         */
        void onEditStarted();
    }

    /**
     * Interface for editing the list's backing data.
     */
    public interface Editor<T extends SortedItem> {

        /**
         * Replaces all the items in the list by new ones.
         *
         * @param items The items to be displayed.
         */
        Editor<T> replaceAll(Collection<T> items);

        /**
         * Signal to the list's backing data edit has begun.
         */
        void beginEdit();

        /**
         * Signal to the list's backing data edit has finished.
         */
        Editor<T> endEdit();
    }

    /**
     * Base view holder for the items of this list.
     */
    public static abstract class ViewHolder<T extends SortedItem> extends BaseViewHolder<T> {

        public ViewHolder(final View itemView) {
            super(itemView);
        }
    }

    /**
     * Must be implemented by the items of this list.
     */
    public interface SortedItem extends SortedList.Item {

    }
}
