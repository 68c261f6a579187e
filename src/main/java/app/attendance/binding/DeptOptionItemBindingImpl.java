/*
 * Concrete binding for one department option row. Setters record the item model or click listener,
 * set a dirty bit and request a rebind. executeBindings later copies four strings from the item
 * into the text views and, on a full refresh, wires four click targets. Each target has an
 * ItemClickListener with its own id, and onItemAction reads mListener at click time, so a later
 * setListener takes effect without rebinding. All access to the dirty flags synchronizes on this
 * object.
 */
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
    /**
     * Dirty bits: 1 means the view model changed, 2 the listener changed, 4 a full refresh from
     * markAllDirty; zero means nothing is pending.
     */
    public long mDirtyFlags;

    @Override
    public void setViewModel(DailyAttendanceItem dailyAttendanceItem) {
        this.mViewModel = dailyAttendanceItem;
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

    /**
     * Replaces pending bits with 4 rather than OR-ing; that still covers everything, because
     * executeBindings treats bit 4 as both a text and a click refresh.
     */
    public void markAllDirty() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    public DeptOptionItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Requests an eight-slot array of the row's views; the next constructor reads slots 0 to 7
        // by fixed index.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    public DeptOptionItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 7 becomes nameText, 1 detailText, 5 valueText and 3 extraText, in the base
        // constructor's parameter order.
        super(bindingComponent, view, 0, (TextView) bindings[7], (TextView) bindings[1], (TextView) bindings[5], (TextView) bindings[3]);
        this.mDirtyFlags = -1;
        this.layoutRoot = (LinearLayout) bindings[0];
        // Clearing each tag removes the marker mapBindings used to find the view; setRootTag then
        // links the root back to this binding.
        this.layoutRoot.setTag(null);
        this.layoutEarly = (LinearLayout) bindings[2];
        this.layoutEarly.setTag(null);
        this.layoutLate = (LinearLayout) bindings[4];
        this.layoutLate.setTag(null);
        this.layoutNoClick = (LinearLayout) bindings[6];
        this.layoutNoClick.setTag(null);
        this.nameText.setTag(null);
        this.detailText.setTag(null);
        this.valueText.setTag(null);
        this.extraText.setTag(null);
        setRootTag(view);
        this.callback3 = new ItemClickListener(this, 3);
        this.callback4 = new ItemClickListener(this, 4);
        this.callback1 = new ItemClickListener(this, 1);
        this.callback2 = new ItemClickListener(this, 2);
        // Runs after the four callbacks exist, so the first executeBindings sees bit 4 and
        // attaches them.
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
        long dirtyFlags;
        DailyAttendanceItem dailyAttendanceItem;
        String deptName;
        String date;
        String clockTime;
        String status;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and clearing the flags under the lock means a setter that runs mid-binding
            // leaves fresh bits for the next pass instead of being lost.
            this.mDirtyFlags = 0;
        }
        dailyAttendanceItem = this.mViewModel;
        // Example: after setViewModel alone, dirtyFlags = 1 and textFlags = 1, so the texts
        // refresh but clicks are not rewired; after setListener alone, dirtyFlags = 2 and nothing
        // here runs.
        long textFlags = dirtyFlags & 5;
        // With a text refresh pending but a null item, all four views receive null text.
        if ((textFlags == 0 || dailyAttendanceItem == null)) {
            date = null;
            clockTime = null;
            status = null;
            deptName = null;
        } else {
            date = dailyAttendanceItem.getDate();
            clockTime = dailyAttendanceItem.getClockTime();
            status = dailyAttendanceItem.getStatus();
            deptName = dailyAttendanceItem.getDeptName();
        }
        // Listeners are attached only on a full refresh, since the callback objects never change
        // after construction.
        if ((dirtyFlags & 4) != 0) {
            this.layoutEarly.setOnClickListener(this.callback2);
            this.layoutLate.setOnClickListener(this.callback3);
            this.layoutNoClick.setOnClickListener(this.callback4);
            this.detailText.setOnClickListener(this.callback1);
        }
        if (textFlags != 0) {
            // nameText shows the clock time, detailText the date, valueText the status and
            // extraText the department name.
            TextViewBindingAdapter.setText(this.nameText, clockTime);
            TextViewBindingAdapter.setText(this.detailText, date);
            TextViewBindingAdapter.setText(this.valueText, status);
            TextViewBindingAdapter.setText(this.extraText, deptName);
        }
    }

    @Override
    public final void onItemAction(int clickId, View view) {
        DailyAttendanceItem dailyAttendanceItem;
        DailyClickListener dailyClickListener;
        if (clickId != 1) {
            if (clickId != 2) {
                if (clickId != 3) {
                    if (clickId == 4) {
                        dailyAttendanceItem = this.mViewModel;
                        dailyClickListener = this.mListener;
                        if (dailyClickListener != null) {
                            dailyClickListener.onClickInClicked(dailyAttendanceItem);
                        }
                    }
                } else {
                    dailyAttendanceItem = this.mViewModel;
                    dailyClickListener = this.mListener;
                    if (dailyClickListener != null) {
                        dailyClickListener.onLateEarlyClicked(dailyAttendanceItem);
                    }
                }
            } else {
                dailyAttendanceItem = this.mViewModel;
                dailyClickListener = this.mListener;
                if (dailyClickListener != null) {
                    dailyClickListener.onNoClickInClicked(dailyAttendanceItem);
                }
            }
        } else {
            dailyAttendanceItem = this.mViewModel;
            dailyClickListener = this.mListener;
            if (dailyClickListener != null) {
                dailyClickListener.onDeptNameClicked(dailyAttendanceItem);
            }
        }
    }
}
