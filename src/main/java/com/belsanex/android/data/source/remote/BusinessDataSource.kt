/*
 * Loads business contact data from the server as an RxJava Observable. A Retrofit implementation
 * of the service interface is created once from the shared client, and getBusiness unwraps the
 * response wrapper into either its data or an error.
 */
package com.belsanex.android.data.source.remote

import android.content.Context
import com.belsanex.android.data.model.Business
import retrofit2.http.GET
import rx.Observable

class BusinessDataSource(ctx: Context) {
    val mService: service

    init {
        // Retrofit generates the implementation of service from its annotations, so the endpoint
        // path lives only on the interface method.
        this.mService = (ApiRetrofit.getInstance(ctx).create(service::class.java))
    }

    interface service {
        @GET("/index.php?r=userinfo/contact")
        fun getBusiness(): Observable<Response<Business>>
    }

    // Unwraps the response data, turning any non-200 code into an error carrying the server message
    fun getBusiness(): Observable<Business> {
        return this.mService.getBusiness()
                .flatMap {
                            if (it.code == 200) Observable.just<Business>(it.data)
                            else Observable.error<Business>(Throwable(it.message))
                }
    }

    companion object {
        private var instance: BusinessDataSource? = null

        /**
         * Synchronized so that simultaneous first calls create just one instance; the ctx of any
         * later call is ignored.
         */
        @Synchronized
        fun getInstance(ctx: Context): BusinessDataSource {
            if (instance == null) {
                instance = (BusinessDataSource(ctx.applicationContext))
            }
            return instance as BusinessDataSource
        }
    }

}
