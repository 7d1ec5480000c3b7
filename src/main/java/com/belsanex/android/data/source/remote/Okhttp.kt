/*
 * Sends HTTP requests to the app's server through one shared OkHttp client, and uploads image
 * files as multipart posts. The two get operators only build a GET request and hand the caller's
 * Callback straight to enqueue. publishImg and publishHeadImg build the upload URL with the
 * current access token, post the file, and parse the JSON envelope with Gson. They then report to
 * a listener through onComplete or onFailure. Every request is asynchronous, so callbacks and
 * listeners run on OkHttp's background threads.
 */
package com.belsanex.android.data.source.remote

import android.content.Context

import com.google.gson.Gson
import com.belsanex.android.data.model.Upload
import com.belsanex.android.data.model.UploadHead
import com.belsanex.android.data.source.Subscription

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

object Okhttp : AnkoLogger {
    /**
     * All calls share this client; only the write timeout is set, so the other timeouts keep
     * OkHttp's defaults.
     */
    private val client =
        OkHttpClient.Builder()
            .writeTimeout(10, TimeUnit.SECONDS)
            .build()

    /**
     * These URLs already carry a query string, so the upload methods append extra parameters with
     * "&".
     */
    var PUBLISH_IMG_URL = "${ApiRetrofit.BASE_URL}/index.php?r=upload/create"
        private set

    var PUBLISH_HEAD_IMG_URL = "${ApiRetrofit.BASE_URL}/index.php?r=upload/headimg"
        private set



    /**
     * Joins the pairs as key=value with "&" and puts them after the action; values are inserted as
     * given. For example, action "x" with {a=1, b=2} gives BASE_URL/index.php?r=x&a=1&b=2, and an
     * empty map leaves a trailing "&".
     */
    operator fun get(action:String, params:Map<String, String>, callback: Callback){
        var url = params.map{"${it.key}=${it.value}"}.joinToString("&")
        url = "${ApiRetrofit.BASE_URL}/index.php?r=$action&$url"

        val request = Request.Builder()
            .url(url)
            .build()

        client.newCall(request).enqueue(callback)
    }


    /**
     * Uses the URL unchanged.
     */
    operator fun get(url:String, callback: Callback){
        val request = Request.Builder()
            .url(url)
            .build()

        client.newCall(request).enqueue(callback)
    }


    /**
     * Sends the file as form field "image" with type image/jpg. The token is read from
     * Subscription each time the method is called. The request is tagged with ctx, so it can be
     * found later by that tag.
     */
    fun publishHeadImg(ctx:Context, file: File, listener: OnUploadHeadListener){
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)

        val fileBody = RequestBody.create(MediaType.parse("image/jpg"), file)
        requestBody.addFormDataPart("image", file.name, fileBody)

        val request = Request.Builder()
            .url("${PUBLISH_HEAD_IMG_URL}&access-token=${Subscription.accessToken}")
            .post(requestBody.build())
            .tag(ctx)
            .build()

        client.newCall(request).enqueue(object : Callback {
            var times = 3

            // Any transport-level IOException maps to one fixed message, so the cause is not
            // passed on.
            override fun onFailure(call: Call?, e: IOException?) {
                listener.onFailure("网络不稳定,请检查网络~")
            }

            override fun onResponse(call: Call?, response: okhttp3.Response?) {
                info(response)
                // A null or non-2xx response is closed and reported with its HTTP status message.
                if (response != null && response.isSuccessful){
                    // string() reads the whole body in one pass, and the body can be read only
                    // once.
                    val string = response.body()?.string()
                    if (string != null){
                        try {
                            val json = Gson().fromJson(string, UploadHeadResponse::class.java)

                            // Success needs both code 200 and a non-null data; otherwise the
                            // server's own message is passed on.
                            if (json.code == 200 && json.data != null)
                                listener.onComplete(json.data!!)
                            else
                                listener.onFailure(json.message)

                        } catch (e:Throwable) {
                            // Parsing errors are reported with the exception's message, or with
                            // fixed text when it has none.
                            e.printStackTrace()
                            listener.onFailure(e.message ?:"gson解析失败了")
                        }
                    }else{
                        listener.onFailure("数据返回为空")
                    }
                }else{
                    response?.close()
                    listener.onFailure("服务器出错了~" + response?.message())
                }
            }

        })
    }

    /**
     * Follows the same flow as publishHeadImg, but adds p_id to the URL and parses an Upload
     * envelope.
     */
    fun publishImg(ctx:Context, pId:Int, file: File, listener: OnUploadListener){
        val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)

        val fileBody = RequestBody.create(MediaType.parse("image/jpg"), file)
        requestBody.addFormDataPart("image", file.name, fileBody)

        val request = Request.Builder()
                .url("${PUBLISH_IMG_URL}&p_id=$pId&access-token=${Subscription.accessToken}")
                .post(requestBody.build())
                .tag(ctx)
                .build()

        client.newCall(request).enqueue(object : Callback {
            var times = 3

            override fun onFailure(call: Call?, e: IOException?) {
                listener.onFailure("网络不稳定,请检查网络~")
            }

            override fun onResponse(call: Call?, response: okhttp3.Response?) {
                info(response)
                if (response != null && response.isSuccessful){
                    val string = response.body()?.string()
                    if (string != null){
                        try {
                            val json = Gson().fromJson(string, UploadResponse::class.java)

                            if (json.code == 200 && json.data != null)
                                listener.onComplete(json.data!!)
                            else
                                listener.onFailure("gson解析为空 ${json.message}")

                        } catch (e:Throwable) {
                            e.printStackTrace()
                            listener.onFailure(e.message ?:"gson解析失败了")
                        }
                    }else{
                        listener.onFailure("数据返回为空")
                    }
                }else{
                    response?.close()
                    listener.onFailure("服务器出错了~" + response?.message())
                }
            }

        })
    }

    /**
     * Gson fills these fields by name, and any field missing from the JSON keeps its default.
     */
    private class UploadHeadResponse{
        var code = 0
        var message = ""
        var data: UploadHead? = null
    }

    private class UploadResponse{
        var code = 0
        var message = ""
        var data: Upload? = null
    }

    /**
     * Listener methods run on OkHttp's callback thread, so UI work must be posted to the main
     * thread.
     */
    interface OnUploadListener{
        fun onComplete(upload: Upload)
        fun onFailure(msg:String)
    }


    interface OnUploadHeadListener{
        fun onComplete(upload: UploadHead)
        fun onFailure(msg:String)
    }
}
