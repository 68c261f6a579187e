/*
 * Wraps one inflated DeptStatisticDetailsItemBinding row. The listener goes to the binding once at
 * creation, and bind only replaces the view model, so recycled rows keep the same listener.
 */
package app.attendance.adapter.sorted.holder;

import app.attendance.adapter.sorted.EmployeeAdapter;
import app.attendance.adapter.sorted.item.EmployeeItem;
import app.attendance.binding.DeptStatisticDetailsItemBinding;

public class EmployeeHolder extends sorted.editor.SortedEditableList.ViewHolder<EmployeeItem> {

    public final DeptStatisticDetailsItemBinding binding;

    public EmployeeHolder(DeptStatisticDetailsItemBinding binding, EmployeeAdapter.EmployeeClickListener listener) {
        super(binding.getRoot());
        binding.setListener(listener);
        this.binding = binding;
    }

    @Override
    public void bind(EmployeeItem item) {
        binding.setViewModel(item);
    }
}
