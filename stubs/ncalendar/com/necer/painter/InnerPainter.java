// Stands in for the NCalendar library (com.necer), which no registry serves: called members only.
package com.necer.painter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.necer.calendar.BaseCalendar;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws each day cell: the day number, a filled circle behind the selected day, today's number in
 * red, the neighbouring month's days in grey, and a point under each day of the point list.
 */
public class InnerPainter {

    private static final int RED = Color.rgb(0xE8, 0x39, 0x39);

    private final BaseCalendar calendar;
    private final List<LocalDate> pointList = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public InnerPainter(BaseCalendar calendar) {
        this.calendar = calendar;
        density = calendar.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(15 * density);
        circlePaint.setColor(RED);
    }

    /** Dates as "yyyy-MM-dd" to mark with a point; replaces the previous list. */
    public void setPointList(List<String> list) {
        pointList.clear();
        for (String date : list) {
            pointList.add(new LocalDate(date));
        }
        calendar.invalidate();
    }

    /** The marked dates. */
    public List<LocalDate> getPointList() {
        return pointList;
    }

    public void onDrawDay(Canvas canvas, RectF rect, LocalDate date, boolean currentMonth, boolean selected, boolean today) {
        float radius = Math.min(rect.width(), rect.height()) * 0.4f;
        if (selected) {
            circlePaint.setColor(RED);
            canvas.drawCircle(rect.centerX(), rect.centerY(), radius, circlePaint);
            textPaint.setColor(Color.WHITE);
        } else if (today) {
            textPaint.setColor(RED);
        } else {
            textPaint.setColor(currentMonth ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0xBB, 0xBB, 0xBB));
        }
        float baseline = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(date.getDayOfMonth()), rect.centerX(), baseline, textPaint);
        if (pointList.contains(date)) {
            circlePaint.setColor(selected ? Color.WHITE : RED);
            canvas.drawCircle(rect.centerX(), rect.centerY() + radius * 0.7f, 2 * density, circlePaint);
        }
    }
}
