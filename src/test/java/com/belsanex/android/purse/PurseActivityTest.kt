/*
 * A Robolectric test showing that the ad cached by DownloadService appears on the purse screen.
 * The main screen starts the download service; the test finds that start and runs the service by
 * hand until the "rrp_ad" preferences hold "purse_id". It then opens the purse from the me tab and
 * checks the image and the detail link's VIEW intent.
 */
package com.belsanex.android.purse

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.belsanex.android.R
import com.belsanex.android.TestApp
import com.belsanex.android.bottomnav.BottomNavActivity
import com.belsanex.android.service.DownloadService
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PurseActivityTest {

    @Test
    fun thePurseShowsTheCachedAdAndItsDetailLink() {
        TestApp.signIn()
        val main = TestApp.launch(BottomNavActivity::class.java)
        TestApp.waitSeconds(4)
        // Takes started services one at a time until one is DownloadService. If none is found
        // before the queue runs empty, first() throws NoSuchElementException.
        val cache = generateSequence { shadowOf(main).nextStartedService }.first { it.component!!.className == DownloadService::class.java.name }
        // Robolectric does not run started services, so the recorded intent is handed to a built
        // IntentService directly.
        Robolectric.buildIntentService(DownloadService::class.java, cache).create().handleIntent()
        // The cache has finished once the "rrp_ad" preferences contain "purse_id".
        TestApp.until { main.getSharedPreferences("rrp_ad", 0).contains("purse_id") }

        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.me
        main.findViewById<View>(R.id.tvPurse).performClick()
        val purse = TestApp.next(main) as PurseActivity
        assertNotNull(purse.findViewById<ImageView>(R.id.ivPurse).drawable)
        val detail = purse.findViewById<View>(R.id.btDetail)
        assertEquals(View.VISIBLE, detail.visibility)
        detail.performClick()
        val page = shadowOf(purse).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The detail button opens the cached ad's link as a VIEW intent.
        assertEquals("https://shop.example/ad/purse", page.dataString)
    }
}
