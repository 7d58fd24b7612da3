package com.calvofen.android.sync.ui.widget;

/**
 * Told when a PullRefreshListView is pulled down to refresh or asked for more.
 */
public interface PullRefreshListener {

    void onRefresh();

    void onLoadMore();
}
