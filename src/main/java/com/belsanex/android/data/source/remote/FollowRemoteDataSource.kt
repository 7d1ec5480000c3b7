/*
 * Wraps the follow endpoints of the remote API as RxJava 1 Observables, using one Retrofit proxy
 * of the nested service interface built from the shared ApiRetrofit instance. Every call reads
 * Subscription.accessToken at the moment the method runs and sends it as the access-token query
 * parameter. Each public method unwraps the Response envelope with flatMap. A code of 200 emits
 * the payload, and any other code becomes an error carrying the server message.
 */
package com.belsanex.android.data.source.remote

import android.content.Context

import com.belsanex.android.data.model.Follow
import com.belsanex.android.data.model.Userinfo
import com.belsanex.android.data.source.Subscription

import retrofit2.http.GET
import retrofit2.http.Query

import rx.Observable

class FollowRemoteDataSource(val ctx: Context){
    /**
     * Created once per instance, and all five methods share this proxy.
     */
    val mService = ApiRetrofit.getInstance(ctx).create(service::class.java)

    /**
     * Emits only the first element of the boolean list. A code of 200 with an empty list still
     * fails, so {code:200, data:[]} yields an error with the server message.
     */
    fun query(to_uid:Int): Observable<Boolean>{
        return mService.query(to_uid, Subscription.accessToken).flatMap {
            if (it.code == 200 && it.data.size != 0)
                Observable.just(it.data[0])
            else
                Observable.error(Throwable(it.message))
        }
    }

    /**
     * Unwraps the same way as query: it needs code 200 and at least one element, then emits
     * data[0].
     */
    fun delete(u_id:Int): Observable<Boolean>{
        return mService.delete(u_id, Subscription.accessToken).flatMap {
            if (it.code == 200 && it.data.size != 0)
                Observable.just(it.data[0])
            else
                Observable.error(Throwable(it.message))
        }
    }

    /**
     * The id is sent under the query name to, not u_id. The Follow payload is emitted whenever the
     * code is 200.
     */
    fun saveTo(u_id:Int): Observable<Follow>{
        return mService.saveTo(u_id, Subscription.accessToken).flatMap {
            if (it.code == 200)
                Observable.just(it.data)
            else
                Observable.error(Throwable(it.message))
        }
    }

    /**
     * Paged by page and pageSize. An empty list with code 200 is emitted as it is and is not
     * treated as an error.
     */
    fun getFroms(page:Int, pageSize:Int, uid:Int): Observable<List<Userinfo>>{
        return mService.getFroms(page, pageSize,uid, Subscription.accessToken).flatMap {
            if (it.code == 200)
                Observable.just(it.data)
            else
                Observable.error(Throwable(it.message))
        }
    }

    /**
     * Pages and unwraps the same way as getFroms, against the follow/to endpoint.
     */
    fun getTos(page:Int, pageSize:Int, uid:Int): Observable<List<Userinfo>>{
        return mService.getTos(page, pageSize, uid, Subscription.accessToken).flatMap {
            if (it.code == 200)
                Observable.just(it.data)
            else
                Observable.error(Throwable(it.message))
        }
    }

    interface service{
        @GET("/index.php?r=follow/query")
        fun query(@Query("to_uid") to_uid:Int,
                  @Query("access-token") accessToken: String): Observable<Response<List<Boolean>>>

        @GET("/index.php?r=follow/create")
        fun saveTo(@Query("to") to: Int,
                    @Query("access-token") accessToken: String): Observable<Response<Follow>>


        @GET("/index.php?r=follow/delete")
        fun delete(@Query("u_id") u_id: Int,
                   @Query("access-token") accessToken: String): Observable<Response<List<Boolean>>>


        @GET("/index.php?r=follow/from")
        fun getFroms(@Query("page") page: Int,
                     @Query("pageSize") pageSize: Int,
                     @Query("uid") uid: Int,
                     @Query("access-token") accessToken: String): Observable<Response<List<Userinfo>>>

        @GET("/index.php?r=follow/to")
        fun getTos(@Query("page") page: Int,
                   @Query("pageSize") pageSize: Int,
                   @Query("uid") uid: Int,
                   @Query("access-token") accessToken: String): Observable<Response<List<Userinfo>>>
    }
}
