/*
 * Searches places by text and fills the list and empty flag inherited from IPlaceSearchViewModel.
 * Each search clears earlier results, then subscribes through the hosting activity to the data
 * source's place query. Each emitted list sets the flag and is appended; errors are only reported.
 */
package com.belsanex.android.search.place

import com.belsanex.android.data.model.Place
import com.belsanex.android.data.source.Subscription
import com.belsanex.android.data.source.UserSearchDataSource
import com.belsanex.android.ui.activity.BaseActivity
import rx.Subscriber

class PlaceSearchViewModel(val ctx: BaseActivity) : IPlaceSearchViewModel() {
    val dataSource = UserSearchDataSource.getInstance(ctx)
    override fun search(place: String) {
        clearList()
        // An empty query leaves the list cleared and makes no request, and the empty flag keeps
        // whatever value it had before.
        if (place.isEmpty()) return
        ctx.addSubscription(dataSource.getPlaces(place), object : Subscriber<Any>() {
            override fun onCompleted() {
            }

            override fun onError(e: Throwable?) {
                Subscription.sendException("PlaceSearch", e?.message)
            }

            override fun onNext(t: Any?) {
                (t as? List<Place>?)?.let {
                    isEmpty.set(it.isEmpty())
                    add2List(it)
                }
            }

        })
    }

    override fun onSetup() {
        isEmpty.set(true)
    }
}
