/*
 * Handles follow operations from one shared instance, forwarding each call to the remote source.
 * The listing methods turn a count of items already shown into a page number. cancelTo also
 * removes the follow from the local store.
 */
package com.belsanex.android.data.source

import android.content.Context

import com.belsanex.android.data.model.Follow
import com.belsanex.android.data.model.Userinfo
import com.belsanex.android.data.source.local.FollowLocalDataSource
import com.belsanex.android.data.source.remote.FollowRemoteDataSource

import rx.Observable

class FollowDataSource private constructor(val ctx: Context) {

    val remote: FollowRemoteDataSource
    val local: FollowLocalDataSource

    /**
     * Cleared whenever a follower or followee page arrives. No method of this class sets it to
     * true.
     */
    var isDirtyCache = false

    companion object {
        private var INSTANCE : FollowDataSource? = null

        @Synchronized
        fun getInstance(ctx: Context): FollowDataSource {
            if (INSTANCE == null) {
                INSTANCE = FollowDataSource(ctx.applicationContext)
            }
            return INSTANCE as FollowDataSource
        }
    }

    init {
        remote = FollowRemoteDataSource(ctx)
        local = FollowLocalDataSource(ctx)
    }

    fun queryTo(to_uid: Int): Observable<Boolean> {
        return remote.query(to_uid)
    }

    fun cancelTo(to_uid: Int): Observable<Boolean> {
        // Runs as soon as cancelTo is called, before the returned remote call is subscribed, so
        // the local removal does not wait for the remote result.
        local.deleteFollow(to_uid)
        return remote.delete(to_uid)
    }

    fun saveTo(to_uid: Int): Observable<Follow> {
        return remote.saveTo(to_uid)
    }

    fun getFroms(itemCount: Int, pageLimit: Int, uid: Int = 0): Observable<List<Userinfo>> {

        // Integer division: with 45 items shown and a pageLimit of 20, page is 2. A pageLimit of 0
        // throws ArithmeticException.
        val page: Int = itemCount / pageLimit

        return remote.getFroms(page, pageLimit, uid = uid).doOnNext { t: List<Userinfo> ->
            isDirtyCache = false
        }

    }

    fun getTos(itemCount: Int, pageLimit: Int, uid: Int = 0): Observable<List<Userinfo>> {

        val page: Int = itemCount / pageLimit

        return remote.getTos(page, pageLimit, uid = uid).doOnNext { t: List<Userinfo> ->
            isDirtyCache = false
        }

    }

}
