package com.belsanex.android.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.belsanex.android.advertisement.AdUtils
import com.belsanex.android.splash.SplashUtils

class DownloadService : IntentService("DownloadService") {

    companion object {

        fun startCacheDownload(context: Context) {
            context.startService(Intent(context, DownloadService::class.java))
        }
    }

    /**
     * Runs on the IntentService worker thread, but each call only starts its download: the image
     * requests are enqueued on OkHttp and finish on OkHttp's threads, in any order.
     */
    override fun onHandleIntent(intent: Intent?) {
        SplashUtils(this).cacheSplashImage()
        AdUtils.splashAdUtils.cacheAdImage(this)
        AdUtils.purseAdUtils.cacheAdImage(this)
    }
}
