/*
 * Collects Android helpers used across screens: screen and keyboard queries, dp conversion, photo
 * URLs on the remote API, view intents, Glide image loading, packing user fields into one string,
 * resolving a Uri to a path, and connectivity checks. The only shared state is the cached screen
 * height. The image helpers report through GlideCallback and ImagesCallback instead of returning
 * values, so callers must continue their work inside those callbacks.
 */
package com.belsanex.android.util

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.belsanex.android.R
import com.belsanex.android.data.model.Photo
import com.belsanex.android.data.source.Subscription
import com.belsanex.android.data.source.remote.ApiRetrofit
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.runOnUiThread
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger

object UIUtils : AnkoLogger {
    /**
     * Cached pixel height of the default display; zero means not yet measured.
     */
    private var screenHeight: Int = 0

    fun getScreenHeight(c: Context): Int {
        // Measures only while the cache is zero, so later calls return the first value whatever
        // Context is passed.
        if (screenHeight == 0) {
            val wm = c.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.getDefaultDisplay()
            val size = Point()
            display.getSize(size)
            screenHeight = size.y
        }
        return screenHeight
    }

    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the window token of the view that has focus; with no focused view nothing is
        // hidden.
        if (imm.isActive) {
            activity.currentFocus?.windowToken?.let { imm.hideSoftInputFromWindow(it, InputMethodManager.HIDE_NOT_ALWAYS) }
        }
    }

    fun dpToPx(dp: Int): Int {
        // Multiplies by the system density and truncates, e.g. 10 dp at density 2.75 gives 27.5,
        // returned as 27.
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }

    val isAndroid5: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    fun getPhotoImgUrl(u_id: String, filename: String): String {
        // Values are joined as given, without URL encoding, and the token is read from
        // Subscription at each call, so URLs built earlier keep the old token.
        return ApiRetrofit.BASE_URL + "/index.php?r=upload/view&u_id=" + u_id + "&filename=" + filename + "&access-token=" + Subscription.accessToken
    }

    /**
     * Keeps the order of filenames; an empty list gives an empty list.
     */
    fun getPhotoImgUrls(u_id: String, filenames: List<String>): List<String> {
        val urls = ArrayList<String>()
        for (filename in filenames) {
            urls.add(getPhotoImgUrl(u_id, filename))
        }
        return urls
    }

    fun photoAdClick(ctx: Context, photo: Photo) {
        // Any failure, such as no activity that can handle the link, is printed and otherwise
        // ignored, so the caller gets no result either way.
        try {
            val intent = Intent()
            intent.data = Uri.parse(photo.adlink)
            intent.action = Intent.ACTION_VIEW
            ctx.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun openBrowser(ctx: Context, url: String) {
        try {
            val intent = Intent()
            intent.data = Uri.parse(url)
            intent.action = Intent.ACTION_VIEW
            ctx.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    ///////////////////////////Glide////////////////////////////
    fun loadImage(view: ImageView, imageUrl: String) {
        // An empty URL shows the launcher icon instead of starting a Glide load.
        if (imageUrl.isEmpty()) {
            view.setImageResource(R.drawable.ic_launcher)
            return
        }
        try {
            Glide.with(view).load(imageUrl).into(view)
        } catch (t: Throwable) {
            t.printStackTrace()
        }

    }

    interface GlideCallback {
        fun onLoaded(bitmap: Bitmap?)
    }

    fun getImage(ctx: Context, imageUrl: String, callback: GlideCallback) {
        // Decodes into a 144 by 144 target; the callback gets the bitmap on success or null on
        // failure, and clearing does nothing.
        Glide.with(ctx).asBitmap().load(imageUrl).into(object : CustomTarget<Bitmap>(144, 144) {
            override fun onLoadCleared(placeholder: Drawable?) {

            }

            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                callback.onLoaded(bitmap)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                callback.onLoaded(null)
            }
        })
    }

    interface ImagesCallback {
        fun onLoaded(files: List<File>)
    }

    fun getImages(ctx: Context, imageUrls: List<String>, callback: ImagesCallback) {
        // Synchronized because each URL's completion callback adds to this list on its own.
        val files = Collections.synchronizedList(ArrayList<File>())

        // Counts loads still pending; the success or failure that brings it to zero fires the
        // callback with the files gathered, so failed URLs are missing and order follows
        // completion, not imageUrls.
        val remaining = AtomicInteger(imageUrls.size)
        for (url in imageUrls) {
            Glide.with(ctx).asFile().load(url).into(object : CustomTarget<File>() {
                override fun onResourceReady(file: File, transition: Transition<in File>?) {
                    files.add(file)
                    if (remaining.decrementAndGet() <= 0) {
                        callback.onLoaded(files)
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    if (remaining.decrementAndGet() <= 0) {
                        callback.onLoaded(files)
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
        }
    }

    /**
     * Reverses the three-argument overload, giving id, username and image URL in that order; a
     * field that contains the separator adds extra elements.
     */
    fun getUser(u_id: String):List<String>{
        return u_id.split("@we45tr23e@")
    }

    /**
     * Joins the fields with the same literal separator the other overload splits on.
     */
    fun getUser(u_id:Int,username:String,headimgUrl:String):String{
        return "${u_id}@we45tr23e@${username}@we45tr23e@${headimgUrl}"
    }

    /**
     * 通过uri获取文件的绝对路径
     *
     * @param uri
     */
    fun getAbsolutePath(context: Context, uri: Uri): String? {
        var path: String? = null
        // Scheme-less and file Uris already carry the path, content Uris are looked up in the
        // media DATA column, and any other scheme returns null.
        if (uri.getScheme() == null) {
            path = uri.path
        } else if (ContentResolver.SCHEME_FILE == (uri.getScheme())) {
            path = uri.path
        } else if (ContentResolver.SCHEME_CONTENT == (uri.getScheme())) {
            val cursor = context.contentResolver.query(uri,
                    arrayOf(MediaStore.Images.Media.DATA), null, null, null)
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    val columnIndex = cursor
                            .getColumnIndex(MediaStore.Images.Media.DATA)
                    // getColumnIndex gives -1 when the provider lacks the column, which leaves
                    // path null.
                    if (columnIndex > -1) {
                        path = cursor.getString(columnIndex)
                    }
                }
                cursor.close()
            }
        }
        return path
    }
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
        if (connectivityManager is ConnectivityManager) {
            val net = connectivityManager.activeNetworkInfo
            if (net != null && net.isConnected && net.state == NetworkInfo.State.CONNECTED) {
                return true
            }
        }
        // The toast is posted to the UI thread, so this can run on a background thread; false is
        // returned without waiting for the toast.
        context.runOnUiThread {
            Toast.makeText(context, "当前网络不可用哦", Toast.LENGTH_SHORT).show()
        }
        return false
    }
    /**
     * Unlike isNetworkAvailable, this does not switch to the UI thread, so it should be called
     * from it.
     */
    fun showToast(ctx: Context, msg: String) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
    }
}
