/*
 * Downloads an image by URL, decodes it into a Bitmap and saves it as a JPEG under the app's cache
 * directory, reporting the outcome through After. The decode, write and callback run inside the
 * okhttp3 Callback given to Okhttp.get, not on the caller's path.
 */
package com.belsanex.android.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.belsanex.android.data.source.remote.Okhttp
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

object CacheUtils: AnkoLogger{
    interface After{
        fun success()
        fun failure()
    }
    fun loadImageCache(context: Context, imgUrl: String, filename: String, after: After) {
        // The caller chooses the file name, so reusing a name overwrites the earlier cached image.
        val splashFile = File(context.cacheDir,filename)
        splashFile.deleteOnExit()
        Okhttp.get(imgUrl, object : Callback {
            override fun onFailure(call: Call?, e: IOException?) {
                after.failure()
            }

            override fun onResponse(call: Call?, response: Response?) {
                var iStream: InputStream? = null
                var fos: FileOutputStream? = null
                try {
                    iStream = response?.body()?.byteStream()
                    if (iStream == null) return
                    val opts = BitmapFactory.Options()
                    // This asks for a full decode, so a null result means the body was not a
                    // decodable image.
                    opts.inJustDecodeBounds = false
                    val bmp = BitmapFactory.decodeStream(iStream, null, opts)
                    if (bmp == null) {
                        after.failure()
                    } else {
                        splashFile.createNewFile()
                        fos = FileOutputStream(splashFile)
                        // The image is re-encoded as JPEG at quality 100 whatever its source
                        // format.
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                        fos.flush()
                        if (splashFile.exists())
                            after.success()
                        else{
                            info { "splash file not exists,file is ${splashFile.getAbsolutePath()}" }
                            after.failure()
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    after.failure()
                } finally {
                    // Both streams are closed whether writing succeeded or threw; close errors are
                    // only printed.
                    try {
                        iStream?.close()
                        fos?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                }
            }

        })
    }
}
