/*
 * Searches users by nickname and fills the list and empty flag inherited from
 * IUserSearchViewModel. Each search clears earlier results and returns early on an empty nickname.
 * Otherwise it subscribes through the activity to the data source's model query, sets the flag
 * from each emitted Userinfo list and appends it. Errors are sent with the "UserSearch" tag.
 */
package com.belsanex.android.search.user

import com.belsanex.android.data.model.Userinfo
import com.belsanex.android.data.source.Subscription
import com.belsanex.android.data.source.UserSearchDataSource
import com.belsanex.android.ui.activity.BaseActivity
import rx.Subscriber

class UserSearchViewModel(val ctx: BaseActivity) : IUserSearchViewModel() {
    val dataSource = UserSearchDataSource.getInstance(ctx)
    override fun search(nickname: String) {
        clearList()
        if (nickname.isEmpty()) return
        ctx.addSubscription(dataSource.getModels(nickname), object : Subscriber<Any>() {
            override fun onCompleted() {
            }

            override fun onError(e: Throwable?) {
                Subscription.sendException("UserSearch", e?.message)
            }

            override fun onNext(t: Any?) {
                (t as? List<Userinfo>?)?.let {
                    isEmpty.set(it.isEmpty())
                    add2List(it)
                }
            }

        })
    }

    override fun onSetup() {
        // The flag comes from the list itself, so results still held in the list are not shown as
        // empty when the view is created again.
        isEmpty.set(list.isEmpty())
    }
}
