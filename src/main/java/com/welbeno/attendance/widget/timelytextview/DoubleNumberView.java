/*
 * Lays out two large, centred TextViews side by side and fills them from one int, split into a
 * tens digit and a units digit.
 */
package com.welbeno.attendance.widget.timelytextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a number from 0 to 99 as two digits, each in its own TextView (a clock field).
 */
public class DoubleNumberView extends LinearLayout {

    private final TextView tens;
    private final TextView units;

    public DoubleNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        tens = digit(context);
        units = digit(context);
        addView(tens);
        addView(units);
        // Shows 0 and 0 until setText is first called.
        setText(0);
    }

    private static TextView digit(Context context) {
        TextView digit = new TextView(context);
        digit.setTextSize(32);
        digit.setGravity(Gravity.CENTER);
        return digit;
    }

    public void setText(int number) {
        // Only the last two digits show: 7 gives 0 and 7, and 123 gives 2 and 3.
        tens.setText(String.valueOf(number / 10 % 10));
        units.setText(String.valueOf(number % 10));
    }
}
