/*
 * Tests two start-up behaviours of the RRP application class under Robolectric. The first re-runs
 * onCreate after rewriting the stored VERSION_CODE preference and checks whether a cached file
 * survives. The cache is wiped and the installed version code (1) is stored only when the stored
 * code is missing or lower than 1. The second checks that the main screen registers a UMCrash
 * callback that reports the signed-in user's id.
 */
package com.belsanex.android.app

import android.preference.PreferenceManager
import com.belsanex.android.TestApp
import com.belsanex.android.bottomnav.BottomNavActivity
import com.umeng.umcrash.UMCrash
import com.umeng.umcrash.UMCrashCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RRPTest {
    @Test
    fun startWipesTheCacheOnFreshInstallAndUpgradeOnly() {
        val app = TestApp.app as RRP
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // Each call writes a fresh file into cacheDir, so a later exists() check shows whether the
        // next onCreate wiped it.
        fun cached() = File(app.cacheDir, "old.jpg").apply { writeText("x") }
        fun start(stored: Int?) {
            // A null stored value removes the key, which is how a fresh install is simulated; any
            // other value is written as the previously installed version code.
            prefs.edit().apply { if (stored == null) remove(RRP.VERSION_CODE) else putInt(RRP.VERSION_CODE, stored) }.commit()
            app.onCreate()
        }
        var file = cached()
        start(null) // fresh install
        assertFalse(file.exists())
        assertEquals(1, prefs.getInt(RRP.VERSION_CODE, -1))
        file = cached()
        start(1) // same version
        assertTrue(file.exists())
        // The file written before start(1) is still present, so this checks that a stored 0, below
        // the installed 1, wipes it and writes 1 back.
        start(0) // upgrade
        assertFalse(file.exists())
        assertEquals(1, prefs.getInt(RRP.VERSION_CODE, -1))
        file = cached()
        start(2) // downgrade: neither wiped nor stored
        assertTrue(file.exists())
        assertEquals(2, prefs.getInt(RRP.VERSION_CODE, -1))
    }

    @Test
    fun mainScreenInitialisesUmengWithTheUserIdForCrashes() {
        val user = TestApp.signIn("13800000002")
        TestApp.launch(BottomNavActivity::class.java)
        // UMCrash keeps the callback in a private static field, so it is read by reflection with a
        // null receiver; its onCallback must return the user id as a string.
        val field = UMCrash::class.java.getDeclaredField("mUMCrashCallback").apply { isAccessible = true }
        assertEquals(user.id.toString(), (field.get(null) as UMCrashCallback).onCallback())
    }
}
