/*
 * Pairs a TooltipView bubble with the view it points at, and adds the bubble as a child of a root
 * ViewGroup: the view's root view or the activity's decor view. The setters only store values.
 * show() must come after them and after both views are laid out, because it measures the bubble
 * against the root's width, places it from window coordinates, and offsets it by translation. A
 * click on the bubble, or the autoHide timer, removes it again.
 */
package com.welbeno.attendance.widget.jly;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welbeno.android.smb.kq.R;

/**
 * A bubble with a text, shown over the window right below (or above) a view with an arrow
 * pointing at it. Built with on(...), then autoHide/corner/position/text, then show().
 */
public class ViewTooltip {

    public enum Position {
        TOP, BOTTOM
    }

    private final View view;
    private final ViewGroup root;
    private final TooltipView tooltip;
    private boolean autoHide;
    private long duration;

    private ViewTooltip(ViewGroup root, View view) {
        this.root = root;
        this.view = view;
        this.tooltip = new TooltipView(view.getContext());
    }

    public static ViewTooltip on(View view) {
        // The root view is cast to ViewGroup, so the bubble joins whatever hierarchy the view is
        // attached in.
        return new ViewTooltip((ViewGroup) view.getRootView(), view);
    }

    public static ViewTooltip on(Fragment fragment, View view) {
        return on(fragment.getActivity(), view);
    }

    public static ViewTooltip on(Activity activity, View view) {
        return new ViewTooltip((ViewGroup) activity.getWindow().getDecorView(), view);
    }

    public ViewTooltip autoHide(boolean autoHide, long duration) {
        this.autoHide = autoHide;
        this.duration = duration;
        return this;
    }

    public ViewTooltip corner(int corner) {
        tooltip.corner = corner;
        return this;
    }

    public ViewTooltip position(Position position) {
        tooltip.position = position;
        return this;
    }

    public ViewTooltip text(String text) {
        tooltip.setText(text);
        return this;
    }

    public void show() {
        // Padding depends on position, so it is applied here, after position() may have changed it
        // and before measuring.
        tooltip.applyPadding();
        // The bubble may be as wide as the root; its height is left free.
        tooltip.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] target = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(target);
        root.getLocationInWindow(origin);
        int width = tooltip.getMeasuredWidth();
        // Subtracting the root's window location makes every coordinate relative to the root.
        int centerX = target[0] - origin[0] + view.getWidth() / 2;
        // Centred on the target, then clamped inside the root. With root width 1080, bubble 300
        // and target centre 1000, x is 780 rather than 850.
        int x = Math.max(0, Math.min(root.getWidth() - width, centerX - width / 2));
        // BOTTOM puts the bubble's top at the view's bottom edge; TOP puts its bottom at the
        // view's top edge.
        int y = tooltip.position == Position.BOTTOM
                ? target[1] - origin[1] + view.getHeight()
                : target[1] - origin[1] - tooltip.getMeasuredHeight();
        // The arrow sits at the target's centre measured from the bubble's left edge, which is
        // 1000 − 780 = 220 in the example above.
        tooltip.arrowX = centerX - x;
        tooltip.setTranslationX(x);
        tooltip.setTranslationY(y);
        tooltip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        // Placement comes from the translations set above; these params only size the bubble.
        root.addView(tooltip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        if (autoHide) {
            // Posted on the bubble; if a click has already removed it, hide() finds no parent and
            // does nothing.
            tooltip.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            }, duration);
        }
    }

    private void hide() {
        // The parent check turns a second call into a no-op.
        if (tooltip.getParent() != null) root.removeView(tooltip);
    }

    /** The bubble: a rounded box with an arrow on the side facing the view, the text inside. */
    static class TooltipView extends TextView {
        /**
         * Corner radius in pixels for the box, 0 unless corner() is called.
         */
        int corner;
        /**
         * The arrow tip's x in the bubble's own coordinates, set by show().
         */
        int arrowX;
        Position position = Position.BOTTOM;
        /**
         * 8 dp in pixels, used as both the arrow's half-width and its height.
         */
        private final int arrowSize;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF rect = new RectF();

        TooltipView(Context context) {
            super(context);
            arrowSize = (int) (8 * getResources().getDisplayMetrics().density);
            setTextColor(Color.WHITE);
            paint.setColor(getResources().getColor(R.color.app_theme));
        }

        void applyPadding() {
            int p = (int) (10 * getResources().getDisplayMetrics().density);
            // Extra padding of arrowSize on the arrow's side keeps the text out of the arrow
            // strip.
            setPadding(p, p + (position == Position.BOTTOM ? arrowSize : 0), p, p + (position == Position.TOP ? arrowSize : 0));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            boolean below = position == Position.BOTTOM;
            // The box leaves an arrowSize strip at the top when the bubble is below the view, and
            // at the bottom when it is above.
            rect.set(0, below ? arrowSize : 0, getWidth(), getHeight() - (below ? 0 : arrowSize));
            path.reset();
            path.addRoundRect(rect, corner, corner, Path.Direction.CW);
            float edge = below ? rect.top : rect.bottom;
            float tip = below ? 0 : getHeight();
            // The arrow's x is kept at least arrowSize from each side so its base stays inside the
            // box width. With arrowSize 16 and width 300, an arrowX of 5 is drawn at 16.
            float ax = Math.max(arrowSize, Math.min(getWidth() - arrowSize, arrowX));
            path.moveTo(ax - arrowSize, edge);
            path.lineTo(ax, tip);
            path.lineTo(ax + arrowSize, edge);
            path.close();
            canvas.drawPath(path, paint);
            // The text is drawn after the shape so it lies on top.
            super.onDraw(canvas);
        }
    }
}
