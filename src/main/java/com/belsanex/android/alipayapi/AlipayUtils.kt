/*
 * Runs an Alipay account auth and sends the resulting auth code to the server, for log-in or for
 * bind. loginImpl builds the auth info string, calls the SDK's blocking authV2 on a worker thread,
 * and splits the answer into fields. When the answer carries a code, it posts that code through
 * loginServer, and isLogin picks the route. bindImpl takes the same path, and one lazily built
 * instance serves the process.
 */
package com.belsanex.android.alipayapi

import android.app.Application
import android.content.Context

import com.alipay.sdk.app.AuthTask
import com.belsanex.android.app.Constrains
import com.belsanex.android.ui.activity.BaseActivity
import com.belsanex.android.util.IThirdSdk

import java.util.UUID

import kotlin.concurrent.thread

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

/**
 * Alipay log-in and bind through the Alipay SDK's auth call; its auth code goes to the server as
 * userinfo/alilogin or user/alibind.
 */
class AlipayUtils private constructor(ctx: Context) : IThirdSdk(ctx), AnkoLogger {

    /**
     * Binding runs the same auth call; the answer chooses the bind route.
     */
    override fun bindImpl(activity: BaseActivity) {
        loginImpl(activity)
    }

    /**
     * authV2 blocks until the Alipay app or its web page answers, so it runs on a worker thread.
     */
    override fun loginImpl(activity: BaseActivity) {
        val authInfo = authInfo()
        thread(name = "alipay-auth") {
            val result = try {
                AuthTask(activity).authV2(authInfo, true)
            } catch (e: Throwable) {
                info("支付宝登录失败了:$e")
                null
            }
            val status = result?.get("resultStatus")
            // result is "success=true&auth_code=...&result_code=200&..."
            val fields = result?.get("result").orEmpty().split("&").associate {
                it.substringBefore("=") to it.substringAfter("=", "")
            }
            val code = fields["auth_code"].orEmpty()
            when {
                status == "9000" && fields["result_code"] == "200" && code.isNotEmpty() -> {
                    showSuccessMsg()
                    loginServer(if (isLogin.get()) "userinfo/alilogin" else "user/alibind", mapOf(Pair("code", code)))
                }
                // Status 6001 is handled as a cancel; every other answer, including a thrown SDK
                // call, shows failure.
                status == "6001" -> showCancelMsg()
                else -> {
                    showFailureMsg()
                    info("支付宝登录失败了:$result")
                }
            }
        }
    }

    /**
     * Keys are joined as key=value pairs with "&" in this fixed order; target_id is a new
     * 32-character hex UUID on each call.
     */
    private fun authInfo(): String = listOf(
            "apiname" to "com.alipay.account.auth",
            "app_id" to Constrains.ALIPAY_APP_ID,
            "app_name" to "mc",
            "auth_type" to "AUTHACCOUNT",
            "biz_type" to "openservice",
            "method" to "alipay.open.auth.sdk.code.get",
            "pid" to Constrains.ALIPAY_PID,
            "product_id" to "APP_FAST_LOGIN",
            "scope" to "kuaijie",
            "target_id" to UUID.randomUUID().toString().replace("-", "")
    ).joinToString("&") { "${it.first}=${it.second}" }

    override fun logout(activity: BaseActivity) {
    }

    override fun initialize(application: Application) {
    }

    companion object {
        @Volatile
        private var instance: AlipayUtils? = null

        /**
         * The volatile field lets later calls skip the lock. Holding the application context keeps
         * the singleton from retaining an activity.
         */
        fun getInstance(ctx: Context) = instance ?: synchronized(AlipayUtils::class.java) {
            instance ?: AlipayUtils(ctx.applicationContext).also { instance = it }
        }
    }
}
