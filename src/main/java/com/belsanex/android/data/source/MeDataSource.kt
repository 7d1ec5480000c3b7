/*
 * Loads the Me profile, preferring the remote source when the network is available and saving each
 * remote result to the local store so the offline path has something to read. When offline, the
 * local copy is returned as is. deleteAll clears only the local store.
 */
package com.belsanex.android.data.source

import android.content.Context

import com.belsanex.android.data.model.Me
import com.belsanex.android.data.source.local.MeLocalDataSource
import com.belsanex.android.data.source.remote.MeRemoteDataSource
import com.belsanex.android.util.UIUtils

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

import rx.Observable

class MeDataSource private constructor(val ctx: Context) : AnkoLogger {

    val remote: MeRemoteDataSource
    val local: MeLocalDataSource

    companion object {
        private var INSTANCE: MeDataSource? = null

        @Synchronized
        fun getInstance(ctx: Context): MeDataSource {
            if (INSTANCE == null) {
                INSTANCE = MeDataSource(ctx.applicationContext)
            }
            return INSTANCE as MeDataSource
        }
    }

    init {
        remote = MeRemoteDataSource(ctx)
        local = MeLocalDataSource(ctx)
    }

    /**
     * The network check runs when getMe is called, not at subscription, so the remote-or-local
     * choice is fixed for the returned Observable; uid defaults to 0 and goes to remote unchanged.
     */
    fun getMe(uid: Long = 0): Observable<Me> {

        val localObservable = local.getMe()
        val remoteObservable = remote.getMe(uid = uid)
                .doOnNext {
                    local.saveMe(it)
                }.compose(log("load from remote"))


        if (UIUtils.isNetworkAvailable(ctx)) {
            return remoteObservable
        }

        return localObservable as Observable<Me>
    }

    fun deleteAll() {
        local.deleteAll()
    }


    private fun <T> log(msg: String): Observable.Transformer<T, T> {
        return Observable.Transformer { observable ->
            observable.doOnNext { t ->
                info("photo cache is $msg")
            }
        }
    }


}
