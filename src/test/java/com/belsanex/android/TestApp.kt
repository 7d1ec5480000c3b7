package com.belsanex.android

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import com.belsanex.android.data.model.User
import com.belsanex.android.data.source.Subscription
import com.belsanex.android.data.source.UserDataSource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.URL
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit

/**
 * Runs the app in a test as the phone would: the backend stand-in, a user who logged in by SMS,
 * permissions granted, screens started from the intents the app sends, time passing.
 */
object TestApp {
    val app get() = RuntimeEnvironment.getApplication()

    /** Lets main-thread work and the app's background requests finish. */
    fun settle(maxMillis: Long = 10_000) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + maxMillis
        var quiet = 0
        while (quiet < 6 && System.currentTimeMillis() < end) {
            if (looper.isIdle) quiet++ else quiet = 0
            looper.idle()
            Thread.sleep(25)
        }
    }

    /** Settles until the condition holds or the time is up (a reply may be slow on a busy machine). */
    fun until(maxMillis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + maxMillis
        do settle() while (!condition() && System.currentTimeMillis() < end)
    }

    /** Lets that much time pass for the app's Handlers. */
    fun waitSeconds(seconds: Long) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS)
        settle()
    }

    /** Logs the seeded user with that phone in by SMS code, as LoginActivity would leave them. */
    fun signIn(phone: String = "13800000002"): User {
        val server = TestServer.server
        val body = URL("${server.baseUrl()}/sms/send?phone=$phone").readText()
        val token = Regex("\"token\":\"(\\w+)\"").find(body)!!.groupValues[1]
        val user = UserDataSource.getInstance(app)
                .loginOrBind("userinfo/smslogin", server.lastSmsCode(phone), token, phone).toBlocking().first()
        Subscription.setUser(user)
        return user
    }

    fun grantPermissions() {
        val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        shadowOf(app).grantPermissions(*requested)
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)): T {
        grantPermissions()
        val controller = Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup()
        controllers[controller.get()] = controller
        settle()
        return controller.get()
    }

    private val controllers = WeakHashMap<Activity, ActivityController<*>>()

    /** Back on that screen after the one above it ended: it is paused and resumed. */
    fun backTo(activity: Activity) {
        controllers[activity]!!.pause().resume()
        settle()
    }

    /** The screen made anew from its saved state, as after a rotation. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> recreate(activity: T): T {
        val controller = controllers.remove(activity)!!.recreate()
        controllers[controller.get()] = controller
        settle()
        return controller.get() as T
    }

    /** The screen the activity started last, created and shown. */
    fun next(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("no screen was started")
        @Suppress("UNCHECKED_CAST")
        return launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }
}
