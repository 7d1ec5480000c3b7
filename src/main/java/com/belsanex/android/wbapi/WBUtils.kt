/*
 * Wraps the Weibo SDK for login, account binding and sharing, as one shared instance per process.
 * Each login, bind or share call first rebuilds the IWBAPI handle from the calling activity and
 * registers the app, then hands the request to the SDK. Results come back when the host activity
 * forwards its activity result to onActivityResultData. That method routes authorization outcomes
 * to this object's WbAuthListener methods and share outcomes to the callback from
 * getShareCallback. sharePhoto loads a thumbnail and then the image files asynchronously before
 * building the share message.
 */
package com.belsanex.android.wbapi

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.Toast
import com.belsanex.android.app.Constrains
import com.belsanex.android.data.model.Photo
import com.belsanex.android.data.source.remote.ApiRetrofit
import com.belsanex.android.ui.activity.BaseActivity
import com.belsanex.android.util.IThirdSdk
import com.belsanex.android.util.UIUtils
import com.sina.weibo.sdk.api.MultiImageObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WbAuthListener
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.WBAPIFactory
import com.sina.weibo.sdk.share.WbShareCallback
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.UUID
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class WBUtils private constructor(private val ctx: Context) :
        IThirdSdk(ctx), WbAuthListener, AnkoLogger {

    /**
     * The token's accessToken and uid are posted through loginServer; isLogin picks the login
     * endpoint or the bind endpoint, so login and binding both finish in this callback.
     */
    override fun onComplete(token: Oauth2AccessToken) {
        showSuccessMsg()
        loginServer(
                if (isLogin.get()) "userinfo/weibologin" else "user/weibobind",
                mapOf(Pair("accessToken", token.accessToken),
                        Pair("openId", token.uid))
        )
    }

    override fun onCancel() {
        showCancelMsg()
    }

    override fun onError(error: UiError) {
        showFailureMsg()
        info("登录失败了:" + error.errorMessage)
    }

    /**
     * Binding runs the same authorization as login; only the endpoint chosen in onComplete
     * differs.
     */
    override fun bindImpl(activity: BaseActivity) {
        loginImpl(activity)
    }

    override fun loginImpl(activity: BaseActivity) {
        initializeByActivity(activity)
        // If no handle was created, the method returns and no listener callback fires.
        if (mWBAPI == null)
            return
        mWBAPI?.authorize(activity, this)
    }

    /**
     * Must be called from the host activity's onActivityResult; the SDK first completes any
     * pending authorization, and a non-null Intent is also passed on so share results reach the
     * share callback.
     */
    fun onActivityResultData(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        mWBAPI?.authorizeCallback(activity, requestCode, resultCode, data)
        if (data != null) {
            doResultIntent(data)
        }
    }

    /**
     * Replaced on every login or share and cleared in onDestroy; Volatile so a handle written on
     * one thread is visible to another.
     */
    @Volatile
    private var mWBAPI: IWBAPI? = null

    override fun logout(activity: BaseActivity) {
        //Do nothing
    }

    override fun initialize(application: Application) {
        // Do nothing
    }

    override fun onDestroy() {
        super.onDestroy()
        // Until the next login or share recreates the handle, onActivityResultData and
        // doResultIntent do nothing.
        mWBAPI = null
    }


    fun doResultIntent(intent: Intent) {
        mWBAPI?.doResultIntent(intent, getShareCallback())
    }

    internal fun shareMultiMessage(
            activity: BaseActivity,
            url: String,
            title: String,
            description: String,
            thumb: Bitmap,
            files: List<File>) {
        initializeByActivity(activity)
        if (mWBAPI == null)
            return
        val message = WeiboMultiMessage()

        val textObject = TextObject()
        textObject.text = title
        message.textObject = textObject

        // Images are attached only when the installed Weibo app reports multi-image support;
        // otherwise the message carries just text and the webpage card.
        if (mWBAPI?.isWBAppSupportMultipleImage == true) {
            val imageObject = MultiImageObject()

            val uris = ArrayList<Uri>()
            files.forEach {
                // 复制为带 .png 扩展名的文件
                val newFile = File(it.parent, it.name + ".png")
                // overwrite = true lets a repeated share reuse existing .png copies instead of
                // throwing FileAlreadyExistsException.
                it.copyTo(newFile, overwrite = true)
                uris.add(Uri.fromFile(newFile))
            }

            imageObject.imageList = uris
            message.multiImageObject = imageObject
        }

        val webpage = WebpageObject()
        // A fresh random identifier is used for every share.
        webpage.identify = UUID.randomUUID().toString()
        webpage.title = title
        webpage.description = description
        val stream = ByteArrayOutputStream()
        try {
            // If compression throws, thumbData stays unset and the share still goes ahead.
            thumb.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            webpage.thumbData = stream.toByteArray()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            stream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        webpage.actionUrl = url
        webpage.defaultText = "分享网页"
        message.mediaObject = webpage

        mWBAPI?.shareMessage(activity, message, true)
    }

    /**
     * Shows a toast and stops if uid or filename is missing; otherwise the cover image becomes the
     * thumbnail, all image files are downloaded, then shareMultiMessage runs.
     */
    fun sharePhoto(activity: BaseActivity, photo: Photo) {
        val uid = photo.uid?.toString()
        val filename = photo.filename
        if (filename == null || uid == null) {
            Toast.makeText(activity, "暂时无法分享", Toast.LENGTH_SHORT).show()
            return
        }

        val target = UIUtils.getPhotoImgUrl(uid, filename)
        UIUtils.getImage(
                activity,
                target,
                object : UIUtils.GlideCallback {
                    override fun onLoaded(bitmap: Bitmap?) {
                        // A failed thumbnail load silently cancels the share.
                        if (bitmap == null)
                            return
                        val sharedUrl = "${ApiRetrofit.BASE_URL}/index.php?r=share/view&id=${photo.id}"
                        val appName = "人人拍"
                        // A 25-character comment becomes its first 20 characters plus "...", 23 in
                        // total; an empty comment falls back to the app name as title.
                        val comment = if (photo.comment.length > 20) photo.comment.substring(0, 20) + "..." else photo.comment

                        UIUtils.getImages(
                                activity,
                                UIUtils.getPhotoImgUrls(uid, photo.fileNames),
                                object : UIUtils.ImagesCallback {
                                    override fun onLoaded(files: List<File>) {
                                        shareMultiMessage(
                                                activity,
                                                sharedUrl,
                                                if (comment.isNotEmpty()) comment else appName,
                                                appName,
                                                bitmap,
                                                files
                                        )
                                    }
                                }
                        )
                    }
                }
        )
    }

    companion object {
        @Volatile
        private var instance: WBUtils? = null

        /**
         * The second null check inside synchronized stops two racing threads from each creating an
         * instance; the application context is stored so the singleton never holds an Activity.
         */
        fun getInstance(ctx: Context) = instance ?: synchronized(WBUtils::class.java) {
            instance ?: WBUtils(ctx.applicationContext).also { instance = it }
        }
    }

    private fun initializeByActivity(activity: BaseActivity) {
        // AuthInfo uses the stored application context, while the API handle is created from the
        // activity.
        val authInfo = AuthInfo(ctx, Constrains.WB_APP_KEY, Constrains.WB_REDIRECT_URL, Constrains.WB_SCOPE)
        mWBAPI = WBAPIFactory.createWBAPI(activity)
        mWBAPI?.registerApp(activity, authInfo)
    }

    private fun getShareCallback(): WbShareCallback {
        // A new callback is built for each result intent; every outcome only shows a short
        // message.
        return object : WbShareCallback {
            override fun onComplete() {
                showMsg("分享成功")
            }

            override fun onError(uiError: UiError?) {
                showMsg("分享失败")
            }

            override fun onCancel() {
                showMsg("取消分享")
            }
        }
    }
}
