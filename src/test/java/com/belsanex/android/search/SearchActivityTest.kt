/*
 * Robolectric test of search, opened from the main screen's search icon and run against the test
 * server. A random tag is put into a new user's phone number and nickname and into a new photo's
 * place and text, so only this test's data matches the query. The test reads the users, places and
 * photos view models, opens a profile from a user row, and switches ViewPager tabs to check each
 * tab's empty view after a query that finds nothing.
 */
package com.belsanex.android.search

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.belsanex.android.R
import com.belsanex.android.TestApp
import com.belsanex.android.bottomnav.BottomNavActivity
import com.belsanex.android.data.source.PhotoDataSource
import com.belsanex.android.data.source.UserDataSource
import com.belsanex.android.userinfo.UserInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    /** Whether each tab (users, places, photos) shows its empty view. */
    private fun SearchActivity.empty() = supportFragmentManager.fragments.mapNotNull { it.view?.findViewById<View>(R.id.empty)?.visibility?.equals(View.VISIBLE) }

    @Test
    fun aNicknameAPlaceAndAPhotoTextAreFoundAndNonsenseFindsNothing() {
        // The last eight digits of nanoTime make the tag; it is reused in the phone number, the
        // nickname, the place and the photo text.
        val tag = System.nanoTime().toString().takeLast(8)
        val user = TestApp.signIn("139$tag")
        UserDataSource.getInstance(TestApp.app).editNickname("寻者$tag").toBlocking().first()
        val photo = PhotoDataSource.getInstance(TestApp.app).createPhoto(0, "湖畔$tag 杭州", "月色$tag 很好").toBlocking().first()

        val main = TestApp.launch(BottomNavActivity::class.java)
        main.findViewById<View>(R.id.ivSearch).performClick()
        val search = TestApp.next(main) as SearchActivity
        val query = search.findViewById<SearchView>(R.id.searchView)
        query.setQuery(tag, true)
        // Waits until both the place and the user results have arrived.
        TestApp.until { search.placeSearchViewModel!!.list.isNotEmpty() && search.userSearchViewModel!!.list.isNotEmpty() }
        assertEquals(listOf(user.id), search.userSearchViewModel!!.list.map { it.u_id })
        assertEquals(listOf("湖畔$tag 杭州"), search.placeSearchViewModel!!.list.map { it.places })
        // a row opens that user's profile
        search.findViewById<RecyclerView>(R.id.list).run { layout(0, 0, 1080, 2000); getChildAt(0).performClick() }
        val profile = shadowOf(search).nextStartedActivity
        assertEquals(UserInfoActivity::class.java.name, profile.component!!.className)
        // The profile intent must carry the user's id as "uid" and the new nickname as "uname".
        assertEquals(listOf(user.id, "寻者$tag"), listOf(profile.getIntExtra("uid", 0), profile.getStringExtra("uname")))

        // the hot photos tab, first shown after the search
        search.findViewById<ViewPager>(R.id.vpSearch).currentItem = 2
        TestApp.settle()
        assertEquals("热搜", query.queryHint)
        // The photo is found by the text given to createPhoto.
        assertEquals(listOf(photo.id), search.commentSearchViewModel!!.list.map { it.id })
        assertEquals(listOf(false, false, false), search.empty())
        // back to the places tab (a smooth slide: on the host the users tab keeps its view)
        search.findViewById<ViewPager>(R.id.vpSearch).currentItem = 1
        TestApp.settle()
        assertEquals(listOf(false, false, false), search.empty())

        // The same tag behind a prefix that was never stored, so no tab has results.
        query.setQuery("无此$tag", true)
        TestApp.until { search.empty().all { it } }
        assertEquals(listOf(true, true, true), search.empty())
        // the tab round after it: the users tab, made anew, still shows its empty view
        search.findViewById<ViewPager>(R.id.vpSearch).setCurrentItem(2, false)
        TestApp.settle()
        search.findViewById<ViewPager>(R.id.vpSearch).setCurrentItem(0, false)
        TestApp.settle()
        assertEquals(listOf(true, true), search.empty())
    }
}
