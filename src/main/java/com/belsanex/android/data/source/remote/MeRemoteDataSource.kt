/*
 * Fetches the Me record for a uid from the follow/me endpoint through a Retrofit proxy of the
 * nested service interface, sending the current access token with each call.
 */
package com.belsanex.android.data.source.remote

import android.content.Context

import com.belsanex.android.data.model.Me
import com.belsanex.android.data.source.Subscription

import retrofit2.http.GET
import retrofit2.http.Query

import rx.Observable

class MeRemoteDataSource(ctx: Context) {
    val mService = ApiRetrofit.getInstance(ctx).create(service::class.java)

    fun getMe(uid:Long): Observable<Me> {
        // Named arguments make the argument order irrelevant. Code 200 emits data, and any other
        // code errors with the server message.
        return mService.getMe(accessToken = Subscription.accessToken, uid = uid).flatMap {
            when(it.code){
                200 -> Observable.just(it.data)
                else -> Observable.error(Throwable(it.message))
            }
        }
    }


    interface service{
        @GET("/index.php?r=follow/me")
        fun getMe(@Query("access-token") accessToken: String,
                  @Query("uid") uid:Long): Observable<Response<Me>>
    }
}
