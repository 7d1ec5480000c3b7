/*
 * Wraps the WeChat OpenSDK for this app. One shared instance registers the app key, sends auth
 * requests for login or binding, and shares photos as web pages to the timeline scene.
 * WXEntryActivity feeds WeChat's results back through handleIntent, and the state set in auth
 * tells it whether a login or a bind was asked for.
 */
package com.belsanex.android.wxapi

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import com.belsanex.android.app.Constrains
import com.belsanex.android.data.model.Photo
import com.belsanex.android.data.source.Subscription
import com.belsanex.android.data.source.remote.ApiRetrofit
import com.belsanex.android.ui.activity.BaseActivity
import com.belsanex.android.util.IThirdSdk
import com.belsanex.android.util.UIUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.ByteArrayOutputStream

import org.jetbrains.anko.AnkoLogger

/**
 * <p> 微信的认证</p>
 * <ul>
 * <li>1.需要引入一个返回的activity WXEntryActivity</li>
 * <li>2.在AndroidManifest.xml中注册该activity</li>
 * </ul>
 */
class WXUtils : IThirdSdk, AnkoLogger{
    private val context: Context
    private var api:IWXAPI?=null
    private constructor(context: Context) : super(context) {
        this.context = context
       // Only getInstance calls this constructor. The last createWXAPI argument turns on signature
       // checking, and registerApp runs before any request is sent.
       api = WXAPIFactory.createWXAPI(this.context, Constrains.WX_APP_KEY, true)
        api?.registerApp(Constrains.WX_APP_KEY)
    }
    fun handleIntent(intent: Intent, wxHandler: IWXAPIEventHandler){
     api?.handleIntent(intent,wxHandler)

    }
    override fun bindImpl(activity: BaseActivity) = auth(activity, "bind")

    override fun loginImpl(activity: BaseActivity) = auth(activity, "login")

    //verify bind login
    private fun auth(activity: BaseActivity, state:String) {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // WeChat returns state unchanged in SendAuth.Resp, which is how WXEntryActivity tells
        // "login" from "bind".
        req.state = state
      api?.sendReq(req)
    }

    companion object {
        @Volatile private var instance: WXUtils? = null
        fun  getInstance(ctx:Context): WXUtils {
            if (instance == null) {
                synchronized(WXUtils::class.java) {
                    if (instance == null) {
                        instance = WXUtils(ctx.applicationContext)
                    }
                }
            }
            return instance!!
        }
    }

    override fun logout(activity: BaseActivity) {}

    override fun initialize(application: Application) {

    }


    /**
     * The thumbnail is compressed toward 32 KB before sending. A failure while encoding or sending
     * is reported through Subscription.sendException and is not rethrown.
     */
    private fun shareUrl(url: String, title: String, description: String, thumb: Bitmap, scene: Int) {
        val webpage= WXWebpageObject()
        webpage.webpageUrl = url
        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = description
        try {
            msg.thumbData = bitmap2Bytes(thumb, 32)
            sendReq(msg, scene)
        } catch (e: Throwable) {
            Subscription.sendException("share url", e.message)
            e.printStackTrace()
        }
    }

    fun sharePhoto(photo: Photo) {
       val uid = photo.uid?.toString()
        val filename  = photo.filename
        // Without both uid and filename there is no image URL to load, so nothing is shared.
        if (null == filename || null == uid) return

        UIUtils.getImage(context, UIUtils.getPhotoImgUrl(uid,filename), object : UIUtils.GlideCallback {
            override fun onLoaded(bitmap: Bitmap?) {
                bitmap?.let {
                    val url = ApiRetrofit.BASE_URL + "/index.php?r=share/view&id=" + photo.id
                    // A 25-character comment becomes its first 20 characters plus "...", 23 in
                    // all. An empty comment falls back to the same fixed text used as the
                    // description.
                    var comment = if (photo.comment.length <= 20) photo.comment else photo.comment.substring(0, 20) + "..."
                    comment = if (comment.length > 0) comment else "人人拍"
                    shareUrl(url, comment, "人人拍", it, SendMessageToWX.Req.WXSceneTimeline)
                }
            }
        })
    }

    private fun sendReq(msg: WXMediaMessage, scene: Int) {
        val req = SendMessageToWX.Req()
        // The current time in milliseconds is the transaction string for each request.
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg

        req.scene = scene
      api?.sendReq(req)
    }


    /**
     byte[]大小不能超过32k,否则微信回调会回调失败
     */
    fun bitmap2Bytes(bitmap: Bitmap, maxkb: Int): ByteArray {
        // PNG is tried first. If it is over maxkb*1024 bytes (32768 for 32), the bitmap is
        // re-encoded as JPEG at quality 100, 90 and so on down to 20, stopping at the first size
        // that fits. After the quality-20 pass, quality reaches 10 and the loop ends, so those
        // bytes are returned whatever their size.
        val baos = ByteArrayOutputStream()
        var quality = 100
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
        while (baos.toByteArray().size > maxkb * 1024 && quality != 10) {
            baos.reset()//重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)//这里压缩%quality,把压缩后的数据存放到baos中
            quality -= 10
        }
        val result = baos.toByteArray()
        try {
            baos.close()
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return result
    }


    /**
     * byte[]大小不能超过32k,否则微信回调会回调失败
     */
    private fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }

        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }


}
