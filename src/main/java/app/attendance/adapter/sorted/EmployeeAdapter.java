/*
 * Adapts EmployeeItem rows to a SortedEditableList. It passes the item class and a comparator to
 * the base class, and it builds one EmployeeHolder per row. Each holder is given the shared
 * EmployeeClickListener through its row binding.
 */
package app.attendance.adapter.sorted;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.attendance.adapter.sorted.holder.EmployeeHolder;
import app.attendance.adapter.sorted.item.EmployeeItem;
import app.attendance.binding.DeptStatisticDetailsItemBinding;

import java.util.Comparator;

public class EmployeeAdapter extends sorted.editor.SortedEditableList<EmployeeItem> {

    /**
     * Given to every EmployeeHolder this adapter creates.
     */
    public final EmployeeClickListener listener;

    public interface EmployeeClickListener {

        void onEmpClicked(EmployeeItem item);

    }

    public EmployeeAdapter(Context context, Comparator<EmployeeItem> comparator, EmployeeClickListener listener) {
        super(context, EmployeeItem.class, comparator);
        this.listener = listener;
    }

    @Override
    public sorted.editor.SortedEditableList.ViewHolder<? extends EmployeeItem> onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        DeptStatisticDetailsItemBinding binding = DeptStatisticDetailsItemBinding.inflate(layoutInflater, viewGroup, false);
        return new EmployeeHolder(binding, listener);
    }
}
