package sorted.list.data.impl;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * An item list kept in the order of a comparator. Items tell by themselves whether they stand for
 * the same model and whether what they show is the same, so an edit redraws only the rows that
 * changed.
 */
public class SortedList<T extends SortedList.Item> extends ItemListBase<T> {

    public final Comparator<T> comparator;

    /**
     * @param itemClass the class of the items; the comparator alone orders them
     */
    public SortedList(final Class<T> itemClass, final Comparator<T> comparator) {
        this.comparator = comparator;
    }

    @Override
    public List<T> arrange(final List<T> newItems) {
        Collections.sort(newItems, comparator);
        return newItems;
    }

    @Override
    public boolean areItemsTheSame(final T oldItem, final T newItem) {
        return oldItem.isSameModelAs(newItem);
    }

    @Override
    public boolean areContentsTheSame(final T oldItem, final T newItem) {
        return oldItem.isContentTheSameAs(newItem);
    }

    public interface Item {

        /**
         * True when the other item stands for the same model (the same row).
         */
        <M> boolean isSameModelAs(M model);

        /**
         * True when the other item shows the same content, so its row need not be redrawn.
         */
        <M> boolean isContentTheSameAs(M model);
    }
}
