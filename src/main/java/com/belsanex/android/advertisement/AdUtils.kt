package com.belsanex.android.advertisement

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView

import com.belsanex.android.util.CacheUtils
import com.belsanex.android.util.UIUtils

import java.io.File

import org.jetbrains.anko.AnkoLogger

import stub.ad.AdSource

/**
 * One ad placement: its ad image is cached ahead (DownloadService) and shown from the cache, with
 * a detail view that opens the ad's link and a skip view that ends it.
 */
class AdUtils private constructor(private val placement: String) : AnkoLogger {

    private val filename = "rrp_ad_$placement"
    private val idKey = "${placement}_id"
    private val linkKey = "${placement}_link"

    /**
     * Runs on the caller's worker thread; a new ad's image is downloaded, and its id and link are
     * kept once the image is stored. With no ad the stored one is dropped.
     */
    @Synchronized
    fun cacheAdImage(ctx: Context) {
        val sp = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val ad = AdSource.fetch(placement)
        if (ad == null) {
            sp.edit().remove(idKey).remove(linkKey).apply()
            return
        }
        if (sp.getString(idKey, "") == ad.id && File(ctx.cacheDir, filename).exists()) {
            return
        }
        CacheUtils.loadImageCache(ctx, ad.imageUrl, filename, object : CacheUtils.After {
            override fun success() {
                sp.edit().putString(idKey, ad.id).putString(linkKey, ad.link).apply()
            }

            override fun failure() {
            }
        })
    }

    /**
     * Shows the cached ad in imageView while that view is shown; otherwise, or with no ad, the
     * detail and skip views stay hidden.
     */
    fun initAd(activity: Activity, imageView: ImageView, detailView: View?, skipView: View?, onDone: Runnable?) {
        detailView?.visibility = View.GONE
        skipView?.visibility = View.GONE
        val sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val link = sp.getString(linkKey, "") ?: ""
        val file = File(activity.cacheDir, filename)
        if (sp.getString(idKey, "").isNullOrEmpty() || !file.exists() || imageView.visibility != View.VISIBLE) {
            return
        }
        val bitmap = BitmapFactory.decodeFile(file.path) ?: return
        imageView.setImageBitmap(bitmap)
        detailView?.visibility = View.VISIBLE
        detailView?.setOnClickListener { UIUtils.openBrowser(activity, link) }
        skipView?.visibility = View.VISIBLE
        skipView?.setOnClickListener { onDone?.run() }
    }

    companion object {
        private const val PREFS = "rrp_ad"

        @JvmField
        val splashAdUtils = AdUtils("splash")

        @JvmField
        val purseAdUtils = AdUtils("purse")

        fun getSplashAdUtils(): AdUtils = splashAdUtils
    }
}
