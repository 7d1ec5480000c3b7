// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), a library no registry
// here serves: a layout wrapping one list view. A downward drag from the top of the list calls
// onRefresh once until finishRefreshing(); an upward drag at the list's end, or (auto load-more)
// scrolling its RecyclerView to the end, calls onLoadMore once until finishLoadmore().
// A disabled direction does nothing. The header view shows while refreshing.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Watches vertical drags over the single wrapped list. It calls the listener as soon as a drag
 * passes the touch slop at the list's top or end. The header is only shown or hidden, whereas the
 * library's layout moves it with the pull and starts refreshing on release. The refreshing and
 * loadingMore flags stop either callback from repeating until the matching finish call.
 */
public class TwinklingRefreshLayout extends FrameLayout {
    private View headerView;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean autoLoadMore = false;
    private boolean refreshing = false;
    private boolean loadingMore = false;
    private float downY;
    private boolean dragTaken;
    private RecyclerView scrolledList;
    private final int touchSlop;

    private final RecyclerView.OnScrollListener endListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (autoLoadMore && dy > 0 && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        if (header != null) {
            header.setVisibility(refreshing ? VISIBLE : GONE);
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    public void finishRefreshing() {
        refreshing = false;
        if (headerView != null) {
            headerView.setVisibility(GONE);
        }
    }

    public void finishLoadmore() {
        loadingMore = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View list = listView();
        scrolledList = list == null ? null : findRecyclerView(list);
        if (scrolledList != null) {
            scrolledList.addOnScrollListener(endListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scrolledList != null) {
            scrolledList.removeOnScrollListener(endListener);
            scrolledList = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragTaken = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View list = listView();
                float dy = ev.getY() - downY;
                if (list == null || Math.abs(dy) <= touchSlop) {
                    break;
                }
                if (dy > 0 && enableRefresh && !list.canScrollVertically(-1)) {
                    startRefresh();
                    dragTaken = true;
                    return true;
                }
                if (dy < 0 && enableLoadmore && !list.canScrollVertically(1)) {
                    startLoadMore();
                    dragTaken = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // the rest of a gesture taken over in onInterceptTouchEvent, or one that no child took
        // (an empty list hidden behind its empty view), which is followed here the same way
        if (!dragTaken) {
            onInterceptTouchEvent(ev);
        }
        return true;
    }

    private void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (headerView != null) {
            headerView.setVisibility(VISIBLE);
            headerView.bringToFront();
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (loadingMore || !enableLoadmore) {
            return;
        }
        loadingMore = true;
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    /** The wrapped list: the first child that is not the header. */
    private View listView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView) {
                return child;
            }
        }
        return null;
    }

    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
