// Stands in for the guide view library com.binioter.guideview, which no registry serves: called members only.
package com.binioter.guideview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

/**
 * A full-size layer dimmed with the given alpha, leaving the target view's rectangle (or the
 * circle around it) clear, with each component's view placed beside the target.
 */
class MaskView extends ViewGroup {

    private final View target;
    private final int graphStyle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF targetRect = new RectF();
    private final float density;

    MaskView(Context context, View target, int alpha, int graphStyle) {
        super(context);
        this.target = target;
        this.graphStyle = graphStyle;
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.argb(alpha, 0, 0, 0));
        path.setFillType(Path.FillType.EVEN_ODD);
        setWillNotDraw(false);
        setClickable(true);
    }

    void addComponent(View view, Component c) {
        view.setTag(c);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        updateTargetRect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Component c = (Component) child.getTag();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            float x;
            float y;
            switch (c.getAnchor()) {
                case Component.ANCHOR_LEFT:
                    x = targetRect.left - w;
                    y = fit(c.getFitPosition(), targetRect.top, targetRect.bottom, h);
                    break;
                case Component.ANCHOR_RIGHT:
                    x = targetRect.right;
                    y = fit(c.getFitPosition(), targetRect.top, targetRect.bottom, h);
                    break;
                case Component.ANCHOR_TOP:
                    x = fit(c.getFitPosition(), targetRect.left, targetRect.right, w);
                    y = targetRect.top - h;
                    break;
                case Component.ANCHOR_BOTTOM:
                    x = fit(c.getFitPosition(), targetRect.left, targetRect.right, w);
                    y = targetRect.bottom;
                    break;
                default: // ANCHOR_OVER
                    x = fit(c.getFitPosition(), targetRect.left, targetRect.right, w);
                    y = fit(c.getFitPosition(), targetRect.top, targetRect.bottom, h);
                    break;
            }
            int left = Math.round(x + c.getXOffset() * density);
            int top = Math.round(y + c.getYOffset() * density);
            child.layout(left, top, left + w, top + h);
        }
    }

    /** Where a side of length size starts along the target's edge from start to end. */
    private static float fit(int fitPosition, float start, float end, int size) {
        if (fitPosition == Component.FIT_START) {
            return start;
        }
        if (fitPosition == Component.FIT_END) {
            return end - size;
        }
        return (start + end - size) / 2;
    }

    private void updateTargetRect() {
        int[] mine = new int[2];
        int[] its = new int[2];
        getLocationInWindow(mine);
        target.getLocationInWindow(its);
        float left = its[0] - mine[0];
        float top = its[1] - mine[1];
        targetRect.set(left, top, left + target.getWidth(), top + target.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateTargetRect();
        path.reset();
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (graphStyle == Component.CIRCLE) {
            float radius = Math.max(targetRect.width(), targetRect.height()) / 2;
            path.addCircle(targetRect.centerX(), targetRect.centerY(), radius, Path.Direction.CW);
        } else {
            path.addRect(targetRect, Path.Direction.CW);
        }
        canvas.drawPath(path, paint);
    }
}
