/*
 * Lays out child 0 at the row's full width and the other visible children side by side to its
 * right, outside the visible area. It reveals them by scrolling the view's own content
 * horizontally. The scroll offset stays between 0 and menuWidth, the summed width of the menu
 * children, which onLayout recomputes. onInterceptTouchEvent claims a gesture once it turns mostly
 * horizontal. onTouchEvent then follows the finger and, on release, smoothScroll animates the row
 * fully open or closed.
 */
package com.welbeno.attendance.widget.jly.SwipeMenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child is the content and whose other children are a menu (e.g. a delete
 * button) laid out past its right edge. Swiping left reveals the menu; swiping back or tapping the
 * content closes it.
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * The distance in pixels a finger must travel before a move counts as a drag.
     */
    private int touchSlop;
    /**
     * Recomputed in every onLayout, and it bounds the scroll range to 0 through this value.
     */
    private int menuWidth;
    /**
     * downX and downY mark where the gesture began. lastX is the previous move's x, used to scroll
     * by the change between moves.
     */
    private float downX, downY, lastX;
    private boolean dragging;
    /**
     * Kept so that a new animation or quickClose can cancel the one still running.
     */
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Only the content child sets the row's width; the menu children never widen it
            // because they sit off screen.
            if (i == 0) contentWidth = child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(contentWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        // Children that ask for match_parent height fill the row's height.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && child.getLayoutParams().height == LayoutParams.MATCH_PARENT) {
                // The content child is stretched to the row's measured width even if it measured
                // narrower, while a menu child keeps its own measured width.
                child.measure(MeasureSpec.makeMeasureSpec(i == 0 ? getMeasuredWidth() : child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Each child is placed right after the previous one. For example, a 400 px row with
            // two 80 px menu buttons puts them at 400–480 and 480–560, giving menuWidth 160.
            int w = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + w, child.getMeasuredHeight());
            if (i > 0) menuWidth += w;
            left += w;
        }
        // If menu children shrank or were hidden while the row was open, the offset is pulled back
        // so no empty space shows past the menu.
        if (getScrollX() > menuWidth) scrollTo(menuWidth, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Coordinates are relative to the view and ignore scrolling. With width 400 and
                // scrollX 160, a down at x 200 lands on the visible content and is taken, while
                // one at x 300 reaches the menu button.
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // While open, a touch on the content closes the menu instead of reaching the row.
                return getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A move becomes a drag only past the slop and when it is more horizontal than
                // vertical, so vertical list scrolling still reaches the parent.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    lastX = ev.getX();
                    // Stops ancestors such as a list from taking the rest of this gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Returning true on down keeps this view receiving the gesture when no child
                // consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance is checked here, since the gesture already belongs to
                // this view.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // A leftward finger move raises the offset. For example, scrollX 40, lastX 300
                    // and x 280 give 60, which is then clamped to 0 through menuWidth.
                    int x = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                // A release more than half open snaps open; otherwise the row closes. With
                // menuWidth 160, a release at 81 opens and one at 80 closes. A tap without a drag
                // always closes.
                if (dragging && getScrollX() > menuWidth / 2) {
                    smoothScroll(menuWidth);
                } else {
                    smoothClose();
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Scrolls the menu shut with an animation. */
    public void smoothClose() {
        smoothScroll(0);
    }

    /** Shuts the menu at once. */
    public void quickClose() {
        // Cancelling first stops a running animation from scrolling the row back after this jump.
        if (animator != null) animator.cancel();
        scrollTo(0, 0);
    }

    /**
     * Animates from the current offset to target over 200 ms, replacing any animation still
     * running so two never drive scrollX at once.
     */
    private void smoothScroll(int target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(getScrollX(), target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }
}
