// Stands in for the NCalendar library (com.necer), which no registry serves: called members only.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.InnerPainter;

import org.joda.time.LocalDate;

/**
 * A month grid, weeks starting on Sunday, with one selected day (today at first). A tap selects a
 * day; a sideways swipe turns to the next or previous month, keeping the day of the month. In the
 * week state (weekMode, set by Miui10Calendar) only the selected day's week is shown and a swipe
 * moves by a week. Every change is reported to the OnCalendarChangedListener.
 */
public class BaseCalendar extends View {

    private final InnerPainter painter;
    private final int touchSlop;
    private final float density;
    private OnCalendarChangedListener onCalendarChangedListener;
    private LocalDate selectDate = new LocalDate();
    /** the first day of the shown month */
    private LocalDate pageDate = selectDate.withDayOfMonth(1);
    boolean weekMode;
    private float downX;
    private float downY;

    public BaseCalendar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        painter = new InnerPainter(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = getResources().getDisplayMetrics().density;
        // runs once the calendar is attached, after the screen has set its listener
        post(new Runnable() {
            @Override
            public void run() {
                notifyChange(DateChangeBehavior.INITIALIZE);
            }
        });
    }

    /** The day selected at first, "yyyy-MM-dd" (or "yyyy-MM": its first day); null is today. */
    public void setInitializeDate(String formatDate) {
        selectDate = new LocalDate(formatDate);
        pageDate = selectDate.withDayOfMonth(1);
        requestLayout();
        invalidate();
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener onCalendarChangedListener) {
        this.onCalendarChangedListener = onCalendarChangedListener;
    }

    public InnerPainter getCalendarPainter() {
        return painter;
    }

    public void toToday() {
        jump(new LocalDate(), DateChangeBehavior.API);
    }

    /** Shows the month and selects its first day. */
    public void jumpMonth(int year, int month) {
        jump(new LocalDate(year, month, 1), DateChangeBehavior.API);
    }

    public void toLastPager() {
        turnPage(-1);
    }

    public void toNextPager() {
        turnPage(1);
    }

    private void jump(LocalDate date, DateChangeBehavior behavior) {
        selectDate = date;
        pageDate = date.withDayOfMonth(1);
        requestLayout();
        invalidate();
        notifyChange(behavior);
    }

    private void turnPage(int n) {
        if (weekMode) {
            selectDate = selectDate.plusWeeks(n);
            pageDate = selectDate.withDayOfMonth(1);
        } else {
            selectDate = selectDate.plusMonths(n);
            pageDate = pageDate.plusMonths(n);
        }
        requestLayout();
        invalidate();
        notifyChange(DateChangeBehavior.PAGE);
    }

    private void click(LocalDate date) {
        boolean samePage = date.getYear() == pageDate.getYear() && date.getMonthOfYear() == pageDate.getMonthOfYear();
        selectDate = date;
        pageDate = date.withDayOfMonth(1);
        if (!samePage) {
            requestLayout();
        }
        invalidate();
        notifyChange(samePage ? DateChangeBehavior.CLICK : DateChangeBehavior.CLICK_PAGE);
    }

    private void notifyChange(DateChangeBehavior behavior) {
        if (onCalendarChangedListener != null) {
            onCalendarChangedListener.onCalendarChange(this, pageDate.getYear(), pageDate.getMonthOfYear(), selectDate, behavior);
        }
    }

    /** The day in the top-left cell. */
    private LocalDate firstCell() {
        LocalDate first = weekMode ? selectDate : pageDate;
        return first.minusDays(first.getDayOfWeek() % 7);
    }

    private int rows() {
        if (weekMode) {
            return 1;
        }
        int cells = pageDate.getDayOfWeek() % 7 + pageDate.dayOfMonth().getMaximumValue();
        return (cells + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (7 * 48 * density), widthMeasureSpec);
        int height = resolveSize((int) ((weekMode ? 50 : 300) * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int rows = rows();
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) rows;
        LocalDate today = new LocalDate();
        LocalDate date = firstCell();
        RectF rect = new RectF();
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < 7; col++) {
                rect.set(col * cellWidth, row * cellHeight, (col + 1) * cellWidth, (row + 1) * cellHeight);
                boolean currentMonth = date.getMonthOfYear() == pageDate.getMonthOfYear();
                painter.onDrawDay(canvas, rect, date, currentMonth, date.equals(selectDate), date.equals(today));
                date = date.plusDays(1);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    int col = Math.min(6, (int) (downX * 7 / getWidth()));
                    int row = Math.min(rows() - 1, (int) (downY * rows() / getHeight()));
                    click(firstCell().plusDays(row * 7 + col));
                } else if (Math.abs(dx) > Math.abs(dy)) {
                    turnPage(dx < 0 ? 1 : -1);
                } else if (getParent() instanceof Miui10Calendar) {
                    // swipe up folds to the week, down unfolds the month
                    if (dy < 0) {
                        ((Miui10Calendar) getParent()).toWeek();
                    } else {
                        ((Miui10Calendar) getParent()).toMonth();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
