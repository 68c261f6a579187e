/*
 * Fills a rounded grey track from the left in proportion to progress / max. Redrawing goes through
 * postInvalidate, so the setters work from any thread. Both rectangles use half the height as
 * their corner radius, which gives fully round ends.
 */
package com.welbeno.android.smb.ui.view.RoundProgressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar with round ends: a grey track filled from the left up to
 * progress / max.
 */
public class RoundCornerProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress;

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    /** May be called from any thread. */
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.LTGRAY);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Nothing is filled when max or progress is zero or less, which also keeps the division
        // below away from zero.
        if (max > 0 && progress > 0) {
            // Progress above max is capped to a full bar; for example, 30 of 100 on a 200 px wide
            // bar fills 60 px.
            rect.right = getWidth() * Math.min(progress, max) / (float) max;
            paint.setColor(Color.parseColor("#05d2c6"));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
