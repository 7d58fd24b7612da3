/*
 * Adds two text rows to a list: a header that starts a refresh when a touch beginning with the
 * first row visible is released more than a quarter of the list's height lower, and a footer that
 * asks for more rows when tapped. A refresh shows the refreshing text with an animation and calls
 * onRefresh; the caller runs stopRefresh when done. Both actions go to the listener from
 * setListViewListener, so it must be set before touches or taps reach the list.
 */
package com.calvofen.android.sync.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.calvofen.android.R;
import com.calvofen.framework.android.utils.DimensionUtils;

/**
 * A list whose header (list position 0) refreshes it when the list is pulled down from its top,
 * and whose footer loads more when tapped.
 */
public class PullRefreshListView extends ListView implements View.OnClickListener {

    /**
     * Header row at list position 0, not selectable; shows either the hint or the refreshing text.
     */
    private final TextView header;
    private final TextView footer;
    private PullRefreshListener listener;
    private boolean pullRefreshEnable;
    private int refreshAnimation;
    /**
     * Y of the last down touch if it began with position 0 visible, else -1, meaning no pull is
     * tracked.
     */
    private float downY = -1;

    public PullRefreshListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.header = newText(context, R.string.pull_refresh_hint);
        this.addHeaderView(this.header, null, false);
        this.footer = newText(context, R.string.pull_refresh_load_more);
        // Only the footer listens for taps; each tap calls onLoadMore, whether or not pull refresh
        // is enabled.
        this.footer.setOnClickListener(this);
        this.addFooterView(this.footer, null, false);
    }

    private static TextView newText(final Context context, final int resId) {
        final TextView text = new TextView(context);
        // 16 dp on each side, converted to pixels for this screen.
        final int padding = DimensionUtils.dp2px(context, 16);
        text.setPadding(padding, padding, padding, padding);
        text.setGravity(Gravity.CENTER);
        text.setText(resId);
        return text;
    }

    public void setPullRefreshEnable(final boolean enable) {
        this.pullRefreshEnable = enable;
    }

    public void setListViewListener(final PullRefreshListener listener) {
        this.listener = listener;
    }

    public void setTextColorResource(final int resId) {
        this.header.setTextColor(this.getResources().getColor(resId));
        this.footer.setTextColor(this.getResources().getColor(resId));
    }

    /**
     * The animation the header plays while refreshing.
     */
    public void setRefreshAnimation(final int resId) {
        this.refreshAnimation = resId;
    }

    /**
     * Until this runs, the header keeps the refreshing text and its animation.
     */
    public void stopRefresh() {
        this.header.clearAnimation();
        this.header.setText(R.string.pull_refresh_hint);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        if (MotionEvent.ACTION_DOWN == ev.getAction()) {
            // Any down touch with position 0 scrolled away resets tracking to -1, so it cannot
            // start a refresh.
            this.downY = this.getFirstVisiblePosition() == 0 ? ev.getY() : -1;
        } else if (MotionEvent.ACTION_UP == ev.getAction() && this.pullRefreshEnable
                && this.downY >= 0 && ev.getY() - this.downY > this.getHeight() / 4) {
            // pulled down from the top by a quarter of the list's height
            this.downY = -1;
            // For example, an 800 px list needs more than 800 / 4 = 200 px: down at y 50 and up at
            // y 260 (210 px) refreshes, up at y 240 does not.
            this.header.setText(R.string.pull_refresh_refreshing);
            this.header.startAnimation(AnimationUtils.loadAnimation(this.getContext(),
                    this.refreshAnimation));
            this.listener.onRefresh();
        }

        // The event always reaches ListView as well, so scrolling and clicks keep working during a
        // pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onClick(final View v) {
        this.listener.onLoadMore();
    }
}
