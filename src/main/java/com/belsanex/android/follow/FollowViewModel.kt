/*
 * Pages users from FollowDataSource into the list kept by BaseListFragmentViewModel, and
 * subclasses only choose the query that getObservable runs. Setup clears the list and loads the
 * first page. Refresh fetches again from offset 0, and load-more fetches from the current list
 * size. Each request is registered through the activity's addSubscription. Failures are logged and
 * passed to Subscription.sendException.
 */
package com.belsanex.android.follow

import com.belsanex.android.data.model.Userinfo
import com.belsanex.android.data.source.FollowDataSource
import com.belsanex.android.data.source.Subscription
import com.belsanex.android.ui.activity.BaseActivity
import com.belsanex.android.ui.viewmodel.BaseListFragmentViewModel
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info
import rx.Observable
import rx.Subscriber

abstract class FollowViewModel(val ctx: BaseActivity) : BaseListFragmentViewModel<Userinfo>(),AnkoLogger{
    /**
     * Sets the page size, and load-more treats any page shorter than this as the last one.
     */
    protected val pageLimit = 15
    protected val dataSource = FollowDataSource.getInstance(ctx)
    abstract fun getObservable(itemCount:Int): Observable<List<Userinfo>>

    override fun onSetup() {
        // Clears first so the first page is not appended to rows left over from an earlier setup.
        clearList()
        ctx.addSubscription(getObservable(0),object:Subscriber<List<Userinfo>>(){
            override fun onNext(t: List<Userinfo>?) {
                t?.let {
                    add2List(it)
                    info("setup ${it.size} and all is ${list.size}")
                }
            }

            override fun onCompleted() {
                info("Setup Completed")
            }

            override fun onError(e: Throwable?) {
                Subscription.sendException("setup follow",e?.message)
                info("setup ${e?.message}")
            }

        })
    }

    override fun onRefresh() {
        ctx.addSubscription(getObservable(0),object:Subscriber<List<Userinfo>>(){
            override fun onNext(t: List<Userinfo>?) {
                t?.let {
                    add2List(it,true)
                    info("refresh ${it.size}")
                }
            }

            override fun onCompleted() {
                info("refresh Complete")
                // The refreshing flag is reset only in onCompleted or onError, so a refresh that
                // emits no list still clears it.
                dataRefreshing.set(false)
            }

            override fun onError(e: Throwable?) {
                 info("refresh ${e?.message}")
                Subscription.sendException("refresh follow",e?.message)
                dataRefreshing.set(false)
            }

        })
    }

    override fun onLoadMore() {
        // Uses the row count as the offset, so with 30 rows held the next request asks for 15 rows
        // starting at 30.
        ctx.addSubscription(getObservable(list.size),object:Subscriber<List<Userinfo>>(){
            override fun onNext(t: List<Userinfo>?) {
                t?.let {
                    add2List(it)
                    info("loadmore ${it.size} and all is ${list.size}")
                }
                // A null or short page stops paging. After 30 rows, a reply of 7 sets hasMore to
                // false, while a full reply of 15 leaves it unchanged.
                if(t==null || t.size<pageLimit){
                    hasMore=false
                }
                // Clears the loading flag in onNext and in onError rather than in onCompleted.
                dataLoadingMore.set(false)
            }

            override fun onCompleted() {
                info("loadMore Completed")
            }

            override fun onError(e: Throwable?) {
                info("loadmore ${e?.message}")
                Subscription.sendException("loadmore follow",e?.message)
                hasMore=false
                dataLoadingMore.set(false)
            }

        })
    }


}
