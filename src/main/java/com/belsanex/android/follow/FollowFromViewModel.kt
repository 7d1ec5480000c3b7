/*
 * Feeds FollowViewModel's paging with one user's from-list, asking the data source for pageLimit
 * entries starting at itemCount.
 */
package com.belsanex.android.follow

import com.belsanex.android.data.model.Userinfo
import com.belsanex.android.ui.activity.BaseActivity
import rx.Observable

class FollowFromViewModel(ctx: BaseActivity, private val uid: Int) : FollowViewModel(ctx) {

    override fun getObservable(itemCount: Int): Observable<List<Userinfo>>
    {
        return dataSource.getFroms(itemCount, pageLimit, uid)
    }

}
