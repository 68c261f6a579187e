// Stands in for the NCalendar library (com.necer), which no registry serves: called members only.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.necer.enumeration.CalendarState;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.listener.OnCalendarStateChangedListener;
import com.necer.painter.InnerPainter;

/**
 * A month calendar above the views the layout puts inside it. It has two states: MONTH shows the
 * whole month, WEEK only the selected day's week (swipe the calendar up or call toWeek; down or
 * toMonth unfolds it again).
 */
public class Miui10Calendar extends LinearLayout {

    private final MonthCalendar monthCalendar;
    private CalendarState calendarState = CalendarState.MONTH;
    private OnCalendarStateChangedListener onCalendarStateChangedListener;

    public Miui10Calendar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
        monthCalendar = new MonthCalendar(context, null);
        addView(monthCalendar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener onCalendarChangedListener) {
        monthCalendar.setOnCalendarChangedListener(onCalendarChangedListener);
    }

    public void setOnCalendarStateChangedListener(OnCalendarStateChangedListener onCalendarStateChangedListener) {
        this.onCalendarStateChangedListener = onCalendarStateChangedListener;
    }

    public CalendarState getCalendarState() {
        return calendarState;
    }

    public InnerPainter getCalendarPainter() {
        return monthCalendar.getCalendarPainter();
    }

    public void toToday() {
        monthCalendar.toToday();
    }

    public void jumpMonth(int year, int month) {
        monthCalendar.jumpMonth(year, month);
    }

    public void toWeek() {
        setState(CalendarState.WEEK);
    }

    public void toMonth() {
        setState(CalendarState.MONTH);
    }

    private void setState(CalendarState state) {
        if (calendarState == state) {
            return;
        }
        calendarState = state;
        monthCalendar.weekMode = state == CalendarState.WEEK;
        monthCalendar.requestLayout();
        monthCalendar.invalidate();
        if (onCalendarStateChangedListener != null) {
            onCalendarStateChangedListener.onCalendarStateChange(state);
        }
    }
}
