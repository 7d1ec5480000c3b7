/*
 * Dispatches on the launching intent in three ways. A "bind" extra starts a third-party bind. An
 * "action" extra other than "relogin" sends code, token and openId to loginOrBind. Otherwise it
 * shows a splash/ad screen that later either opens the main screen for a valid stored user or
 * reveals the login form. isBind and isExport are set while the intent is parsed and later read by
 * the login result handler to choose between finishing, opening the main screen and starting a
 * bind. onNewIntent repeats the same dispatch for a new intent.
 */
package com.belsanex.android.login

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.Toast

import com.belsanex.android.R
import com.belsanex.android.about.PrivacyActivity
import com.belsanex.android.about.ProtocolActivity
import com.belsanex.android.advertisement.AdUtils
import com.belsanex.android.alipayapi.AlipayUtils
import com.belsanex.android.app.Constrains
import com.belsanex.android.bottomnav.BottomNavActivity
import com.belsanex.android.data.model.User
import com.belsanex.android.data.source.Subscription
import com.belsanex.android.data.source.UserDataSource
import com.belsanex.android.qqapi.QQUtils
import com.belsanex.android.share.ShareOrBindActivity
import com.belsanex.android.splash.SplashUtils
import com.belsanex.android.ui.activity.BaseActivity
import com.belsanex.android.util.IThirdSdk
import com.belsanex.android.wbapi.WBUtils
import com.belsanex.android.wxapi.WXUtils

import java.io.FileInputStream
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.android.synthetic.main.activity_login.*

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info
import org.jetbrains.anko.startActivity

import rx.Subscriber

class LoginActivity : BaseActivity(), AnkoLogger {

    /**
     * The splash runnable can be fired by the 7000 ms timer, a splash tap or the ad helper; this
     * flag makes only the first call act.
     */
    private var skipped = false
    private val mHandler = Handler()
    /**
     * The parse methods only ever set these to true, and the subscriber in startLoginOrBind reads
     * them.
     */
    private val isBind = AtomicBoolean(false)
    private val isExport = AtomicBoolean(false)
    private val PERMISSIONS_REQUEST_CODE = 1002

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isBind.set(false)
        // When either method consumes the intent, no layout is set and no splash timer is
        // scheduled.
        if (startThirdpartyBind() || startLoginOrBind()) {
            return
        }
        setContentView(R.layout.activity_login)
        setSupportActionBar(toolbar)

        val smsUtils = SMSEventUtils(this, mHandler, false)
        smsUtils.initView(etPhoneNum, etPhoneCode, btnPhoneLogin, tvGetCode, approve)

        val runnable = Runnable {
            if (skipped) return@Runnable
            skipped = true

            val user = UserDataSource.getInstance(this).getUser()
            // A valid stored user goes straight to the main screen; otherwise the stored login is
            // cleared and the login form is shown.
            if (user != null && user.isValid()) {
                Subscription.setUser(user)
                startActivity<BottomNavActivity>()
                finish()
            } else {
                UserDataSource.getInstance(this).logout()
                hideSplash()
            }
        }
        initSplash(runnable)
        // The ad helper is loaded 2000 ms in and gets the same runnable, so skipping the ad goes
        // through the same once-only check.
        mHandler.postDelayed(Runnable {
            AdUtils.getSplashAdUtils().initAd(this, ivSplash, btnAdDetail, btnAdSkip, runnable)
        }, 2000)

        val action = intent?.getStringExtra("action")
        // Only null or "relogin" can reach here, since other actions returned early. Null waits
        // 7000 ms before auto-continuing. "relogin" logs out and shows the form at once, with no
        // timer.
        if (action == null) {
            mHandler.postDelayed(runnable, 7000)
        } else if (action == "relogin") {
            Subscription.logout()
            hideSplash()
            UserDataSource.getInstance(this).logout()
        }

        privacy.setOnClickListener { startActivity<PrivacyActivity>() }
        protocol.setOnClickListener { startActivity<ProtocolActivity>() }
    }

    /**
     * Swaps the splash views for the login layout.
     */
    private fun hideSplash() {
        btnAdDetail.visibility = View.GONE
        btnAdSkip.visibility = View.GONE
        ivSplash.visibility = View.GONE
        rlLogin.visibility = View.VISIBLE
    }

    /**
     * With no cached image file, the cache is cleared and the splash stays without an image or tap
     * handler. Otherwise the decoded image becomes tappable: a tap runs the runnable, then opens
     * the ad link if it is non-empty.
     */
    fun initSplash(runnable: Runnable) {
        var fis: FileInputStream? = null
        try {
            val file = SplashUtils.getSplashImgFile(this)

            if (!file.exists()) {
                SplashUtils.clearSplashCache(this)
                return
            }

            fis = FileInputStream(file)

            val bitmap = BitmapFactory.decodeStream(fis)
            bitmap?.let { bi ->
                ivSplash.setImageBitmap(bi)
                ivSplash.setOnClickListener({
                    try {
                        runnable.run()
                        val intent = Intent()

                        val link = SplashUtils.getAdLink(this)
                        if (link.isNotEmpty()) {
                            intent.data = Uri.parse(link)
                            intent.action = Intent.ACTION_VIEW
                            startActivity(intent)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closes the stream on every path, including the early return; close errors are
            // ignored.
            try {
                fis?.close()
            } catch (e: Exception) {
            }
        }
    }

    fun onLoginImgClick(view: View) {
        // Login is refused until the agreement box is checked.
        if (!approve.isChecked) {
            Toast.makeText(this, "请先阅读下方协议", Toast.LENGTH_SHORT).apply {
                setGravity(Gravity.CENTER, 0, 0)
            }.show()
            return
        }

        if (!view.isClickable) {
            return
        }

        view.isClickable = false

        // An unknown view id gives null, so nothing is called.
        val iThirdSdk: IThirdSdk? = when (view.id) {
            R.id.alipayLoginImg -> AlipayUtils.getInstance(this)
            R.id.qqLoginImg -> QQUtils.getInstance(this)
            R.id.wbLoginImg -> WBUtils.getInstance(this)
            R.id.wxLoginImg -> WXUtils.getInstance(this)
            else -> null
        }

        iThirdSdk?.login(this)
        // Clickable is restored as soon as login returns, not when the login result arrives.
        view.isClickable = true
    }

    /**
     * Returns true whenever "bind" is present, even for an unrecognised value; that value matches
     * no SDK, so nothing is bound but onCreate still stops early.
     */
    private fun startThirdpartyBind(): Boolean {
        var iThirdSdk: IThirdSdk? = null
        intent?.getStringExtra("bind")?.let { bind ->
            isBind.set(true)
            isExport.set(intent?.getBooleanExtra("export", false) ?: false)
            when (bind) {
                "user/weixinbind" -> iThirdSdk = WXUtils.getInstance(this)
                "user/alibind" -> iThirdSdk = AlipayUtils.getInstance(this)
                "user/weibobind" -> iThirdSdk = WBUtils.getInstance(this)
                "user/qqbind" -> iThirdSdk = QQUtils.getInstance(this)
            }
            iThirdSdk?.bind(this)
            return true
        }
        return false
    }

    /**
     * Returns true as soon as the subscription is added; the user arrives later in onNext. Missing
     * code, accessToken or openId are sent as empty strings.
     */
    private fun startLoginOrBind(): Boolean {
        intent?.getStringExtra("action")?.let { action ->
            if (action != "relogin") {
                if (Constrains.isBindAction(action)) {
                    isBind.set(true)
                }
                val code = intent?.getStringExtra("code") ?: ""
                val accessToken = intent?.getStringExtra("accessToken") ?: ""
                val openId = intent?.getStringExtra("openId") ?: ""
                val userDataSource = UserDataSource.getInstance(this)
                // The log line masks code and token.
                if (Constrains.isDebug()) info("loginTest:action:$action,code:***,accessToken:***,openId:$openId")
                val observable = userDataSource.loginOrBind(action, code, accessToken, openId)
                addSubscription(observable, object : Subscriber<User>() {
                    override fun onNext(t: User?) {
                        t?.let { user ->
                            Subscription.setUser(user)
                            // A plain bind (not export) reports success and finishes back to the
                            // caller. Otherwise a user with a non-phone third-party account goes
                            // to the main screen, and anyone else is sent to bind one.
                            if (isBind.get() && !isExport.get()) {
                                Toast.makeText(this@LoginActivity, "绑定成功", Toast.LENGTH_SHORT).show()
                                finish()
                            } else {
                                if (user.hasThirdpartyUsersExceptPhone()) {
                                    startActivity<BottomNavActivity>()
                                    finish()
                                } else {
                                    ShareOrBindActivity.startBind(this@LoginActivity)
                                }
                            }
                        }

                    }

                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        Toast.makeText(this@LoginActivity, e.message, Toast.LENGTH_LONG).show()
                        // Errors finish the activity only for a plain bind; a failed login stays
                        // on this screen.
                        if (!isExport.get() && isBind.get()) finish()
                    }

                })
                return true
            }
        }
        return false
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The parse methods read the activity's intent property, so it must be replaced before
        // they run.
        setIntent(intent)
        if (!startThirdpartyBind()) {
            startLoginOrBind()
        }
    }

    override fun onStop() {
        WBUtils.getInstance(this).onStop()
        super.onStop()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards results to the QQ and Weibo helpers so their login and bind flows can complete.
        QQUtils.getInstance(this).onActivityResultData(requestCode, resultCode, data)
        WBUtils.getInstance(this).onActivityResultData(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Drops the pending 2000 ms ad and 7000 ms splash callbacks so they cannot run after
        // destruction.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
        WBUtils.getInstance(this).onDestroy()
    }
}
