/*
 * Creates a TagView for each added string, keeps the tags as its children in order, and hands its
 * single click listener to each one; getTags reads the texts back in that order. onMeasure and
 * onLayout run the same wrapping walk. A tag that would pass the available width starts a new row
 * unless it is first on its row, with gap pixels between tags and between rows. The two walks must
 * stay in step, or the measured size and the placement disagree.
 */
package com.welbeno.attendance.widget.jly.TagView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out text tags left to right, wrapping to a new line when a row is full. Tags are added,
 * inserted and removed by position, and each one reports clicks to the container's listener.
 */
public class TagContainerLayout extends ViewGroup {

    /**
     * 8 dp in pixels, used both between tags on a row and between rows.
     */
    private int gap;
    private TagView.OnTagClickListener listener;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void addTag(String text) {
        addTag(text, getChildCount());
    }

    public void addTag(String text, int position) {
        TagView tag = new TagView(getContext(), text);
        // A tag added after setOnTagClickListener receives the current listener here. A tag added
        // earlier receives it when that method loops over the children.
        tag.setOnTagClickListener(listener);
        addView(tag, position, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void removeTag(int position) {
        removeViewAt(position);
    }

    public List<String> getTags() {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            // Every child must be a TagView; any other view added through addView makes this cast
            // throw.
            tags.add(((TagView) getChildAt(i)).getText().toString());
        }
        return tags;
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.listener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            ((TagView) getChildAt(i)).setOnTagClickListener(listener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit, every tag fits on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int available = maxWidth - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The check on x keeps a tag wider than the row on a row of its own. For example, with
            // available 300, tags 120 wide and gap 16, tags go at 0 and 136 (ending at 256), and
            // the third would end at 392, so it wraps.
            if (x > 0 && x + w > available) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += w + gap;
            // x already includes a trailing gap, which is subtracted when recording the row's
            // right edge.
            widest = Math.max(widest, x - gap);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int width = widest + getPaddingLeft() + getPaddingRight();
        // y is the top of the last row, so that row's height is added once more. An empty
        // container measures as its padding only.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps against the width actually assigned, r minus l less padding.
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > available) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
