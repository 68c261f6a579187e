// Stands in for the mapper the data binding compiler generates into the app: this app's two bound layouts.
package androidx.databinding;

import android.view.View;

import com.welbeno.android.smb.kq.R;

import app.attendance.binding.DeptOptionItemBindingImpl;
import app.attendance.binding.DeptStatisticDetailsItemBindingImpl;

/** Makes the binding class of a bound layout, checked by the tag on the layout's root. */
class DataBinderMapperImpl {

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        Object tag = view.getTag();
        if (layoutId == R.layout.dept_option_item && "layout/dept_option_item_0".equals(tag)) {
            return new DeptOptionItemBindingImpl(bindingComponent, view);
        }
        if (layoutId == R.layout.dept_statistic_details_item && "layout/dept_statistic_details_item_0".equals(tag)) {
            return new DeptStatisticDetailsItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }
}
