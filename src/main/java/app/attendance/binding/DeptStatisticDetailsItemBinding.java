/*
 * Abstract data-binding class for the employee statistic row layout. It holds three text views
 * plus the row's item model and click listener as public fields. The static inflate methods create
 * the concrete binding through the data-binding library. A subclass must implement setListener and
 * setViewModel, which fill mStatisticListener and mViewModel for use during binding and clicks.
 */
package app.attendance.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

import com.welbeno.android.smb.kq.R;

import app.attendance.adapter.sorted.EmployeeAdapter.EmployeeClickListener;
import app.attendance.adapter.sorted.item.EmployeeItem;

public abstract class DeptStatisticDetailsItemBinding extends ViewDataBinding {
    public EmployeeItem mViewModel;
    public EmployeeClickListener mStatisticListener;
    public final TextView countText;
    public final TextView nameText;
    public final TextView valueText;

    public DeptStatisticDetailsItemBinding(Object bindingComponent, View root, int localFieldCount, TextView nameText, TextView valueText, TextView countText) {
        super(bindingComponent, root, localFieldCount);
        this.countText = countText;
        this.nameText = nameText;
        this.valueText = valueText;
    }

    public static DeptStatisticDetailsItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passes along the binding component registered globally through DataBindingUtil.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeptStatisticDetailsItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        // The cast succeeds only if the inflated layout's generated binding is this class or a
        // subclass; otherwise a ClassCastException is thrown.
        return (DeptStatisticDetailsItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dept_statistic_details_item, viewGroup, attachToParent, bindingComponent);
    }

    public abstract void setListener(EmployeeClickListener empClickListener);

    public abstract void setViewModel(EmployeeItem empItem);
}
