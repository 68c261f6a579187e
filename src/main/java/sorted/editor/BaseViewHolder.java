package sorted.editor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a sorted list; bind is called with the item at the row's position each time the row is
 * shown.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(final View itemView) {
        super(itemView);
    }

    public abstract void bind(T item);
}
