/*
 * One end-to-end Robolectric test of the follower and following lists opened from the Me tab. It
 * seeds follow relations through FollowDataSource, then checks first-page size, newest-first
 * order, loading more on scroll, pull-to-refresh, opening a profile from a row, and that
 * recreating the screen keeps a single list.
 */
package com.belsanex.android.follow

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.belsanex.android.R
import com.belsanex.android.TestApp
import com.belsanex.android.bottomnav.BottomNavActivity
import com.belsanex.android.data.source.FollowDataSource
import com.belsanex.android.databinding.FragmentFollowBinding
import com.belsanex.android.userinfo.UserInfoActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FollowActivityTest {

    /**
     * Signs in as the given phone and follows uid, which leaves that follower signed in, so
     * callers sign back in as the followed user.
     */
    private fun follower(phone: String, uid: Int) =
            TestApp.signIn(phone).also { FollowDataSource.getInstance(TestApp.app).saveTo(uid).toBlocking().first() }

    /** The user ids of the rows on screen, after a layout pass. */
    private fun names(list: RecyclerView) = list.run {
        // Measures and lays out at the list's current size, then reads only the children on
        // screen, not every adapter position.
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(left, top, right, bottom)
        (0 until childCount).map { getChildAt(it) }
    }.map {
        DataBindingUtil.getBinding<FragmentFollowBinding>(it)!!.userinfo!!.u_id
    }

    @Test
    fun followersAreListedPagedAndRefreshedAndARowOpensTheProfile() {
        // Six digits, so "13900"+tag and "139"+two digits+tag are all 11-digit phones.
        val tag = System.nanoTime().toString().takeLast(6)
        val star = TestApp.signIn("13900$tag")
        // Sixteen followers with prefixes 10 to 25, one more than a page of 15.
        val fans = (10..25).map { follower("139$it$tag", star.id).id }
        TestApp.signIn("13900$tag")
        // The star follows fans[0], so the star's following list has exactly one row.
        FollowDataSource.getInstance(TestApp.app).saveTo(fans[0]).toBlocking().first()

        val main = TestApp.launch(BottomNavActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.me
        TestApp.settle()
        main.findViewById<View>(R.id.tvFollowFromCount).performClick()
        val from = TestApp.next(main) as FollowActivity
        assertEquals("粉丝列表", from.findViewById<TextView>(R.id.tvFollow).text)
        val list = from.findViewById<RecyclerView>(R.id.follow_list)
        TestApp.until { list.adapter!!.itemCount > 0 }
        assertEquals(15, list.adapter!!.itemCount)
        // Newest first: the last follower made heads the list.
        assertEquals(fans.last(), names(list)[0])

        // scrolled to the end, the next page comes in
        list.scrollBy(0, 100_000)
        TestApp.until { list.adapter!!.itemCount > 15 }
        assertEquals(16, list.adapter!!.itemCount)

        // pulled down, a new follower comes first
        val late = follower("13926$tag", star.id).id
        TestApp.signIn("13900$tag")
        list.scrollToPosition(0)
        TestApp.settle()
        val layout = from.findViewById<View>(R.id.refreshLayout)
        val t = SystemClock.uptimeMillis()
        // Down at y=100, move and up at y=400: a 300px pull down that triggers a refresh.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100f, 400f, 0))
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100f, 400f, 0))
        TestApp.until { list.adapter!!.itemCount > 16 }
        // The refreshed list holds 17 rows, with the latest follower at the top.
        assertEquals(17, list.adapter!!.itemCount)
        list.scrollToPosition(0)
        assertEquals(late, names(list)[0])

        list.getChildAt(0).performClick()
        val profile = shadowOf(from).nextStartedActivity
        assertEquals(UserInfoActivity::class.java.name, profile.component!!.className)
        assertEquals(late, profile.getIntExtra("uid", 0))

        main.findViewById<View>(R.id.tvFollowToCount).performClick()
        val to = TestApp.next(main) as FollowActivity
        assertEquals("关注列表", to.findViewById<TextView>(R.id.tvFollow).text)
        val toList = to.findViewById<RecyclerView>(R.id.follow_list)
        TestApp.until { toList.adapter!!.itemCount > 0 }
        // Only fans[0], the one user the star follows.
        assertEquals(listOf(fans[0]), names(toList))
        // made anew (a rotation), the screen lists once
        val again = TestApp.recreate(to)
        // Recreation must not add a second FollowFragment, and the list still shows fans[0].
        assertEquals(1, again.supportFragmentManager.fragments.count { it is FollowFragment })
        assertEquals(listOf(fans[0]), names(again.findViewById(R.id.follow_list)))
    }
}
