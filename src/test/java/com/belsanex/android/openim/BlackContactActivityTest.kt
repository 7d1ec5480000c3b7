/*
 * Robolectric tests of the black-contact screen, which signs in, launches BlackContactActivity and
 * reads its list from the "openim.blacklist" system property. The property is cleared after every
 * test so no list leaks into the next one.
 */
package com.belsanex.android.openim

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belsanex.android.R
import com.belsanex.android.TestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BlackContactActivityTest {
    @After
    fun clear() {
        // Runs after each test, so the empty-list test sees no entries even if it runs after the
        // listing test.
        System.clearProperty("openim.blacklist")
    }

    private fun open(): BlackContactActivity {
        TestApp.signIn("13800000002")
        return TestApp.launch(BlackContactActivity::class.java)
    }

    @Test
    fun listsTheImBlackList() {
        // Entries are split by "|" and hold an id and a name; the assertion below shows "u8,,"
        // listed by its id "u8" because its name is empty.
        System.setProperty("openim.blacklist", "u7,阿七|u8,,")
        // made anew (a rotation), the screen lists once
        val again = TestApp.recreate(open())
        // Recreating the activity must not add a second BlackContactFragment on top of the
        // restored one.
        assertEquals(1, again.supportFragmentManager.fragments.count { it is BlackContactFragment })
        val list = again.findViewById<RecyclerView>(R.id.list)
        // A RecyclerView binds view holders only after measure and layout, so without these
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        val names = (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvUsername).text.toString()
        }
        assertEquals(listOf("阿七", "u8"), names)
    }

    @Test
    fun anEmptyBlackListShowsTheEmptyText() {
        // No property is set here, so the list has no entries.
        val activity = open()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.list).visibility)
    }
}
