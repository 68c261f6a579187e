/*
 * A TextView styled as a white rounded label with a theme-coloured outline, whose own click and
 * long-click handlers forward to one OnTagClickListener. The position it passes on is read from
 * the parent at click time, so it stays current after tags before it are inserted or removed.
 */
package com.welbeno.attendance.widget.jly.TagView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbeno.android.smb.kq.R;

/**
 * One text tag of a TagContainerLayout: a rounded outlined label that reports a click or a long
 * click together with its position in the container.
 */
public class TagView extends TextView {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);
    }

    private OnTagClickListener listener;

    public TagView(Context context, String text) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setText(text);
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setPadding((int) (10 * density), (int) (5 * density), (int) (10 * density), (int) (5 * density));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(15 * density);
        background.setColor(Color.WHITE);
        // The stroke is 1 dp, truncated to whole pixels.
        background.setStroke((int) density, getResources().getColor(R.color.app_theme));
        setBackground(background);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onTagClick(getPosition(), getText().toString());
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) listener.onTagLongClick(getPosition(), getText().toString());
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    private int getPosition() {
        // Valid only while the tag is attached to a ViewGroup; the index is looked up again on
        // every call.
        return ((ViewGroup) getParent()).indexOfChild(this);
    }
}
