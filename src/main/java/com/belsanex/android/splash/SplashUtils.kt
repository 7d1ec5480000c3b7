/*
 * Fetches the current splash record from the server and, when its id differs from the stored one,
 * has CacheUtils cache its image under the name splashFilename. The id and ad link go into a
 * private preferences file of the same name only after that download succeeds, so a stored id
 * means its image finished caching. Callers read the link through getAdLink and the image through
 * getSplashImgFile.
 */
package com.belsanex.android.splash

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.belsanex.android.data.source.remote.Okhttp
import com.belsanex.android.util.CacheUtils
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.jetbrains.anko.AnkoLogger

class SplashUtils(private val context: Context) : AnkoLogger{

    /**
     * Gson fills these by field name, so the snake_case names must match the server's JSON keys.
     */
    data class Splash(var id: Long, var img_url: String, var ad_link: String, var created_at: Long, var updated_at: Long)
    data class Resp(var code: Int, var message: String, var data: Splash)

    companion object {
        const val splashIdKey = "rrp_splash_image_id"
        const val splashFilename = "rrp_splash_image"
        const val splashKey = "rrp_splash_image"
        const val splashAdLinkKey = "rrp_splash_image_link"

        /**
         * Returns an empty string before any successful save or after clearSplashCache.
         */
        fun getAdLink(context: Context): String = context.getSharedPreferences(splashFilename, Context.MODE_PRIVATE).getString(splashAdLinkKey, "") ?: ""
        fun getSplashImgFile(context: Context) = File(context.cacheDir, splashFilename)

        fun clearSplashCache(context: Context) {
            // Resets the stored id to 0 and the link to empty; the image file itself is left in
            // place.
            saveSplash(context, null)
        }

        internal fun saveSplash(context: Context, splash: Splash?) {
            val editor = context.getSharedPreferences(splashFilename, Context.MODE_PRIVATE).edit()
            editor.putLong(splashIdKey, splash?.id ?: 0)
            editor.putString(splashAdLinkKey, splash?.ad_link ?: "")
            editor.apply()
        }
    }

    /**
     * 只要 splash id 不同,就获取新图
     */
    internal fun isNeedRefresh(item: Splash): Boolean {
        // The stored id defaults to 0, so a server record whose id is 0 is never downloaded after
        // a fresh install or a clear.
        return context.getSharedPreferences(splashFilename, Context.MODE_PRIVATE).getLong(splashIdKey, 0) != item.id
    }

    /**
     * 拉取splash并异步下载缓存文件
     */
    @Synchronized fun cacheSplashImage(){
        Okhttp.get("userinfo/splash", emptyMap(), object:Callback{
            override fun onFailure(call: Call?, e: IOException?) {
            }

            override fun onResponse(call: Call?, response: Response?) {
                // A failed request, a missing body or one that isn't the JSON record leaves the
                // cache unchanged.
                val body = response?.body()?.string() ?: return

                val resp = try { Gson().fromJson(body, Resp::class.java) } catch (e: JsonParseException) { null } ?: return
                // This is the code field inside the JSON body, not the HTTP status.
                if(resp.code != 200){
                    return
                }

                val item = resp.data
                if (!isNeedRefresh(item)) {
                    return
                }
                CacheUtils.loadImageCache(context, item.img_url, splashFilename, object :CacheUtils.After{
                    override fun success() {
                        // Saving only here means a failed download keeps the old id, so the next
                        // call retries the same record.
                        SplashUtils.saveSplash(context, item)
                    }

                    override fun failure() {
                    }

                })
            }

        })
    }
}
