/*
 * Wraps one inflated DeptOptionItemBinding row. The listener is set on the binding once when the
 * holder is created, and each bind only swaps the view model, so a recycled row keeps its
 * listener.
 */
package app.attendance.adapter.sorted.holder;

import app.attendance.adapter.sorted.DailyAttendanceAdapter;
import app.attendance.adapter.sorted.item.DailyAttendanceItem;
import app.attendance.binding.DeptOptionItemBinding;

public class DailyAttendanceHolder extends sorted.editor.SortedEditableList.ViewHolder<DailyAttendanceItem> {

    public final DeptOptionItemBinding binding;

    public DailyAttendanceHolder(DeptOptionItemBinding binding, DailyAttendanceAdapter.DailyClickListener listener) {
        super(binding.getRoot());
        binding.setListener(listener);
        this.binding = binding;
    }

    @Override
    public void bind(DailyAttendanceItem item) {
        binding.setViewModel(item);
    }
}
