package app.attendance.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.attendance.adapter.sorted.DailyAttendanceAdapter.DailyClickListener;
import app.attendance.adapter.sorted.item.DailyAttendanceItem;
import app.ui.click.ItemClickListener;

/**
 * Bits of mDirtyFlags: 1 view model changed, 2 listener changed, 4 full pass that also wires the
 * click listeners.
 */
public class DeptOptionItemBindingImpl extends DeptOptionItemBinding implements ItemClickListener.ItemClickCallback {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final View.OnClickListener callback1;
    public final View.OnClickListener callback2;
    public final View.OnClickListener callback3;
    public final View.OnClickListener callback4;
    public final LinearLayout layoutEarly;
    public final LinearLayout layoutLate;
    public final LinearLayout layoutNoClick;
    public final LinearLayout layoutRoot;
    public long mDirtyFlags;

    @Override
    public void setViewModel(DailyAttendanceItem dailyAttendanceItem) {
        this.mViewModel = dailyAttendanceItem;
        // The field is written before bit 1 is set, so any pass that reads bit 1 also sees the new
        // model.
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
            // Value 4 makes the next pass wire the clicks and, since 4 & 5 = 4, also set every
            // text.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    public DeptOptionItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Count 8 must cover the highest index read below, 7.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    public DeptOptionItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Index 7 is nameText, 1 detailText, 5 valueText and 3 extraText; indices 0, 2, 4 and 6
        // are the layouts.
        super(bindingComponent, view, 0, (TextView) objArr[7], (TextView) objArr[1], (TextView) objArr[5], (TextView) objArr[3]);
        // Overwritten by markAllDirty at the end of this constructor.
        this.mDirtyFlags = -1;
        this.layoutRoot = (LinearLayout) objArr[0];
        this.layoutRoot.setTag(null);
        this.layoutEarly = (LinearLayout) objArr[2];
        this.layoutEarly.setTag(null);
        this.layoutLate = (LinearLayout) objArr[4];
        this.layoutLate.setTag(null);
        this.layoutNoClick = (LinearLayout) objArr[6];
        this.layoutNoClick.setTag(null);
        this.nameText.setTag(null);
        this.detailText.setTag(null);
        this.valueText.setTag(null);
        this.extraText.setTag(null);
        setRootTag(view);
        // Ids 1 to 4 select the branch in onItemAction and must stay in step with it.
        this.callback3 = new ItemClickListener(this, 3);
        this.callback4 = new ItemClickListener(this, 4);
        this.callback1 = new ItemClickListener(this, 1);
        this.callback2 = new ItemClickListener(this, 2);
        markAllDirty();
    }

    @Override
    public void setListener(DailyClickListener dailyClickListener) {
        this.mListener = dailyClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long j;
        DailyAttendanceItem dailyAttendanceItem;
        String str;
        String str2;
        String str3;
        String str4;
        synchronized (this) {
            // Read and clear under the lock, so a flag set during this pass survives for the next
            // one.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        dailyAttendanceItem = this.mViewModel;
        // Example: after setViewModel alone, j = 1 and j3 = 1, so the texts refresh but clicks are
        // not rewired; after setListener alone, j = 2 and nothing here runs.
        long j3 = j & 5;
        // A null view model writes null to all four texts rather than skipping them.
        if ((j3 == 0 || dailyAttendanceItem == null)) {
            str2 = null;
            str3 = null;
            str4 = null;
            str = null;
        } else {
            str2 = dailyAttendanceItem.getDate();
            str3 = dailyAttendanceItem.getClockTime();
            str4 = dailyAttendanceItem.getStatus();
            str = dailyAttendanceItem.getDeptName();
        }
        // Clicks are wired only on a full pass; a changed listener is read at click time instead.
        if ((j & 4) != 0) {
            this.layoutEarly.setOnClickListener(this.callback2);
            this.layoutLate.setOnClickListener(this.callback3);
            this.layoutNoClick.setOnClickListener(this.callback4);
            this.detailText.setOnClickListener(this.callback1);
        }
        if (j3 != 0) {
            // nameText shows the clock time, detailText the date, valueText the status, and
            // extraText the department name.
            TextViewBindingAdapter.setText(this.nameText, str3);
            TextViewBindingAdapter.setText(this.detailText, str2);
            TextViewBindingAdapter.setText(this.valueText, str4);
            TextViewBindingAdapter.setText(this.extraText, str);
        }
    }

    @Override
    public final void onItemAction(int i, View view) {
        int i2 = 0;
        DailyAttendanceItem dailyAttendanceItem;
        DailyClickListener dailyClickListener;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i == 4) {
                        dailyAttendanceItem = this.mViewModel;
                        dailyClickListener = this.mListener;
                        i2 = dailyClickListener != null ? 1 : 0;
                        if (i2 != 0) {
                            dailyClickListener.onClickInClicked(dailyAttendanceItem);
                        }
                    }
                } else {
                    dailyAttendanceItem = this.mViewModel;
                    dailyClickListener = this.mListener;
                    i2 = dailyClickListener != null ? 1 : 0;
                    if (i2 != 0) {
                        dailyClickListener.onLateEarlyClicked(dailyAttendanceItem);
                    }
                }
            } else {
                dailyAttendanceItem = this.mViewModel;
                dailyClickListener = this.mListener;
                i2 = dailyClickListener != null ? 1 : 0;
                if (i2 != 0) {
                    dailyClickListener.onNoClickInClicked(dailyAttendanceItem);
                }
            }
        } else {
            dailyAttendanceItem = this.mViewModel;
            dailyClickListener = this.mListener;
            i2 = dailyClickListener != null ? 1 : 0;
            if (i2 != 0) {
                dailyClickListener.onDeptNameClicked(dailyAttendanceItem);
            }
        }
    }
}
