/*
 * Single-method callback that receives a MotionEvent and returns a boolean result.
 */
package com.welbeno.attendance.base;

import android.view.MotionEvent;

public interface FragmentTouchListener {
    boolean onTouch(MotionEvent ev);
}
