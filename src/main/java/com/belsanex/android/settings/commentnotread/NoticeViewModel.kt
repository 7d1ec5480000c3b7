package com.belsanex.android.settings.commentnotread

import com.belsanex.android.data.model.IData
import com.belsanex.android.data.source.Subscription
import com.belsanex.android.ui.activity.BaseActivity
import com.belsanex.android.ui.viewmodel.BaseListFragmentViewModel

import rx.Observable
import rx.Subscriber

/**
 * Pages a notice list (unread comments, @-mentions); subclasses only choose the query in
 * getObservable.
 */
abstract class NoticeViewModel<T : IData>(val ctx: BaseActivity) : BaseListFragmentViewModel<T>() {
    /**
     * Page size. A page shorter than this ends paging.
     */
    protected val pageLimit = 15

    /**
     * The rows the server has given so far, read ones included: where its next page starts.
     */
    private var loaded = 0

    abstract fun getObservable(itemCount: Int): Observable<List<T>>

    /**
     * The server's lists hold the notices already read too; only the unread ones are listed.
     */
    abstract fun isRead(item: T): Boolean

    private fun load(itemCount: Int, refresh: Boolean = false) {
        ctx.addSubscription(getObservable(itemCount), object : Subscriber<List<T?>?>() {
            override fun onCompleted() {}

            override fun onError(e: Throwable?) {
                Subscription.sendException("load notices", e?.message)
                // A failed page stops further paging.
                if (itemCount > 0) hasMore = false
                dataRefreshing.set(false)
                dataLoadingMore.set(false)
            }

            override fun onNext(t: List<T?>?) {
                loaded = itemCount + (t?.size ?: 0)
                add2List((t ?: emptyList()).filter { it != null && !isRead(it) }, refresh)
                if (!refresh && (t == null || t.size < pageLimit)) hasMore = false
                dataRefreshing.set(false)
                dataLoadingMore.set(false)
            }
        })
    }

    override fun onSetup() = load(0)

    override fun onRefresh() = load(0, true)

    override fun onLoadMore() {
        if (hasMore) load(loaded)
    }
}
