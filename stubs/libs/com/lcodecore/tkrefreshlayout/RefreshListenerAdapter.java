// Stand-in for TwinklingRefreshLayout's RefreshListenerAdapter (com.lcodecore.tkrefreshlayout),
// a library no registry here serves: the listener that TwinklingRefreshLayout calls.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    /** A downward drag from the top of the list; the layout waits for finishRefreshing(). */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /** The end of the list was reached; the layout waits for finishLoadmore(). */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
