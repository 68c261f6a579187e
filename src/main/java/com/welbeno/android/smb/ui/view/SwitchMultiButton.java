/*
 * Draws tabTexts.length equal segments across its width inside a rounded outline, with the
 * selected segment filled in the theme colour and its text in white. onMeasure gives every segment
 * the widest text plus 24dp. onTouchEvent maps the x of a lifted finger to a segment and reports
 * it. The setters return this so they can be chained, and setText requests a new layout because
 * the width depends on the texts.
 */
package com.welbeno.android.smb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.welbeno.android.smb.kq.R;

/**
 * A row of equal segment buttons with one selected. Tapping a segment selects it and reports its
 * position and text to the OnSwitchListener.
 */
public class SwitchMultiButton extends View {

    public interface OnSwitchListener {
        void onSwitch(int position, String tabText);
    }

    /**
     * Empty until setText; with no texts nothing is drawn and no tap is reported.
     */
    private String[] tabTexts = new String[0];
    private int selectedTab;
    private OnSwitchListener onSwitchListener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public SwitchMultiButton(Context context) {
        this(context, null);
    }

    public SwitchMultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public SwitchMultiButton setText(String... tabTexts) {
        this.tabTexts = tabTexts;
        requestLayout();
        invalidate();
        return this;
    }

    public SwitchMultiButton setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
        return this;
    }

    /** Selects a segment without reporting it; only a tap reports to the listener. */
    public SwitchMultiButton setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
        invalidate();
        return this;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        float widest = 0;
        for (String text : tabTexts) widest = Math.max(widest, paint.measureText(text));
        // For example, a widest text of 60 px at density 2 gives (60 + 48) * 3 = 324 px for three
        // segments.
        int width = (int) ((widest + 24 * density) * tabTexts.length);
        // resolveSize lets an exact or smaller parent limit override this width; the height
        // defaults to 32dp.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (tabTexts.length == 0) return;
        float density = getResources().getDisplayMetrics().density;
        int color = getResources().getColor(R.color.app_theme);
        float tabWidth = (float) getWidth() / tabTexts.length;
        float radius = 4 * density;
        float stroke = density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(color);
        // Insetting by half the stroke keeps the outline's full width inside the view.
        rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Dividers go only between segments, so n segments get n - 1 lines.
        for (int i = 1; i < tabTexts.length; i++) {
            canvas.drawLine(tabWidth * i, 0, tabWidth * i, getHeight(), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        // The selection fill uses the same corner radius as the outline, so its outer corners
        // match.
        rect.set(tabWidth * selectedTab, 0, tabWidth * (selectedTab + 1), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the text vertically: ascent is negative, so subtracting the mean of ascent and
        // descent puts the middle of the glyphs at half the height.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < tabTexts.length; i++) {
            paint.setColor(i == selectedTab ? Color.WHITE : color);
            canvas.drawText(tabTexts[i], tabWidth * i + tabWidth / 2, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Selection happens only on lift; returning true for every event keeps the gesture coming
        // to this view, so ACTION_UP arrives.
        if (event.getAction() == MotionEvent.ACTION_UP && tabTexts.length > 0) {
            int tab = (int) (event.getX() / ((float) getWidth() / tabTexts.length));
            // Clamped because a finger lifted outside the view can give an index below 0 or past
            // the last segment.
            tab = Math.max(0, Math.min(tabTexts.length - 1, tab));
            selectedTab = tab;
            invalidate();
            // The listener is called even when the tapped segment was already selected.
            if (onSwitchListener != null) onSwitchListener.onSwitch(tab, tabTexts[tab]);
        }
        return true;
    }
}
