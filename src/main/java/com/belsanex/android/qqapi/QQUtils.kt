package com.belsanex.android.qqapi

import android.app.Application
import android.content.Context
import android.content.Intent

import com.belsanex.android.ui.activity.BaseActivity
import com.belsanex.android.util.IThirdSdk

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

import stub.qq.QQSignIn

/**
 * QQ log-in and bind through the QQ sign-in client; its token and openId go to the server as
 * userinfo/qqlogin or user/qqbind.
 */
class QQUtils private constructor(ctx: Context) : IThirdSdk(ctx), QQSignIn.Listener, AnkoLogger {

    private val signIn = QQSignIn()

    override fun onComplete(accessToken: String, openId: String) {
        showSuccessMsg()
        loginServer(
                if (isLogin.get()) "userinfo/qqlogin" else "user/qqbind",
                mapOf(Pair("accessToken", accessToken), Pair("openId", openId))
        )
    }

    override fun onError(message: String) {
        showFailureMsg()
        info("QQ登录失败了:$message")
    }

    /**
     * Binding runs the same sign-in; onComplete chooses the bind route.
     */
    override fun bindImpl(activity: BaseActivity) {
        loginImpl(activity)
    }

    override fun loginImpl(activity: BaseActivity) {
        signIn.login(activity, this)
    }

    /**
     * The sign-in client answers through its listener at once, so no result comes back through
     * the screen's activity result.
     */
    fun onActivityResultData(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun logout(activity: BaseActivity) {
    }

    override fun initialize(application: Application) {
    }

    companion object {
        @Volatile
        private var instance: QQUtils? = null

        fun getInstance(ctx: Context) = instance ?: synchronized(QQUtils::class.java) {
            instance ?: QQUtils(ctx.applicationContext).also { instance = it }
        }
    }
}
