/*
 * Base for third-party sign-in integrations. Subclasses supply initialize, loginImpl, bindImpl and
 * logout. login and bind set the shared isLogin flag, show a preparing toast, then call the
 * implementation. The flag then chooses login or bind wording for the failure and cancel toasts.
 * loginServer passes the outcome to LoginActivity as intent extras.
 */
package com.belsanex.android.util

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.widget.Toast
import com.belsanex.android.app.Constrains
import com.belsanex.android.login.LoginActivity
import com.belsanex.android.ui.activity.BaseActivity
import java.util.concurrent.atomic.AtomicBoolean
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

abstract class IThirdSdk(private val mContext: Context) :AnkoLogger {
    private var toast: Toast? = null
    /**
     * Handler() binds to the looper of the thread that constructs the object, so the toasts posted
     * through it run on that thread.
     */
    private var mHandler: Handler = Handler()
    /**
     * true selects login wording and false selects bind wording. It starts as true.
     */
    protected var isLogin: AtomicBoolean = AtomicBoolean(true)

    fun showMsg(msg: String) {
        mHandler.post(object : Runnable {
            override fun run() {
                // The previous toast is cancelled first, so only one message is visible at a time.
                toast?.cancel()
                toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT)
                toast?.show()
            }
        })
    }

    fun showSuccessMsg() {

    }

    fun showFailureMsg() {
        showMsg(if (isLogin.get()) "登录失败" else "绑定失败")
    }

    protected fun showCancelMsg() {
        showMsg(if (isLogin.get()) "取消登录" else "取消绑定")
    }
    private fun showPrepareMsg() {
        showMsg(if (isLogin.get()) "准备登录" else "准备绑定")
    }
    fun bind(activity: BaseActivity) {
        // The flag is set before the prepare message, so that message and any later one use the
        // bind wording.
        isLogin.set(false)
        showPrepareMsg()
        bindImpl(activity)
    }
    protected abstract fun bindImpl(activity: BaseActivity)
    abstract fun initialize(application: Application)
    abstract fun logout(activity: BaseActivity)
    fun login(activity: BaseActivity) {
        isLogin.set(true)
        showPrepareMsg()
        loginImpl(activity)
    }

    protected abstract fun loginImpl(activity: BaseActivity)
    open fun onDestroy() {
    }
    open fun onStop() {
        // After this, the next showMsg builds a new toast.
        toast?.cancel()
        toast = null
    }
    fun loginServer(action: String, params: Map<String, String>){
        if(Constrains.isDebug){
            info { "loginTest: action=${action},params:${params}" }
        }
        val intent = Intent(mContext, LoginActivity::class.java)
        intent.putExtra("action",action)
        // Each entry becomes a string extra under its own key, so a key named "action" would
        // replace the action extra.
        params.forEach {
            intent.putExtra(it.key,it.value)
        }
        // NEW_TASK is needed because mContext is not required to be an Activity, and starting an
        // activity from a non-Activity context requires this flag.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        mContext.startActivity(intent)
    }
}
