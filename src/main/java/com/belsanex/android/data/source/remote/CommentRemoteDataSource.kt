/*
 * Turns comment, mention and share requests into Rx streams for the rest of the app, backed by a
 * Retrofit-generated client. Each public method reads Subscription.accessToken at call time, calls
 * one endpoint of the nested service interface, then uses flatMap to unwrap the Response envelope.
 * A code of 200 yields the payload, and anything else becomes an error carrying the server's
 * message. The paged methods derive a page index from how many items the caller already holds, so
 * callers pass their current list size instead of tracking pages.
 */
package com.belsanex.android.data.source.remote

import android.content.Context

import com.belsanex.android.data.model.ActionResult
import com.belsanex.android.data.model.Atperson
import com.belsanex.android.data.model.Comment
import com.belsanex.android.data.model.CommentNotRead
import com.belsanex.android.data.model.Usershare
import com.belsanex.android.data.source.Subscription

import retrofit2.http.GET
import retrofit2.http.Query

import rx.Observable

class CommentRemoteDataSource(ctx: Context) {

    /**
     * Retrofit implementation of the nested service interface, built once per instance in init and
     * shared by every method below.
     */
    val mService: service

    init {
        // ApiRetrofit supplies the configured Retrofit, whose create call generates a proxy that
        // maps each annotated interface method to an HTTP request.
        mService = ApiRetrofit.getInstance(ctx).create(service::class.java)
    }

    /**
     * Resolves to the first Boolean of the response list, so the call emits exactly one value or
     * one error.
     */
    fun read(p_id: Int): Observable<Boolean> {
        return mService.read(p_id, Subscription.accessToken)
                .flatMap {
                    // The size check guards the index access: a 200 response with an empty list
                    // becomes an error instead of an IndexOutOfBoundsException.
                    if (it.code == 200 && it.data.size > 0) {
                        Observable.just(it.data[0])
                    } else {
                        Observable.error(Throwable(it.message))
                    }
                }
    }

    /**
     * Unlike the Boolean calls, success depends only on the code, so a 200 response emits data as
     * returned without any content check.
     */
    fun addAtperson(pid: Int, cid: Int, atuid: Int): Observable<ActionResult> {
        return mService.atperson(pid, cid, atuid, Subscription.accessToken)
                .flatMap {
                    if (it.code == 200) {
                        Observable.just<ActionResult>(it.data)
                    } else {
                        Observable.error(Throwable(it.message))
                    }
                }
    }

    fun atpersonRead(pid: Int): Observable<Boolean> {
        return mService.atPersonRead(pid, Subscription.accessToken)
                .flatMap {
                    if (it.code == 200 && it.data.size > 0) {
                        Observable.just(it.data[0])
                    } else {
                        Observable.error(Throwable(it.message))
                    }
                }
    }

    /**
     * Follows the same 200-and-non-empty rule as read, taking the first flag in the list.
     */
    fun hasNotRead(): Observable<Boolean> {
        return mService.hasNotRead(Subscription.accessToken)
                .flatMap {
                    if (it.code == 200 && it.data.size > 0) {
                        Observable.just(it.data[0])
                    } else {
                        Observable.error(Throwable(it.message))
                    }
                }

    }

    /**
     * Mirrors hasNotRead but calls the mention endpoint, with the same empty-list-to-error rule.
     */
    fun atpersonHasNotRead(): Observable<Boolean> {
        return mService.atPersonHasNotRead(Subscription.accessToken)
                .flatMap {
                    if (it.code == 200 && it.data.size > 0) {
                        Observable.just(it.data[0])
                    } else {
                        Observable.error(Throwable(it.message))
                    }
                }

    }

    fun getAggregation(itemCount: Int, pageLimit: Int): Observable<List<CommentNotRead>> {
        // page index derived from the number of items already loaded
        val page = itemCount / pageLimit
        return mService.getAggregation(page, pageLimit, Subscription.accessToken)
                .flatMap {
                    // Only the code is checked, so an empty page arrives as an empty list rather
                    // than an error.
                    if (it.code == 200) {
                        Observable.just(it.data)
                    } else {
                        Observable.error(Throwable(it.message))
                    }
                }
    }

    /**
     * Same paging arithmetic as getAggregation; an empty 200 result is likewise emitted as an
     * empty list.
     */
    fun getAtpersonAggregation(itemCount: Int, pageLimit: Int): Observable<List<Atperson>> {
        // page index derived from the number of items already loaded
        val page = itemCount / pageLimit
        return mService.getAtpersonAggregation(page, pageLimit, Subscription.accessToken)
                .flatMap {
                    if (it.code == 200) {
                        Observable.just(it.data)
                    } else {
                        Observable.error(Throwable(it.message))
                    }
                }
    }

    fun getModels(p_id: Int, itemCount: Int, pageLimit: Int): Observable<List<Comment>> {
        // page index derived from the number of items already loaded
        val page = itemCount / pageLimit
        return mService.getModels(p_id, page, pageLimit, Subscription.accessToken)
                .flatMap {
                    // Unlike the aggregation lists, an empty page is turned into an error, so a
                    // caller paging past the end receives onError with the server's message.
                    if (it.code == 200 && it.data.size != 0) {
                        Observable.just(it.data)
                    } else {
                        Observable.error(Throwable(it.message))
                    }
                }
    }

    /**
     * The comment text travels as a query parameter of a GET request, and Retrofit URL-encodes it.
     */
    fun saveModel(p_id: Int, content: String, to_uid: Int): Observable<Comment> {
        return mService
                .saveModel(p_id, content, to_uid, Subscription.accessToken)
                .flatMap {
                    if (it.code == 200) {
                        Observable.just(it.data)
                    } else {
                        Observable.error(Throwable(it.message))
                    }
                }
    }

    /**
     * Emits the server's ActionResult whenever the code is 200, whatever that result holds.
     */
    fun delModel(id: Int): Observable<ActionResult> {
        return mService
                .delModel(id, Subscription.accessToken)
                .flatMap {
                    if (it.code == 200) {
                        Observable.just(it.data)
                    } else {
                        Observable.error(Throwable(it.message))
                    }
                }
    }

    /**
     * pid is a String here, while the other methods pass post ids as Int.
     */
    fun userShare(sharewm: String, pid: String): Observable<ActionResult> {
        return mService
                .userShare(sharewm, pid, Subscription.accessToken)
                .flatMap {
                    if (it.code == 200) {
                        Observable.just(it.data)
                    } else {
                        Observable.error(Throwable(it.message))
                    }
                }
    }

    /**
     * Shares the getModels rule: an empty page on a 200 response becomes an error.
     */
    fun getUsershareModels(p_id: Int, itemCount: Int, pageLimit: Int): Observable<List<Usershare>> {
        // page index derived from the number of items already loaded
        val page = itemCount / pageLimit
        return mService.getUsershareModels(p_id, page, pageLimit, Subscription.accessToken)
                .flatMap {
                    if (it.code == 200 && it.data.size != 0) {
                        Observable.just(it.data)
                    } else {
                        Observable.error(Throwable(it.message))
                    }
                }
    }

    /**
     * Every endpoint is a GET whose route is selected by the r parameter, with the token in the
     * access-token query key. Each response is wrapped in Response, whose code, message and data
     * fields the methods above inspect.
     */
    interface service {

        @GET("/index.php?r=comment/delete")
        fun delModel(@Query("id") id: Int, @Query("access-token") accessToken: String): Observable<Response<ActionResult>>

        @GET("/index.php?r=comment/create")
        fun saveModel(@Query("p_id") p_id: Int, @Query("content") content: String, @Query("to_uid") to_uid: Int, @Query("access-token") accessToken: String): Observable<Response<Comment>>

        @GET("/index.php?r=comment/index")
        fun getModels(@Query("p_id") p_id: Int, @Query("page") page: Int, @Query("pageSize") pageSize: Int, @Query("access-token") accessToken: String): Observable<Response<List<Comment>>>


        @GET("/index.php?r=comment/notread")
        fun hasNotRead(@Query("access-token") accessToken: String): Observable<Response<List<Boolean>>>

        /**
         * The Boolean endpoints return a list, and read, atpersonRead, hasNotRead and
         * atpersonHasNotRead use only its first element.
         */
        @GET("/index.php?r=comment/read")
        fun read(@Query("p_id") p_id: Int, @Query("access-token") accessToken: String): Observable<Response<List<Boolean>>>

        @GET("/index.php?r=comment/aggregation")
        fun getAggregation(@Query("page") page: Int, @Query("pageSize") pageSize: Int, @Query("access-token") accessToken: String): Observable<Response<List<CommentNotRead>>>

        /**
         * The Kotlin parameter p_id is sent under the query key pid, matching atPersonRead rather
         * than the p_id key of the comment endpoints.
         */
        @GET("/index.php?r=comment/atperson")
        fun atperson(@Query("pid") p_id: Int, @Query("cid") cid: Int, @Query("atuid") atuid: Int, @Query("access-token") accessToken: String): Observable<Response<ActionResult>>

        @GET("/index.php?r=comment/atpersonread")
        fun atPersonRead(@Query("pid") pid: Int, @Query("access-token") accessToken: String): Observable<Response<List<Boolean>>>

        @GET("/index.php?r=comment/atpersonnotread")
        fun atPersonHasNotRead(@Query("access-token") accessToken: String): Observable<Response<List<Boolean>>>

        @GET("/index.php?r=comment/atpersonagg")
        fun getAtpersonAggregation(@Query("page") page: Int, @Query("pageSize") pageSize: Int, @Query("access-token") accessToken: String): Observable<Response<List<Atperson>>>

        /**
         * rrpAccessToken binds to the same access-token query key as the other endpoints'
         * accessToken.
         */
        @GET("/index.php?r=usershare/create")
        fun userShare(@Query("sharewm") sharewm: String, @Query("pid") pid: String, @Query("access-token") rrpAccessToken: String): Observable<Response<ActionResult>>

        @GET("/index.php?r=usershare/index")
        fun getUsershareModels(@Query("pid") p_id: Int, @Query("page") page: Int, @Query("pageSize") pageSize: Int, @Query("access-token") accessToken: String): Observable<Response<List<Usershare>>>
    }
}
