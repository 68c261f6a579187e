/*
 * Adapts DailyAttendanceItem rows to a SortedEditableList. It passes the item class and an
 * ordering comparator to the base class, and it creates one DailyAttendanceHolder per row. Every
 * holder receives the same DailyClickListener and hands it to that row's data binding.
 */
package app.attendance.adapter.sorted;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.attendance.adapter.sorted.holder.DailyAttendanceHolder;
import app.attendance.adapter.sorted.item.DailyAttendanceItem;
import app.attendance.binding.DeptOptionItemBinding;

import java.util.Comparator;

public class DailyAttendanceAdapter extends sorted.editor.SortedEditableList<DailyAttendanceItem> {

    /**
     * Shared by every row this adapter creates; being final, it is set once in the constructor.
     */
    public final DailyClickListener listener;

    /**
     * Each callback receives the DailyAttendanceItem of the row it came from.
     */
    public interface DailyClickListener {

        void onClickInClicked(DailyAttendanceItem item);

        void onNoClickInClicked(DailyAttendanceItem item);

        void onLateEarlyClicked(DailyAttendanceItem item);

        void onDeptNameClicked(DailyAttendanceItem item);
    }

    public DailyAttendanceAdapter(Context context, Comparator<DailyAttendanceItem> comparator, DailyClickListener listener) {
        super(context, DailyAttendanceItem.class, comparator);
        this.listener = listener;
    }

    @Override
    public sorted.editor.SortedEditableList.ViewHolder<? extends DailyAttendanceItem> onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        DeptOptionItemBinding binding = DeptOptionItemBinding.inflate(layoutInflater, viewGroup, false);
        return new DailyAttendanceHolder(binding, listener);
    }
}
