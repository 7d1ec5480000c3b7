/*
 * Robolectric tests of LoginActivity: the splash and ad, SMS login, relogin, and QQ, Weibo, WeChat
 * and Alipay sign-in through stub device apps. Which account those apps sign in is set by system
 * properties. LoginActivity is singleTask: a request that comes back as a new LoginActivity start
 * is handed to the open screen with newIntent, and answered waits until it toasts, starts a screen
 * or finishes. started() drains every started intent and keeps the first one taken, so each call
 * sees only starts made since the last. freshInstall resets the stored user, the properties and
 * the SDK singletons before every test.
 */
package com.belsanex.android.login

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.belsanex.android.R
import com.belsanex.android.TestApp
import com.belsanex.android.TestServer
import com.belsanex.android.about.PrivacyActivity
import com.belsanex.android.about.ProtocolActivity
import com.belsanex.android.advertisement.AdUtils
import com.belsanex.android.alipayapi.AlipayUtils
import com.belsanex.android.bottomnav.BottomNavActivity
import com.belsanex.android.data.source.Subscription
import com.belsanex.android.data.source.UserDataSource
import com.belsanex.android.qqapi.QQUtils
import com.belsanex.android.share.ShareOrBindActivity
import com.belsanex.android.splash.SplashUtils
import com.belsanex.android.wbapi.WBUtils
import com.belsanex.android.wxapi.WXEntryActivity
import com.belsanex.android.wxapi.WXUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stub.device.AlipayApp
import stub.device.WeChatApp
import stub.device.WeiboApp

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Getters, so each read sees the current application and the stored user, which is null after
     * logout.
     */
    private val app get() = TestApp.app
    private val user get() = UserDataSource.getInstance(app).getUser()
    private lateinit var weChat: WeChatApp

    @Before
    fun freshInstall() {
        TestServer.server
        // Both the data source and Subscription are logged out so no stored user survives into the
        // test.
        UserDataSource.getInstance(app).logout()
        Subscription.logout()
        System.clearProperty("qq.openid")
        System.clearProperty("weixin.openid")
        weChat = WeChatApp(app)
        System.clearProperty("alipay.user_id")
        System.clearProperty("weibo.uid")
        // The SDK utils are the process's singletons; each test runs in a new application.
        listOf(QQUtils::class.java, WBUtils::class.java, WXUtils::class.java, AlipayUtils::class.java)
                .forEach { it.getDeclaredField("instance").apply { isAccessible = true }.set(null, null) }
    }

    private fun start(intent: Intent = Intent()): ActivityController<LoginActivity> {
        // Permissions are granted before setup, so the screen does not start without them.
        TestApp.grantPermissions()
        // setClass points any passed intent, including one the app itself started, at
        // LoginActivity.
        return Robolectric.buildActivity(LoginActivity::class.java, intent.setClass(app, LoginActivity::class.java))
                .setup().also { TestApp.settle() }
    }

    /** The form at once, agreement ticked (the relogin start). */
    private fun form() = start(Intent().putExtra("action", "relogin")).also { it.get().v<CheckBox>(R.id.approve).isChecked = true }

    /** The screen started last; every started screen is taken (the host hands the newest out first). */
    private fun started(): Intent? = generateSequence { shadowOf(app).nextStartedActivity }.toList().firstOrNull()

    private fun startedClass() = started()?.component?.className

    /** singleTask: a LoginActivity started while one is open gets the intent through onNewIntent. */
    private fun handOver(login: ActivityController<LoginActivity>, intent: Intent = started()!!) {
        // The newest start must be a LoginActivity start, or the hand-over is refused.
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        // Counted before the hand-over so only toasts shown in answer to it count.
        val toasts = ShadowToast.shownToastCount()
        login.newIntent(intent)
        answered(login.get(), toasts)
    }

    /** Waits for the answer of LoginActivity's request: a toast, a screen started or it finishing. */
    private fun answered(login: LoginActivity, toasts: Int) = waitFor("the answer") {
        // Any one of the three ends the wait.
        login.isFinishing || shadowOf(app).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts
    }

    private fun <T : View> android.app.Activity.v(id: Int): T = findViewById<T>(id)!!

    private fun toast() = ShadowToast.getTextOfLatestToast()

    private fun waitFor(what: String, done: () -> Boolean) {
        // Gives up after 30 seconds, settling 300ms between checks.
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            TestApp.settle(300)
        }
    }

    /** The phone form of a screen: asks for a code, types the texted code, taps the button. */
    private fun smsForm(screen: android.app.Activity, phone: String) {
        screen.v<EditText>(R.id.etPhoneNum).setText(phone)
        val getCode = screen.v<TextView>(R.id.tvGetCode)
        getCode.performClick()
        // The countdown text at 60 shows the code request went through, and the button stays
        // disabled meanwhile.
        waitFor("the countdown") { getCode.text.toString() == app.getString(R.string.login_code_countdown, 60) }
        assertFalse(getCode.isEnabled)
        screen.v<EditText>(R.id.etPhoneCode).setText(TestServer.server.lastSmsCode(phone))
        screen.v<View>(R.id.btnPhoneLogin).performClick()
    }

    /** The phone's WeChat answers the SDK's request, the screen started last, in WXEntryActivity. */
    private fun weChatAnswers() {
        TestApp.settle()
        // answer returns true when WeChat handled the request. Its reply is then launched into
        // WXEntryActivity.
        assertTrue(weChat.answer(started()!!))
        TestApp.launch(WXEntryActivity::class.java, started()!!)
    }

    @Test
    fun theCachedSplashIsShownAndItsTapOpensItsLink() {
        SplashUtils(app).cacheSplashImage() // as the main screen's DownloadService does
        waitFor("the splash cache") { SplashUtils.getAdLink(app).isNotEmpty() }
        val login = start().get()
        val splash = login.v<ImageView>(R.id.ivSplash)
        assertTrue(splash.drawable is BitmapDrawable)
        splash.performClick()
        // A tap on the cached splash opens its link while the form stays visible.
        assertEquals("https://shop.example/spring", started()!!.dataString)
        assertEquals(View.VISIBLE, login.v<View>(R.id.rlLogin).visibility)
    }

    @Test
    fun theSplashAdShowsAfterTwoSecondsAndItsSkipTakesAStoredUserToTheMainScreen() {
        TestApp.signIn()
        AdUtils.splashAdUtils.cacheAdImage(app)
        waitFor("the ad cache") { app.getSharedPreferences("rrp_ad", 0).contains("splash_id") }
        val login = start().get()
        val skip = login.v<View>(R.id.btnAdSkip)
        val detail = login.v<View>(R.id.btnAdDetail)
        // Hidden at first, the skip button shows after two seconds.
        assertEquals(View.GONE, skip.visibility)
        TestApp.waitSeconds(2)
        assertEquals(View.VISIBLE, skip.visibility)
        detail.performClick()
        assertEquals("https://shop.example/ad/splash", started()!!.dataString)
        skip.performClick()
        // Skipping with a stored user goes to the main screen and finishes LoginActivity.
        assertEquals(BottomNavActivity::class.java.name, startedClass())
        assertTrue(login.isFinishing)
    }

    @Test
    fun reloginAfterLogOutClearsTheSessionAndShowsTheFormAtOnce() {
        TestApp.signIn()
        val main = TestApp.launch(BottomNavActivity::class.java)
        main.onLogOut()
        // onLogOut starts LoginActivity with the relogin intent, which shows the form at once with
        // the session cleared.
        val login = start(started()!!).get()
        assertEquals(View.VISIBLE, login.v<View>(R.id.rlLogin).visibility)
        assertNull(user)
        assertTrue(Subscription.getThirdpartyUser().isEmpty())
    }

    @Test
    fun phoneLogInWithTheTextedCodeReachesTheMainScreenAndARestartSkipsTheForm() {
        val c = start()
        val login = c.get()
        // Without a stored user, the form appears after the splash wait.
        TestApp.waitSeconds(7)
        assertEquals(View.VISIBLE, login.v<View>(R.id.rlLogin).visibility)
        login.v<CheckBox>(R.id.approve).isChecked = true
        smsForm(login, "13800000002")
        handOver(c)
        assertEquals(BottomNavActivity::class.java.name, startedClass())
        assertEquals(2, user!!.id)
        // A restart with the stored user goes to the main screen after the wait without showing
        // the form.
        start()
        TestApp.waitSeconds(7)
        assertEquals(BottomNavActivity::class.java.name, startedClass())
        // a splash left before its time starts nothing
        start().pause().stop().destroy()
        TestApp.waitSeconds(7)
        assertNull(started())
    }

    @Test
    fun phoneLogInRefusesAnUntickedAgreementEmptyFieldsAndAWrongCode() {
        val c = start(Intent().putExtra("action", "relogin"))
        val login = c.get()
        val button = login.v<View>(R.id.btnPhoneLogin)
        // Refusals come in order: agreement, empty phone, empty code. None of them sends a
        // request, and the server then rejects the wrong code.
        button.performClick()
        assertEquals("请先阅读下方协议", toast())
        login.v<CheckBox>(R.id.approve).isChecked = true
        button.performClick()
        assertEquals(app.getString(R.string.login_phone_empty), toast())
        login.v<EditText>(R.id.etPhoneNum).setText("13900008002")
        button.performClick()
        assertEquals(app.getString(R.string.login_code_empty), toast())
        assertNull(started())
        login.v<EditText>(R.id.etPhoneCode).setText("000000")
        button.performClick()
        handOver(c)
        assertEquals("验证码错误", toast())
        assertNull(started())
        assertNull(user)
    }

    @Test
    fun aPhoneOnlyUserGoesToTheBindScreenWhoseWeChatBindGoesOnToTheMainScreen() {
        val c = form()
        smsForm(c.get(), "13900008001")
        handOver(c)
        // A phone-only user is sent to the bind screen.
        val bindScreen = TestApp.next(c.get())
        assertTrue(bindScreen is ShareOrBindActivity)
        System.setProperty("weixin.openid", "wx-openid-t8-bind")
        bindScreen.v<View>(R.id.bindWeixin).performClick()
        // The bind click returns through LoginActivity, WeChat answers, and a second hand-over
        // finishes the bind and opens the main screen.
        handOver(c)
        weChatAnswers()
        handOver(c)
        assertEquals(BottomNavActivity::class.java.name, startedClass())
        assertEquals(listOf("phone", "weixin"), user!!.getThirdpartyUsers())
    }

    @Test
    fun qqLogInFromItsButtonLogsTheDevicesQQAccountIn() {
        System.setProperty("qq.openid", "qq-openid-zhou")
        val c = form()
        c.get().v<View>(R.id.qqLoginImg).performClick()
        // QQ login needs no device-app step here, just the hand-over.
        handOver(c)
        assertEquals(BottomNavActivity::class.java.name, startedClass())
        assertEquals(2, user!!.id)
    }

    @Test
    fun weiboLogInFromItsButtonGoesThroughThePhonesWeiboApp() {
        System.setProperty("weibo.uid", "wb-uid-zhou")
        WeiboApp.install(app)
        val c = form()
        c.get().v<View>(R.id.wbLoginImg).performClick()
        val sso = started()!! // the SDK's sign-in request to the phone's Weibo app
        // The Weibo app's reply to the SDK's sign-in request is fed back as the activity result.
        shadowOf(c.get()).receiveResult(sso, Activity.RESULT_OK, WeiboApp.answer(sso))
        handOver(c)
        assertEquals(BottomNavActivity::class.java.name, startedClass())
        assertEquals(2, user!!.id)
    }

    @Test
    fun weChatLogInFromItsButtonGoesThroughThePhonesWeChatApp() {
        val wx = form()
        wx.get().v<View>(R.id.wxLoginImg).performClick()
        // With no WeChat account set, the login fails with a toast. The second try succeeds once
        // the openid is set.
        weChatAnswers() // no WeChat account on the phone
        assertEquals("登录失败了", toast())
        System.setProperty("weixin.openid", "wx-openid-linxia")
        wx.get().v<View>(R.id.wxLoginImg).performClick()
        weChatAnswers()
        handOver(wx)
        assertEquals(BottomNavActivity::class.java.name, startedClass())
        assertEquals(1, user!!.id)
    }

    @Test
    fun alipayLogInFromItsButtonFailsWithoutTheAppAndLogsThePhonesAlipayAccountIn() {
        val c = form()
        val button = c.get().v<View>(R.id.alipayLoginImg)
        button.performClick()
        // Without the Alipay app, the login fails with a toast.
        waitFor("Alipay's failure") { toast() == "登录失败" } // no Alipay app, Alipay's web sign-in can't be had
        System.setProperty("alipay.user_id", "2088000000000001")
        AlipayApp.install(app)
        button.performClick()
        var answer: Intent? = null // the Alipay app's screen is started before
        // Starts are drained until one targets this app's package, which skips the Alipay app's
        // own screen.
        waitFor("Alipay's answer") { answer = started()?.takeIf { it.component?.packageName == app.packageName }; answer != null }
        handOver(c, answer!!)
        assertEquals(BottomNavActivity::class.java.name, startedClass())
        assertEquals(1, user!!.id)
    }

    @Test
    fun bindingQQFromTheBindListAddsItAndSomeoneElsesQQIsRefused() {
        TestApp.signIn("13900008004")
        val list = Robolectric.buildActivity(ThirdpartyBindListActivity::class.java).setup()
        val row = list.get().v<TextView>(R.id.bindQQ)
        System.setProperty("qq.openid", "qq-openid-zhou")
        row.performClick()
        // This QQ openid already belongs to user 2, so the bind is refused and LoginActivity
        // finishes.
        val refused = start(started()!!)
        handOver(refused)
        assertEquals("该账号已绑定其他用户", toast())
        assertTrue(refused.get().isFinishing)

        System.setProperty("qq.openid", "qq-openid-t8-list")
        row.performClick()
        val bind = start(started()!!)
        handOver(bind)
        assertEquals("绑定成功", toast())
        assertTrue(bind.get().isFinishing)
        // Pausing and resuming refreshes the row, which now shows bound and disabled.
        list.pause().resume()
        assertEquals(app.getString(R.string.bind_bound), row.text.toString())
        assertFalse(row.isEnabled)
        assertEquals(listOf("phone", "qq"), user!!.getThirdpartyUsers())
    }

    @Test
    fun aPhoneIsBoundFromTheBindListThroughSMSBindActivity() {
        // The account is made by QQ login with a new openid and set in Subscription.
        UserDataSource.getInstance(app).loginOrBind("userinfo/qqlogin", "", "qq-token", "qq-openid-t8-sms")
                .toBlocking().first().also { Subscription.setUser(it) }
        val list = TestApp.launch(ThirdpartyBindListActivity::class.java)
        list.v<View>(R.id.bindPhone).performClick()
        val smsBind = TestApp.next(list)
        assertTrue(smsBind is SMSBindActivity)
        smsForm(smsBind, "13900008005")
        val toasts = ShadowToast.shownToastCount()
        // SMSBindActivity's bind returns as a LoginActivity start, which is run here and answered
        // with a success toast.
        val bind = start(started()!!)
        answered(bind.get(), toasts)
        assertEquals("绑定成功", toast())
        assertTrue(bind.get().isFinishing)
        // Third-party kinds are listed in the order they were bound.
        assertEquals(listOf("qq", "phone"), user!!.getThirdpartyUsers())
    }

    @Test
    fun privacyAndProtocolOpenTheirPages() {
        val login = form().get()
        login.v<View>(R.id.privacy).performClick()
        val privacy = TestApp.next(login)
        assertTrue(privacy is PrivacyActivity)
        // Each page shows its own text resource.
        assertEquals(app.getString(R.string.privacy_text), privacy.v<TextView>(R.id.tvText).text.toString())
        login.v<View>(R.id.protocol).performClick()
        val protocol = TestApp.next(login)
        assertTrue(protocol is ProtocolActivity)
        assertEquals(app.getString(R.string.protocol_text), protocol.v<TextView>(R.id.tvText).text.toString())
    }
}
