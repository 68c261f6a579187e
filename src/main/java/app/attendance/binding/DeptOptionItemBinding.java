/*
 * Abstract data-binding class for the department option row layout. It holds four text views plus
 * the row's item model and click listener as public fields. The static inflate methods build the
 * concrete binding through the data-binding library. A subclass must implement setListener and
 * setViewModel, storing into mListener and mViewModel, which the concrete class reads when binding
 * and on clicks.
 */
package app.attendance.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

import com.welbeno.android.smb.kq.R;

import app.attendance.adapter.sorted.DailyAttendanceAdapter.DailyClickListener;
import app.attendance.adapter.sorted.item.DailyAttendanceItem;

public abstract class DeptOptionItemBinding extends ViewDataBinding {
    public DailyAttendanceItem mViewModel;
    public DailyClickListener mListener;
    public final TextView detailText;
    public final TextView extraText;
    public final TextView nameText;
    public final TextView valueText;

    public DeptOptionItemBinding(Object bindingComponent, View root, int localFieldCount, TextView nameText, TextView detailText, TextView valueText, TextView extraText) {
        super(bindingComponent, root, localFieldCount);
        this.detailText = detailText;
        this.extraText = extraText;
        this.nameText = nameText;
        this.valueText = valueText;
    }

    /**
     * Delegates to the four-argument form with the binding component set globally through
     * DataBindingUtil.
     */
    public static DeptOptionItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeptOptionItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        // The cast holds only when the inflated layout's generated binding is this type or a
        // subclass; otherwise it throws ClassCastException.
        return (DeptOptionItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dept_option_item, viewGroup, attachToParent, bindingComponent);
    }

    public abstract void setListener(DailyClickListener listener);

    public abstract void setViewModel(DailyAttendanceItem viewModel);
}
