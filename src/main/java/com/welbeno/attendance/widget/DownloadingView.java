/*
 * Draws a rounded grey track with a filled bar over it, sized by progress out of 100, and the
 * percent or "!" above; performAnimation makes the bar's alpha pulse, onFail turns it red and
 * stops the pulse.
 */
package com.welbeno.attendance.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A download progress bar with its percentage; a pulse runs while the download starts, and a
 * failed download turns the bar red.
 */
public class DownloadingView extends View {

    public int progress;
    public boolean failed;
    public float pulse = 1f;
    public ValueAnimator animator;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF rect = new RectF();

    public DownloadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** May be called from the download thread. */
    public void updateProgress(int progress) {
        this.progress = progress;
        // postInvalidate, not invalidate, so the redraw is queued to the UI thread.
        postInvalidate();
    }

    public void performAnimation() {
        // Cancels any earlier animator first so two never run at once.
        releaseAnimation();
        failed = false;
        animator = ValueAnimator.ofFloat(0.4f, 1f);
        animator.setDuration(800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE makes pulse climb from 0.4 to 1 and fall back, 800 ms each way, until released.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pulse = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void releaseAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        pulse = 1f;
    }

    public void onFail() {
        failed = true;
        // failed is set at once; cancelling and redrawing go through post so they run on the UI
        // thread.
        post(new Runnable() {
            @Override
            public void run() {
                releaseAnimation();
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        // The track is a quarter of the height, centred: h = 80 gives 30 to 50 with corner radius
        // 10.
        float barTop = h / 2 - h / 8;
        float barBottom = h / 2 + h / 8;
        paint.setColor(Color.LTGRAY);
        rect.set(0, barTop, w, barBottom);
        canvas.drawRoundRect(rect, h / 8, h / 8, paint);
        paint.setColor(failed ? Color.RED : Color.rgb(30, 136, 229));
        paint.setAlpha((int) (255 * pulse));
        // progress 50 on a 200 px view fills to x = 100; at the faintest pulse the alpha is 255 ×
        // 0.4 = 102.
        rect.set(0, barTop, w * progress / 100f, barBottom);
        canvas.drawRoundRect(rect, h / 8, h / 8, paint);
        paint.setAlpha(255);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(h / 3);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(failed ? "!" : progress + "%", w / 2, barTop - h / 16, paint);
    }
}
