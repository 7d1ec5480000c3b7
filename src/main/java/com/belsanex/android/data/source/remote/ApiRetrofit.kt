/*
 * Builds a single shared Retrofit client for the remote data sources. Construction wires an OkHttp
 * client with a disk response cache and 20-second timeouts to the base URL, Gson conversion and
 * RxJava call adapters, and the companion object keeps the result. Callers reach it through
 * getInstance.
 */
package com.belsanex.android.data.source.remote

import android.content.Context
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiRetrofit private constructor(private val context: Context) {
    private val mClient: OkHttpClient
    val mRetrofit: Retrofit

    init {
        val cacheDir = File(context.cacheDir, "response")
        // The cache holds at most 10 * 1024 * 1024 = 10,485,760 bytes, kept in the "response"
        // folder of the app cache directory.
        val cache = Cache(cacheDir, (10 * 1024 * 1024).toLong())
        this.mClient = OkHttpClient.Builder()
                .cache(cache)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build()
        this.mRetrofit = Retrofit.Builder()
                .baseUrl(ApiRetrofit.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(mClient)
                .build()
    }

    companion object {
        /**
         * This is read once, when the companion initializes, so the system property must be set
         * before ApiRetrofit is first touched.
         */
        val BASE_URL: String
        private var INSTANCE: Retrofit? = null

        init {
            // The setting "api.base_url" points the app at another server (the local stand-in).
            BASE_URL = System.getProperty("api.base_url", "https://www.photo-service.example")
        }

        /**
         * Only the first call builds the client, using the application context; later calls return
         * the stored Retrofit and ignore ctx.
         */
        fun getInstance(ctx: Context): Retrofit {
            return INSTANCE ?: {
                INSTANCE = ApiRetrofit(ctx.applicationContext).mRetrofit
                INSTANCE!!
            }()
        }
    }

}
