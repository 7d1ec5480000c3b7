/*
 * Serves comment, mention and share data from one shared instance built by getInstance. Most calls
 * go straight to the remote source. Only comment pages also use the local store: getComments saves
 * each comment it loads remotely and clears isCacheDirty. When the network is down and the cache
 * is not marked dirty, getComments serves the page from the local store instead. delComment
 * deletes the cached copy after the remote delete emits.
 */
package com.belsanex.android.data.source

import android.content.Context

import com.belsanex.android.data.model.ActionResult
import com.belsanex.android.data.model.Atperson
import com.belsanex.android.data.model.Comment
import com.belsanex.android.data.model.CommentNotRead
import com.belsanex.android.data.model.Usershare
import com.belsanex.android.data.source.local.CommentLocalDataSource
import com.belsanex.android.data.source.remote.CommentRemoteDataSource
import com.belsanex.android.util.UIUtils

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

import rx.Observable

class CommentDataSource(private val ctx: Context) : AnkoLogger {

    val remote: CommentRemoteDataSource
    val local: CommentLocalDataSource

    var isCacheDirty = false //should read data from remote the next time

    companion object {

        private var INSTANCE: CommentDataSource? = null

        @Synchronized
        fun getInstance(ctx: Context): CommentDataSource {
            if (INSTANCE == null) {
                // Keeps the application context, so the singleton never holds on to an Activity
                // passed by the first caller.
                INSTANCE = CommentDataSource(ctx.applicationContext)
            }

            return INSTANCE as CommentDataSource
        }
    }


    init {
        remote = CommentRemoteDataSource(ctx)
        local = CommentLocalDataSource(ctx)
    }

    fun addAtperson(pid: Int, cid: Int, atuid: Int): Observable<ActionResult> {
        return remote.addAtperson(pid, cid, atuid)
    }

    fun getComments(p_id: Int, itemCount: Int, pageLimit: Int): Observable<List<Comment>> {
        // Nothing runs until this is subscribed. When a remote list arrives, the dirty flag is
        // cleared and every comment is written locally before the list reaches the subscriber.
        val remoteObservable = remote.getModels(p_id, itemCount, pageLimit)
                .doOnNext { list ->
                    isCacheDirty = false
                    list.forEach { local.saveModel(it) }
                }
                .compose(log("load from remote"))

        if (UIUtils.isNetworkAvailable(ctx)) {
            return remoteObservable
        }

        // Local rows are never served while the cache is marked dirty, even with no network.
        if (isCacheDirty) {
            return remoteObservable
        }

        // Local paging uses itemCount as a row offset; remote asks for page itemCount / pageLimit.
        return local.getModels(p_id, itemCount, pageLimit)
                .compose(log("load from local"))
    }

    fun getUsershares(p_id: Int, itemCount: Int, pageLimit: Int): Observable<List<Usershare>> {
        return remote.getUsershareModels(p_id, itemCount, pageLimit)
    }

    fun userShare(sharewm: String, pid: String): Observable<ActionResult> {
        return remote.userShare(sharewm, pid)
    }

    fun read(p_id: Int): Observable<Boolean> {
        return remote.read(p_id)
    }

    fun atPersonRead(pid: Int): Observable<Boolean> {
        return remote.atpersonRead(pid)
    }

    fun hasNotRead(): Observable<Boolean> {
        return remote.hasNotRead()
    }

    fun atPersonHasNotRead(): Observable<Boolean> {
        return remote.atpersonHasNotRead()
    }

    fun getAggregation(itemCount: Int, pageLimit: Int): Observable<List<CommentNotRead>> {
        return remote.getAggregation(itemCount, pageLimit)
    }

    fun getAtpersonAggregation(itemCount: Int, pageLimit: Int): Observable<List<Atperson>> {
        return remote.getAtpersonAggregation(itemCount, pageLimit)
    }

    fun saveComment(p_id: Int, content: String, to_uid: Int): Observable<Comment> {
        return remote.saveModel(p_id, content, to_uid)
    }

    /**
     * The local delete runs only after the remote call emits, so a remote delete that emits
     * nothing leaves the cached comment in place.
     */
    fun delComment(id: Int): Observable<ActionResult> {
        // the cached copy goes too, or the offline list would show the comment again
        return remote.delModel(id).doOnNext { local.commentDao.delete(Comment(id = id)) }
    }

    /**
     * Passes every item through unchanged and writes one info line per emission.
     */
    private fun <T> log(msg: String): Observable.Transformer<T, T> {
        return Observable.Transformer { observable ->
            observable.doOnNext { t ->
                info("photo cache is $msg")
            }
        }
    }


}
