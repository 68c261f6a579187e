package com.welbeno.android.smb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring of selectCount segments, separated by gaps of selectAngle degrees, of which the first
 * select (possibly a fraction) are drawn in the given colours and the rest in grey.
 */
public class SuperCircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float selectAngle;
    private float select;
    private int selectCount;
    private int[] colors = {Color.GRAY, Color.GRAY};

    public SuperCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /** The gap between two segments, in degrees. */
    public void setSelectAngle(float selectAngle) {
        this.selectAngle = selectAngle;
    }

    /** How many segments are filled. */
    public void setSelect(float select) {
        this.select = select;
    }

    /** How many segments make the ring. */
    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    /** The colours of the filled part, swept around the ring. */
    public void setColor(int[] colors) {
        this.colors = colors;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (selectCount <= 0) {
            return;
        }
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        float half = stroke / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setStrokeWidth(stroke);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        SweepGradient gradient = colors.length > 1
                ? new SweepGradient(cx, cy, colors, null) : null;
        float step = 360f / selectCount;
        float sweep = Math.max(step - selectAngle, 0);
        for (int i = 0; i < selectCount; i++) {
            float start = -90 + i * step;
            paint.setShader(null);
            paint.setColor(Color.LTGRAY);
            canvas.drawArc(oval, start, sweep, false, paint);
            float filled = Math.min(Math.max(select - i, 0), 1);
            if (filled > 0) {
                if (gradient != null) {
                    paint.setShader(gradient);
                } else {
                    paint.setColor(colors[0]);
                }
                canvas.drawArc(oval, start, sweep * filled, false, paint);
            }
        }
    }
}
