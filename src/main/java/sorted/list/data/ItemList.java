package sorted.list.data;

import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.Collection;

/**
 * The items shown by a BaseList. They change only through the editor: the changes are collected
 * and applied together when the edit ends.
 */
public interface ItemList<T> {

    int size();

    T get(int position);

    Editor<T> getEditor();

    void addListener(ListNotifier.EditListener listener);

    /**
     * Receives the inserted, removed, moved and changed positions of each applied edit.
     */
    void setUpdateCallback(ListUpdateCallback callback);

    interface Editor<T> {

        /**
         * The items the list will hold once the edit ends.
         */
        Editor<T> replaceAll(Collection<T> items);

        /**
         * Tells the edit listeners that an edit has begun.
         */
        void beginEdit();

        /**
         * Applies the changes made since the last edit and tells the edit listeners.
         */
        Editor<T> endEdit();
    }
}
