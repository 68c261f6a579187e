/*
 * Extends ListView with a pull-down header and a load-more footer, both built in code in the
 * constructor. onTouchEvent tracks a drag that starts while row 0 is visible and turns half the
 * drag distance into how much of the header shows, through setState. On release it either fires
 * onRefresh or hides the header again. onScrollStateChanged fires onLoadMore when the list stops
 * at its last row, and the loading flag blocks further calls until onLoadMoreComplete. The host
 * must call onRefreshComplete after a refresh, because the header stays open in REFRESHING and
 * pulls are ignored until then.
 */
package com.welbeno.android.smb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welbeno.android.smb.kq.R;

/**
 * A ListView with a header row that appears when the list is pulled down from its top (release
 * past the header's height to refresh) and a footer row, footView, that asks for more rows when
 * the list is scrolled to its end while the footer is visible.
 * The header is row 0, so data rows start at position 1.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Header states: DONE is hidden, PULL is partly shown below the threshold, RELEASE is pulled
     * past headHeight, and REFRESHING is held fully open until onRefreshComplete.
     */
    private static final int DONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

    /** The load-more row; callers show or hide it depending on whether more rows exist. */
    public View footView;
    private LinearLayout headView;
    private TextView headText;
    /**
     * Measured header height, used both as the pull threshold and as the amount the top padding
     * goes negative to hide the header.
     */
    private int headHeight;
    private int state = DONE;
    /**
     * True from onLoadMore until onLoadMoreComplete, so repeated idle stops at the end do not
     * request the same page again.
     */
    private boolean loading;
    /**
     * Y where the pull started; -1 means no pull is being tracked because row 0 was not visible.
     */
    private float startY = -1;
    private OnRefreshListener onRefreshListener;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        headText = new TextView(context);
        headText.setGravity(Gravity.CENTER);
        headText.setPadding(0, pad, 0, pad);
        headText.setText(R.string.ptr_pull_to_refresh);
        headView = new LinearLayout(context);
        headView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        headView.addView(headText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Measured with unspecified specs before it is attached, so headHeight is the text height
        // plus its 15dp top and bottom padding.
        headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headHeight = headView.getMeasuredHeight();
        // A negative top padding equal to its own height hides the header; setState later shrinks
        // it to reveal the header.
        headView.setPadding(0, -headHeight, 0, 0);
        // The header takes position 0, so getFirstVisiblePosition() == 0 means the list is at its
        // top.
        addHeaderView(headView, null, false);

        TextView foot = new TextView(context);
        foot.setGravity(Gravity.CENTER);
        foot.setPadding(0, pad, 0, pad);
        foot.setText(R.string.ptr_load_more);
        footView = foot;
        addFooterView(footView, null, false);
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /** Hides the header again once a refresh has finished. */
    public void onRefreshComplete() {
        setState(DONE, 0);
    }

    /** Lets the footer ask for more rows again once a load has finished. */
    public void onLoadMoreComplete() {
        loading = false;
        ((TextView) footView).setText(R.string.ptr_load_more);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount counts the header and footer, so the last visible position equals getCount() -
        // 1 only when the footer row itself is on screen.
        if (scrollState == SCROLL_STATE_IDLE && !loading && onRefreshListener != null
                && footView.getVisibility() == VISIBLE && getLastVisiblePosition() == getCount() - 1) {
            loading = true;
            ((TextView) footView).setText(R.string.ptr_loading);
            onRefreshListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A drag is tracked only if the top row is in view; otherwise startY stays -1
                // until a later move finds row 0 visible.
                startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == REFRESHING || onRefreshListener == null) break;
                if (startY < 0 && getFirstVisiblePosition() == 0) startY = ev.getY();
                if (startY >= 0) {
                    // Halving makes the header follow at half speed: a 240 px drag reveals 120 px,
                    // which with headHeight 100 is RELEASE.
                    int pulled = (int) (ev.getY() - startY) / 2;
                    if (pulled > 0) {
                        setState(pulled > headHeight ? RELEASE : PULL, pulled);
                        // Keeping row 0 selected and returning true consumes the move, so the list
                        // does not scroll while the header opens.
                        setSelection(0);
                        return true;
                    }
                    // Dragging back above the start point cancels the pull and hides the header.
                    if (state != DONE) setState(DONE, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                if (state == RELEASE) {
                    setState(REFRESHING, headHeight);
                    onRefreshListener.onRefresh();
                } else if (state == PULL) {
                    setState(DONE, 0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setState(int state, int shown) {
        this.state = state;
        // shown is the visible header height in pixels: 0 gives padding -headHeight (hidden),
        // headHeight gives 0 (fully shown), and more opens extra space above the text.
        headView.setPadding(0, shown - headHeight, 0, 0);
        switch (state) {
            case RELEASE:
                headText.setText(R.string.ptr_release_to_refresh);
                break;
            case REFRESHING:
                headText.setText(R.string.ptr_refreshing);
                break;
            default:
                headText.setText(R.string.ptr_pull_to_refresh);
                break;
        }
    }
}
