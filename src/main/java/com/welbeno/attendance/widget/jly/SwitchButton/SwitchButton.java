package com.welbeno.attendance.widget.jly.SwitchButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.welbeno.android.smb.kq.R;

/**
 * An on/off switch drawn as a rounded track with a round thumb; a tap toggles it. The
 * OnCheckedChangeListener hears setChecked only when it changes mIsChecked, so a caller that sets
 * mIsChecked first restores a saved state silently.
 */
public class SwitchButton extends CompoundButton {

    /** The state the switch is drawn in; setChecked keeps it in step. */
    public boolean mIsChecked;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != mIsChecked;
        super.setChecked(checked);
        mIsChecked = checked;
        invalidate();
        if (changed && listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float r = h / 2;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        paint.setColor(mIsChecked ? getResources().getColor(R.color.app_theme) : Color.LTGRAY);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        float cx = mIsChecked ? rect.right - r : rect.left + r;
        canvas.drawCircle(cx, rect.centerY(), r - 2 * getResources().getDisplayMetrics().density, paint);
    }
}
