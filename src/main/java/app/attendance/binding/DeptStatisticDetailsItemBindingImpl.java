/*
 * Concrete binding for one employee statistic row. setViewModel and setListener store their value,
 * set a dirty bit and request a rebind. executeBindings copies three strings from the item into
 * the text views and attaches one click listener to layoutRight. A click reaches onItemAction
 * through ItemClickListener and goes to whichever listener is set at that moment, so changing the
 * listener needs no rebind.
 */
package app.attendance.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.attendance.adapter.sorted.EmployeeAdapter.EmployeeClickListener;
import app.attendance.adapter.sorted.item.EmployeeItem;
import app.ui.click.ItemClickListener;

public class DeptStatisticDetailsItemBindingImpl extends DeptStatisticDetailsItemBinding implements ItemClickListener.ItemClickCallback {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final View.OnClickListener callback1;
    public final LinearLayout layoutLeft;
    public final LinearLayout layoutRight;
    /**
     * Same bit scheme as the department row: 1 view model, 2 listener, 4 full refresh; every
     * access locks on this object.
     */
    public long mDirtyFlags;

    @Override
    public void setViewModel(EmployeeItem empItem) {
        this.mViewModel = empItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public void markAllDirty() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    public DeptStatisticDetailsItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Five slots: 0 layoutLeft, 1 layoutRight, 2 countText, 3 valueText, 4 nameText.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    public DeptStatisticDetailsItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[2]);
        this.mDirtyFlags = -1;
        this.layoutLeft = (LinearLayout) bindings[0];
        this.layoutLeft.setTag(null);
        this.layoutRight = (LinearLayout) bindings[1];
        this.layoutRight.setTag(null);
        this.nameText.setTag(null);
        this.valueText.setTag(null);
        this.countText.setTag(null);
        setRootTag(view);
        this.callback1 = new ItemClickListener(this, 1);
        markAllDirty();
    }

    @Override
    public void setListener(EmployeeClickListener empClickListener) {
        this.mStatisticListener = empClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        EmployeeItem empItem;
        String phone;
        String number;
        String dept;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Snapshot and reset under the lock, so setter calls made during binding are kept for
            // the next pass.
            this.mDirtyFlags = 0;
        }
        empItem = this.mViewModel;
        // Example: dirtyFlags = 1 after setViewModel gives textFlags = 1, so the texts refresh;
        // dirtyFlags = 4 from markAllDirty gives textFlags = 4, so the texts and the click are
        // both set.
        long textFlags = dirtyFlags & 5;
        // A null item with a text refresh pending puts null text into all three views.
        if ((textFlags == 0 || empItem == null)) {
            phone = null;
            number = null;
            dept = null;
        } else {
            number = empItem.getNumber();
            dept = empItem.getDept();
            phone = empItem.getPhone();
        }
        if ((dirtyFlags & 4) != 0) {
            this.layoutRight.setOnClickListener(this.callback1);
        }
        if (textFlags != 0) {
            // nameText gets the phone, valueText the number and countText the department.
            TextViewBindingAdapter.setText(this.nameText, phone);
            TextViewBindingAdapter.setText(this.valueText, number);
            TextViewBindingAdapter.setText(this.countText, dept);
        }
    }

    @Override
    public final void onItemAction(int clickId, View view) {
        // The click id is not checked, since only one click target is wired. Nothing happens when
        // no listener is set, and a null item is passed as is.
        EmployeeItem empItem = this.mViewModel;
        EmployeeClickListener empClickListener = this.mStatisticListener;
        if (empClickListener != null) {
            empClickListener.onEmpClicked(empItem);
        }
    }
}
