/*
 * Builds a white-on-dark TextView when made and, on show(), adds it across the bottom of the
 * parent, then removes it after the given delay. make() only builds the bar, so nothing appears
 * until show() is called. show() must not be called again before the bar has been removed, because
 * addView throws for a view that already has a parent.
 */
package com.welbeno.attendance.widget.dearsnackbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A short message shown as a bar at the bottom of the given ViewGroup, removed after its duration.
 */
public class BottomDearSnackBar {

    private final ViewGroup parent;
    private final TextView bar;
    private final long duration;

    private BottomDearSnackBar(ViewGroup parent, Activity activity, String text, long duration) {
        this.parent = parent;
        this.duration = duration;
        float density = activity.getResources().getDisplayMetrics().density;
        // 14 dp converted to pixels, so a screen of density 2 gets 28 px on every side.
        int padding = (int) (14 * density);
        bar = new TextView(activity);
        bar.setText(text);
        bar.setTextColor(Color.WHITE);
        bar.setTextSize(15);
        bar.setBackgroundColor(0xE6323232);
        bar.setPadding(padding, padding, padding, padding);
    }

    /** duration in milliseconds. */
    public static BottomDearSnackBar make(ViewGroup parent, Activity activity, String text, long duration) {
        return new BottomDearSnackBar(parent, activity, text, duration);
    }

    public void show() {
        // The bottom gravity in FrameLayout.LayoutParams applies when the parent is a FrameLayout.
        // The bar spans the parent's width and is as tall as its text.
        parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Posted on the bar itself, so the removal runs on the UI thread after duration
        // milliseconds.
        bar.postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(bar);
            }
        }, duration);
    }
}
