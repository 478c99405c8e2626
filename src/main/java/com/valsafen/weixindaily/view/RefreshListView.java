/*
 * Adds a ListLoadingFooterView and listens to its own scrolling. When scrolling stops with the
 * footer in view and the footer is Idle, it sets Loading and asks the listener for the next page.
 * Loading stays set until the caller sets Idle again, or EMPTY to stop paging.
 */
package com.valsafen.weixindaily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滚动到底部时加载下一页的 ListView
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadNextListener {
        void onLoadNext();
    }

    private final ListLoadingFooterView footerView;
    private OnLoadNextListener loadNextListener;

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = new ListLoadingFooterView(context);
        // Not selectable; getCount counts it, so a list with no data has a count of 1.
        addFooterView(footerView, null, false);
        setOnScrollListener(this);
    }

    public void setLoadNextListener(OnLoadNextListener loadNextListener) {
        this.loadNextListener = loadNextListener;
    }

    public void setState(ListLoadingFooterView.State state) {
        footerView.setState(state);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滚动停在底部时加载下一页；没有数据、加载中或没有更多时不加载
        if (scrollState == SCROLL_STATE_IDLE && loadNextListener != null
                && footerView.getState() == ListLoadingFooterView.State.Idle
                && getCount() > getFooterViewsCount() && getLastVisiblePosition() >= getCount() - 1) {
            // Set before the callback, so a listener that answers at once with Idle or EMPTY is
            // not overwritten.
            setState(ListLoadingFooterView.State.Loading);
            loadNextListener.onLoadNext();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
