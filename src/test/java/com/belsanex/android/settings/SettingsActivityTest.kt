/*
 * Robolectric tests of the settings screen opened from the main screen's me tab: clearing the
 * cache, the bind-list and about links, logging out, and deleting the account. Both exit paths
 * finish settings with RESULT_OK and an "action" of "logout". The test relays that result to the
 * main screen, which then opens the log-in form. After an account is deleted, logging in again
 * with the same phone through the SMS code flow creates a user with a new id.
 */
package com.belsanex.android.settings

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.belsanex.android.R
import com.belsanex.android.TestApp
import com.belsanex.android.TestServer
import com.belsanex.android.about.AboutActivity
import com.belsanex.android.bottomnav.BottomNavActivity
import com.belsanex.android.data.source.UserDataSource
import com.belsanex.android.login.LoginActivity
import com.belsanex.android.login.ThirdpartyBindListActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    /** The main screen and the settings screen opened from its me tab. */
    private fun settings(phone: String): Pair<BottomNavActivity, SettingsActivity> {
        // Signs in with the given phone, opens the main screen, switches to the me tab and taps
        // settings.
        TestApp.signIn(phone)
        val main = TestApp.launch(BottomNavActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.me
        main.findViewById<View>(R.id.tvSettings).performClick()
        return main to TestApp.next(main) as SettingsActivity
    }

    /** The settings screen's result handed back to the main screen, which then shows the log-in form. */
    private fun backToLogin(main: BottomNavActivity, settings: SettingsActivity): LoginActivity {
        assertTrue(settings.isFinishing)
        val result = shadowOf(settings).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)
        assertEquals("logout", result.getStringExtra("action"))
        // Robolectric does not deliver results itself, so the settings result is handed to the
        // main screen here.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, result)
        val login = TestApp.next(main) as LoginActivity
        // The phone log-in section rlLogin is visible, which shows the log-in form opened.
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.rlLogin).visibility)
        return login
    }

    @Test
    fun clearCacheLogOutAndTheBindListAndAboutPages() {
        val tag = System.nanoTime().toString().takeLast(6)
        val (main, settings) = settings("13905$tag")
        // A file placed in the cache directory, so that clearing the cache can be seen to delete
        // it.
        val cached = File(settings.cacheDir, "x$tag").apply { writeText("x") }
        settings.findViewById<View>(R.id.clearCache).performClick()
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast())
        assertFalse(cached.exists())

        settings.findViewById<View>(R.id.thirdpartyBindList).performClick()
        assertEquals(ThirdpartyBindListActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        settings.findViewById<View>(R.id.about).performClick()
        assertEquals(AboutActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)

        settings.findViewById<View>(R.id.logout).performClick()
        backToLogin(main, settings)
        // After logout the data source no longer holds a signed-in user.
        assertEquals(null, UserDataSource.getInstance(TestApp.app).getUser())
    }

    @Test
    fun deletingTheAccountThenLoggingInAgainByPhoneCreatesANewUser() {
        // "13906" plus six digits of nanoTime, so the account is new on every run.
        val phone = "13906" + System.nanoTime().toString().takeLast(6)
        val (main, settings) = settings(phone)
        val old = UserDataSource.getInstance(TestApp.app).getUser()!!.id
        settings.findViewById<View>(R.id.delUser).performClick()
        val warning = ShadowDialog.getLatestDialog() as AlertDialog
        // In this dialog, the negative button is the one that goes ahead with the deletion.
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        TestApp.until { settings.isFinishing }
        // The screen finishes once the deletion has completed, and then shows "注销完成！".
        assertEquals("注销完成！", ShadowToast.getTextOfLatestToast())
        val login = backToLogin(main, settings)

        login.findViewById<EditText>(R.id.etPhoneNum).setText(phone)
        login.findViewById<View>(R.id.tvGetCode).performClick()
        TestApp.until { ShadowToast.getTextOfLatestToast() == login.getString(R.string.login_code_sent) }
        // The code the test server recorded for this phone is typed into the form.
        login.findViewById<EditText>(R.id.etPhoneCode).setText(TestServer.server.lastSmsCode(phone))
        // Log-in needs the approval checkbox to be ticked.
        login.findViewById<CheckBox>(R.id.approve).isChecked = true
        login.findViewById<View>(R.id.btnPhoneLogin).performClick()
        TestApp.next(login)
        TestApp.until { UserDataSource.getInstance(TestApp.app).getUser() != null }
        // The same phone now belongs to a user with a different id from the deleted one.
        assertNotEquals(old, UserDataSource.getInstance(TestApp.app).getUser()!!.id)
    }
}
