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

/**
 * The view model and listener fields are public; the concrete subclass records changes through
 * setViewModel and setListener.
 */
public abstract class DeptOptionItemBinding extends ViewDataBinding {
    public DailyAttendanceItem mViewModel;
    public DailyClickListener mListener;
    public final TextView detailText;
    public final TextView extraText;
    public final TextView nameText;
    public final TextView valueText;

    /**
     * Parameter order differs from field order: first nameText, second detailText, third
     * valueText, fourth extraText.
     */
    public DeptOptionItemBinding(Object obj, View view, int i, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(obj, view, i);
        this.detailText = textView2;
        this.extraText = textView4;
        this.nameText = textView;
        this.valueText = textView3;
    }

    public static DeptOptionItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeptOptionItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // The cast holds only while dept_option_item is bound to this class.
        return (DeptOptionItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dept_option_item, viewGroup, z, obj);
    }

    public abstract void setListener(DailyClickListener listener);

    public abstract void setViewModel(DailyAttendanceItem viewModel);
}
