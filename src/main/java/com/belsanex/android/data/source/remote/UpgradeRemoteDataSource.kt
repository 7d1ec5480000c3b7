/*
 * Fetches upgrade information from the server through a Retrofit interface and emits it as an
 * Observable. The request carries no access token. Code 200 emits the payload, and any other code
 * becomes an error carrying the server message.
 */
package com.belsanex.android.data.source.remote

import android.content.Context

import com.belsanex.android.data.model.Upgrade

import retrofit2.http.GET

import rx.Observable

class UpgradeRemoteDataSource(ctx: Context){
    val mService = ApiRetrofit.getInstance(ctx).create(UpgradeRemoteDataSource.service::class.java)

    fun getUpgradeInfo() : Observable<Upgrade> {

        return mService.getUpgradeInfo()
                .flatMap {response -> when(response.code) {
                    200 -> Observable.just(response.data)
                    else -> Observable.error(Throwable(response.message))
                } }
    }

    interface service {

        @GET("/index.php?r=upgrade/index")
        fun getUpgradeInfo(
        ): Observable<Response<Upgrade>>
    }
}
