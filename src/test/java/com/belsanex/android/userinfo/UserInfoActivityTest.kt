/*
 * Covers following from a profile. A fan reaches a user's profile through the avatar on that
 * user's feed card and follows them, and the result must show in the fan list and in both users'
 * counts. Unfollowing must undo every change. A second test checks that the follow button is
 * enabled again after a failed follow. Screens load their data asynchronously, so each check first
 * waits with `TestApp.until` for the text it reads. Counts are read again by launching the profile
 * anew from a copy of its intent.
 */
package com.belsanex.android.userinfo

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.belsanex.android.R
import com.belsanex.android.TestApp
import com.belsanex.android.bottomnav.BottomNavActivity
import com.belsanex.android.data.source.FollowDataSource
import com.belsanex.android.data.source.PhotoDataSource
import com.belsanex.android.databinding.FragmentFollowBinding
import com.belsanex.android.databinding.FragmentPhotoBinding
import com.belsanex.android.follow.FollowActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserInfoActivityTest {

    /**
     * Returns the text of the view with that id as a plain string.
     */
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * Searches the view and all its descendants for a TextView whose text equals the given text
     * exactly.
     */
    private fun shows(v: View, text: String): Boolean = v is TextView && v.text.toString() == text ||
            v is ViewGroup && (0 until v.childCount).any { shows(v.getChildAt(it), text) }

    private fun rows(list: RecyclerView): List<View> {
        // A large exact size lays out the rows, so `childCount` covers every bound row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun tap(profile: Activity, result: String) {
        profile.findViewById<View>(R.id.fab).performClick()
        // If waiting ends without the text, the assert below fails the test.
        TestApp.until { shows(profile.window.decorView, result) }
        assertTrue(shows(profile.window.decorView, result))
    }

    /** The profile opened again, once its counts have come. */
    private fun reopen(profile: Activity) = TestApp.launch(UserInfoActivity::class.java, Intent(profile.intent))
            .also { p -> TestApp.until { text(p, R.id.tvPhotoCount).isNotEmpty() } }

    @Test
    fun aCardsAvatarOpensTheProfileWhereFollowingChangesBothUsersCountsAndListsAndUnfollowUndoesIt() {
        // Six clock digits after a five-digit prefix make 11-digit phone numbers that are new on
        // each run.
        val tag = System.nanoTime().toString().takeLast(6)
        val star = TestApp.signIn("13901$tag")
        val photo = PhotoDataSource.getInstance(TestApp.app).createPhoto(0, "default", "星$tag").toBlocking().first()
        // The fan signs in last, so the feed and the follow are done as the fan.
        val fan = TestApp.signIn("13902$tag")
        val main = TestApp.launch(BottomNavActivity::class.java)
        val feed = main.hotFragment!!.requireView().findViewById<RecyclerView>(R.id.list)
        TestApp.until { rows(feed).isNotEmpty() }
        // `first` throws if the star's card is not among the rows laid out.
        rows(feed).map { DataBindingUtil.getBinding<FragmentPhotoBinding>(it)!! }.first { it.photo!!.id == photo.id }
                .ivUserHeadImage.performClick()
        var profile = TestApp.next(main)
        assertEquals(star.id, profile.intent.getIntExtra("uid", 0))
        TestApp.until { text(profile, R.id.tvPhotoCount).isNotEmpty() }
        assertEquals(star.nickname, text(profile, R.id.tvUsername))
        assertEquals("简介：暂无", text(profile, R.id.tvMotto))
        // Each count shows as number, newline, label: one photo and no fans before the follow.
        assertEquals(listOf("1\n拍拍", "0\n粉丝"), listOf(text(profile, R.id.tvPhotoCount), text(profile, R.id.tvFrom)))

        tap(profile, "关注成功")
        // Tapping the fan count opens the list of the star's fans.
        profile.findViewById<View>(R.id.tvFrom).performClick()
        val fans = TestApp.next(profile).findViewById<RecyclerView>(R.id.follow_list)
        TestApp.until { fans.adapter!!.itemCount > 0 }
        assertEquals(listOf(fan.id), rows(fans).map { DataBindingUtil.getBinding<FragmentFollowBinding>(it)!!.userinfo!!.u_id })
        // The open screen does not update the count, so the profile is opened again to read it.
        profile = reopen(profile)
        assertEquals("1\n粉丝", text(profile, R.id.tvFrom))

        // the fan's own profile, from the me tab: one followed, no follow button
        main.findViewById<View>(R.id.tvPhotoCount).performClick()
        val own = TestApp.next(main)
        assertEquals(fan.id, own.intent.getIntExtra("uid", 0))
        TestApp.until { text(own, R.id.tvTo).isNotEmpty() }
        assertEquals("1\n关注", text(own, R.id.tvTo))
        // The follow button is not shown on the user's own profile.
        assertNotEquals(View.VISIBLE, own.findViewById<View>(R.id.fab).visibility)
        own.findViewById<View>(R.id.tvTo).performClick()
        val to = TestApp.next(own) as FollowActivity
        // The extra defaults to true here, so false proves the following list was asked for.
        assertEquals(false, to.intent.getBooleanExtra("isFrom", true))

        // A second tap on the star's profile unfollows.
        tap(profile, "取关成功")
        assertEquals("0\n粉丝", text(reopen(profile), R.id.tvFrom))
        assertEquals("0\n关注", text(reopen(own), R.id.tvTo))
    }

    @Test
    fun theFollowButtonComesBackAfterAFailedFollow() {
        val tag = System.nanoTime().toString().takeLast(6)
        val star = TestApp.signIn("13903$tag")
        TestApp.signIn("13904$tag")
        // The profile is started directly with the uid and name extras, without going through the
        // feed.
        val profile = TestApp.launch(UserInfoActivity::class.java, Intent().putExtra("uid", star.id).putExtra("uname", star.nickname))
        // followed behind the screen's back: the server refuses a second follow
        FollowDataSource.getInstance(TestApp.app).saveTo(star.id).toBlocking().first()
        val fab = profile.findViewById<FloatingActionButton>(R.id.fab)
        fab.performClick()
        // The button turns disabled at once on click, before the request returns.
        assertFalse(fab.isEnabled)
        TestApp.until { fab.isEnabled }
        assertTrue(fab.isEnabled)
        // The failed follow shows no success message.
        assertFalse(shows(profile.window.decorView, "关注成功"))
    }
}
