/*
 * Wraps an item list's editor behind the sorted list's Editor interface, passing each call
 * straight to the delegate. replaceAll and endEdit return this wrapper so calls can chain.
 */
package sorted.editor;

import sorted.editor.SortedEditableList.Editor;
import sorted.editor.SortedEditableList.SortedItem;
import sorted.list.data.ItemList;

import java.util.Collection;

/**
 * Forwards the edits to the editor of the backing item list.
 */
public class BatchEditor<T extends SortedItem> implements Editor<T> {

    public final ItemList.Editor<T> delegate;

    public BatchEditor(final ItemList.Editor<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Editor<T> replaceAll(final Collection<T> items) {
        delegate.replaceAll(items);
        return this;
    }

    @Override
    public void beginEdit() {
        delegate.beginEdit();
    }

    @Override
    public Editor<T> endEdit() {
        delegate.endEdit();
        return this;
    }
}
