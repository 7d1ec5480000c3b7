/*
 * Runs a paged user search by nickname, 15 users per page, through UserSearchDataSource and fills
 * the inherited list that the fragment shows. search stores the name, clears the list and calls
 * onSetup to load the first page. onLoadMore requests the next page, using the current list size
 * as its offset. onRefresh reloads page zero. All three do nothing while the name is empty. Each
 * request is registered with the activity through addSubscription. The inherited flags
 * dataRefreshing, dataLoadingMore, isEmpty and hasMore change as results arrive.
 */
package com.belsanex.android.atperson

import com.belsanex.android.data.model.User
import com.belsanex.android.data.source.Subscription
import com.belsanex.android.data.source.UserSearchDataSource
import com.belsanex.android.ui.activity.BaseActivity

import rx.Subscriber

class PersonViewModel : IPersonViewModel {
    constructor(activity: BaseActivity) : super() {
        this.ctx = activity
        dataSource =
            UserSearchDataSource.getInstance(activity)
    }

    val ctx: BaseActivity
    private val dataSource: UserSearchDataSource
    private val pageLimit = 15
    private var searchname = ""

    override fun onRefresh() {
        if (searchname.isEmpty()) return

        // 获取第一页数据
        ctx.addSubscription(dataSource.findUsers(searchname,0,pageLimit), object : Subscriber<List<User>>() {
                override fun onNext(t: List<User>?) {
                    t?.also { add2List(it, true) }
                }

                override fun onCompleted() {
                    // The refreshing flag is cleared on completion or on error, not in onNext.
                    dataRefreshing.set(false)
                }

                override fun onError(e: Throwable?) {
                    Subscription.sendException("Refreshcomment", e?.message)
                    dataRefreshing.set(false)
                }
            })
    }

    override fun onLoadMore() {
        if (searchname.isEmpty()) return
        if (!hasMore) return
        // The offset is the number of users already held; after two full pages it is 30.
        ctx.addSubscription(dataSource.findUsers(searchname, list.size, pageLimit), object : Subscriber<List<User>>() {
                override fun onNext(t: List<User>?) {
                    t?.also { add2List(it) }
                    // A null result or a short page, for example 9 users out of 15, marks the end,
                    // so later load-more calls return early.
                    if (t == null || t.size < pageLimit)
                        this@PersonViewModel.hasMore = false
                    // The loading flag is cleared in onNext and onError, since onCompleted does
                    // nothing here.
                    dataLoadingMore.set(false)
                }

                override fun onCompleted() {}
                override fun onError(e: Throwable?) {
                    Subscription.sendException("Loadmorecomment", e?.message)
                    hasMore = false
                    dataLoadingMore.set(false)
                }
            })
    }

    override fun search(nickname: String) {
        this.searchname = nickname
        clearList()
        onSetup()
    }

    override fun onSetup() {
        if (searchname.isEmpty()) return
        // Captures the name this request was made for, so onNext can compare it with the name
        // current when the answer arrives.
        val name = searchname
        ctx.addSubscription(dataSource.findUsers(searchname, 0, pageLimit), object : Subscriber<List<User>>() {
                override fun onCompleted() {}
                override fun onError(e: Throwable?) {
                    Subscription.sendException("setup comment", e?.message)
                }

                override fun onNext(t: List<User>?) {
                    // A late answer for a name searched before is dropped.
                    if (name != searchname) return
                    t?.also {
                        // An empty result only sets isEmpty and adds nothing; a non-empty one
                        // resets it and appends.
                        if (it.isEmpty())
                            this@PersonViewModel.isEmpty.set(true)
                        else {
                            isEmpty.set(false)
                            this@PersonViewModel.add2List(it)
                        }
                    }
                }
            })
    }
}
