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

/**
 * The view model and mStatisticListener are public fields; the concrete subclass sets them in
 * setViewModel and setListener.
 */
public abstract class DeptStatisticDetailsItemBinding extends ViewDataBinding {
    public EmployeeItem mViewModel;
    public EmployeeClickListener mStatisticListener;
    public final TextView countText;
    public final TextView nameText;
    public final TextView valueText;

    /**
     * Parameter order differs from field order: first nameText, second valueText, third countText.
     */
    public DeptStatisticDetailsItemBinding(Object obj, View view, int i, TextView textView, TextView textView2, TextView textView3) {
        super(obj, view, i);
        this.countText = textView3;
        this.nameText = textView;
        this.valueText = textView2;
    }

    public static DeptStatisticDetailsItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeptStatisticDetailsItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // The cast holds only while dept_statistic_details_item is bound to this class.
        return (DeptStatisticDetailsItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dept_statistic_details_item, viewGroup, z, obj);
    }

    public abstract void setListener(EmployeeClickListener empClickListener);

    public abstract void setViewModel(EmployeeItem empItem);
}
