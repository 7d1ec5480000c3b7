/*
 * Offers one shared entry point for listing, creating, liking, deleting and reporting photos,
 * built once from the application context. Each call is forwarded to the remote source and returns
 * its observable. getPhotos only adds logging when all is set.
 */
package com.belsanex.android.data.source

import android.content.Context

import com.belsanex.android.data.model.Photo
import com.belsanex.android.data.model.Plike
import com.belsanex.android.data.model.ReportPhoto
import com.belsanex.android.data.source.local.PhotoLocalDataSource
import com.belsanex.android.data.source.remote.PhotoRemoteDataSource

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

import rx.Observable

class PhotoDataSource private constructor(val ctx: Context) : AnkoLogger {

    val remote: PhotoRemoteDataSource
    val local: PhotoLocalDataSource


    companion object {

        private var INSTANCE: PhotoDataSource? = null

        @Synchronized
        fun getInstance(ctx: Context): PhotoDataSource {
            if (INSTANCE == null) {
                // Keeps the application context, so the long-lived instance holds no reference to
                // an Activity passed by the first caller.
                INSTANCE = PhotoDataSource(ctx.applicationContext)
            }
            return INSTANCE as PhotoDataSource
        }
    }

    init {
        remote = PhotoRemoteDataSource(ctx)
        local = PhotoLocalDataSource(ctx)
    }

    /**
     * Unlike the follow lists, itemCount goes to the remote source unchanged, with no page number
     * computed here.
     */
    fun getPhotos(itemCount: Int, pageLimit: Int, u_id: Int = 0, all: Boolean, onlyAd: Boolean): Observable<List<Photo>> {

        return remote.getModels(itemCount, pageLimit, u_id, all, onlyAd)
                .doOnNext { list ->
                    if (all)
                        // Logs the whole emitted list, once per emission, only for requests with
                        // all set.
                        info(list.toString())
                }

    }


    fun getPhoto(id: Int): Observable<Photo> {
        return remote.getPhoto(id)
    }

    fun createPhoto(c_status: Int, place: String, comment: String): Observable<Photo> {
        return remote.createModel(c_status, place, comment)

    }

    fun likePhoto(p_id: Int): Observable<Plike> {
        return remote.likePhoto(p_id)
    }

    fun deletePhoto(p_id: Int): Observable<Boolean> {
        return remote.deletePhoto(p_id).doOnNext {
        }
    }

    fun reportPhoto(p_id: Int, type: Int): Observable<ReportPhoto> {
        return remote.reportPhoto(p_id, type)
    }

    private fun <T> log(msg: String): Observable.Transformer<T, T> {
        return Observable.Transformer { observable ->
            observable.doOnNext { t ->
                info("photo cache is $msg")
            }
        }
    }


}
