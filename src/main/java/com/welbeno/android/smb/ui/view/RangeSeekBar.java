/*
 * Draws titles.size() evenly spaced points on a line inset 20dp from each side, with the line
 * coloured up to the thumb. progress is the index of the selected point. When thumbX is not -1 it
 * is the free finger position during a drag; otherwise the thumb sits at the point of progress.
 * onTouchEvent clamps the finger to the line and updates both fields while moving. On release it
 * snaps to a point and reports only that final index. Until initData gives titles, the list is
 * empty, so nothing is drawn and touches are ignored.
 */
package com.welbeno.android.smb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.welbeno.android.smb.kq.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A seek bar with a fixed set of titled points on a line. The thumb follows the finger and snaps to
 * the nearest point on release, which is then reported to the ResponseOnTouch.
 */
public class RangeSeekBar extends View {

    public interface ResponseOnTouch {
        void onTouchResponse(int point);
    }

    private List<String> titles = new ArrayList<>();
    private int progress;
    /**
     * -1 means no drag is in progress, so onDraw places the thumb from progress.
     */
    private float thumbX = -1;
    private ResponseOnTouch responseOnTouch;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float density;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // scaledDensity makes the labels follow the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Sets the point titles; null uses the default distances. */
    public void initData(ArrayList<String> titles) {
        this.titles = titles != null ? titles
                : Arrays.asList(getResources().getStringArray(R.array.range_seekbar_titles));
        invalidate();
    }

    /** Moves the thumb to a point without reporting it. */
    public void setProgress(int progress) {
        this.progress = progress;
        // Drops any drag position so the thumb is drawn at the new point.
        thumbX = -1;
        invalidate();
    }

    public void setResponseOnTouch(ResponseOnTouch responseOnTouch) {
        this.responseOnTouch = responseOnTouch;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default height is 50dp: the line sits 15dp below the top padding and the titles 25dp
        // below the line.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (50 * density), heightMeasureSpec));
    }

    private float left() {
        return getPaddingLeft() + 20 * density;
    }

    private float step() {
        float width = getWidth() - getPaddingRight() - 20 * density - left();
        // With one title the step is 0 and everything sits at left(); with 5 titles on a 300 px
        // line the step is 75 px.
        return titles.size() > 1 ? width / (titles.size() - 1) : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.isEmpty()) return;
        int color = getResources().getColor(R.color.app_theme);
        float lineY = getPaddingTop() + 15 * density;
        float x = thumbX >= 0 ? thumbX : left() + step() * progress;
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left(), lineY, left() + step() * (titles.size() - 1), lineY, paint);
        paint.setColor(color);
        canvas.drawLine(left(), lineY, x, lineY, paint);
        for (int i = 0; i < titles.size(); i++) {
            float px = left() + step() * i;
            // Points at or left of the thumb take the theme colour; the rest stay grey.
            paint.setColor(px <= x ? color : Color.LTGRAY);
            canvas.drawCircle(px, lineY, 5 * density, paint);
            paint.setColor(i == progress ? color : Color.GRAY);
            canvas.drawText(titles.get(i), px, lineY + 25 * density, paint);
        }
        paint.setColor(color);
        canvas.drawCircle(x, lineY, 10 * density, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, lineY, 6 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (titles.isEmpty()) return false;
        // Clamped between the first and last points so the thumb cannot leave the line.
        float x = Math.max(left(), Math.min(left() + step() * (titles.size() - 1), event.getX()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Stops a scrolling parent from taking the drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                thumbX = x;
                // Rounds to the nearest point: with step 75, a finger 110 px past left() gives
                // 1.47, so index 1 is highlighted during the drag.
                progress = step() > 0 ? Math.round((x - left()) / step()) : 0;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                progress = step() > 0 ? Math.round((x - left()) / step()) : 0;
                thumbX = -1;
                invalidate();
                if (responseOnTouch != null) responseOnTouch.onTouchResponse(progress);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag snaps back to the current progress without reporting.
                thumbX = -1;
                invalidate();
                break;
        }
        return true;
    }
}
