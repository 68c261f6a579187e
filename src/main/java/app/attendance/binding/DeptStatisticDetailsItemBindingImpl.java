package app.attendance.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import c.k.f_2;
import c.k.l.a_2;

import app.attendance.adapter.sorted.EmployeeAdapter.EmpClickListener;
import app.attendance.client.adapter.sorted.item.EmpItem;
import app.ui.click.ItemClickListener;

/**
 * Same flag bits as the department item: 1 view model, 2 listener, 4 full pass with click wiring.
 */
public class DeptStatisticDetailsItemBindingImpl extends DeptStatisticDetailsItemBinding implements ItemClickListener.ItemClickCallback {
    public static final j sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final View.OnClickListener callback1;
    public final LinearLayout layoutLeft;
    public final LinearLayout layoutRight;
    public long mDirtyFlags;

    @Override
    public void setViewModel(EmpItem empItem) {
        this.mViewModel = empItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        a(2);
        super.f();
    }

    @Override
    public boolean e() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public void markAllDirty() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        f();
    }

    public DeptStatisticDetailsItemBindingImpl(f_2 bindingComponent, View view) {
        // Count 5 covers indices 0 to 4, which are read below.
        this(bindingComponent, view, ViewDataBinding.a(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    public DeptStatisticDetailsItemBindingImpl(f_2 bindingComponent, View view, Object[] objArr) {
        // Index 4 is nameText, 3 valueText and 2 countText; 0 and 1 are the layouts.
        super(bindingComponent, view, 0, (TextView) objArr[4], (TextView) objArr[3], (TextView) objArr[2]);
        this.mDirtyFlags = -1;
        this.layoutLeft = (LinearLayout) objArr[0];
        this.layoutLeft.setTag(null);
        this.layoutRight = (LinearLayout) objArr[1];
        this.layoutRight.setTag(null);
        this.nameText.setTag(null);
        this.valueText.setTag(null);
        this.countText.setTag(null);
        a(view);
        this.callback1 = new ItemClickListener(this, 1);
        markAllDirty();
    }

    @Override
    public void setListener(EmpClickListener empClickListener) {
        this.mStatisticListener = empClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        a(1);
        super.f();
    }

    @Override
    public void a() {
        long j;
        EmpItem empItem;
        String str;
        String str2;
        String str3;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        empItem = this.mViewModel;
        // Example: j = 1 after setViewModel gives j3 = 1, so the texts refresh; j = 4 from
        // markAllDirty gives j3 = 4, so the texts and the click are both set.
        long j3 = j & 5;
        if ((j3 == 0 || empItem == null)) {
            str = null;
            str2 = null;
            str3 = null;
        } else {
            str2 = empItem.getNumber();
            str3 = empItem.getDept();
            str = empItem.getPhone();
        }
        if ((j & 4) != 0) {
            // Only layoutRight is clickable; layoutLeft never gets a listener.
            this.layoutRight.setOnClickListener(this.callback1);
        }
        if (j3 != 0) {
            // nameText shows the phone, valueText the number, and countText the department.
            a_2.a(this.nameText, str);
            a_2.a(this.valueText, str2);
            a_2.a(this.countText, str3);
        }
    }

    @Override
    public final void onItemAction(int i, View view) {
        EmpItem empItem = this.mViewModel;
        EmpClickListener empClickListener = this.mStatisticListener;
        boolean z = false;
        if (empClickListener != null) {
            z = true;
        }
        if (z) {
            empClickListener.onEmpClicked(empItem);
        }
    }
}
