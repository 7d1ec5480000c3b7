/*
 * A Robolectric test of editing the motto and nickname from the me tab against the test server.
 * Each editor warns how many characters are left, saves with btnPublish, and finishes with "保存成功"
 * on success. The test then returns to the main screen and checks that both new values appear on
 * the me tab and on the profile screen.
 */
package com.belsanex.android.settings

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.belsanex.android.R
import com.belsanex.android.TestApp
import com.belsanex.android.bottomnav.BottomNavActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MottoNicknameTest {

    /**
     * Reads a TextView's text as a String, looked up by id under the given view.
     */
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    @Test
    fun aSavedMottoAndNicknameShowOnTheMeTabAndTheProfile() {
        // Six digits appended to "13907" make an eleven-digit phone number that is unique to this
        // run.
        val tag = System.nanoTime().toString().takeLast(6)
        val user = TestApp.signIn("13907$tag")
        val main = TestApp.launch(BottomNavActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.me
        val me = main.meFragment!!.requireView()
        // The me tab fills in the nickname asynchronously, so the test waits before tapping
        // anything.
        TestApp.until { text(me, R.id.tvNickname).isNotEmpty() }

        me.findViewById<View>(R.id.tvMotto).performClick()
        val motto = TestApp.next(main) as MottoActivity
        val etMotto = motto.findViewById<EditText>(R.id.etMotto)
        etMotto.setText("长".repeat(65))
        // 65 characters leave 35, which matches a motto limit of 100.
        assertEquals("最多还能输入35个字", ShadowToast.getTextOfLatestToast())
        // nothing to save: the server's message
        etMotto.setText("")
        motto.findViewById<View>(R.id.btnPublish).performClick()
        TestApp.until { ShadowToast.getTextOfLatestToast().startsWith("保存") }
        // An empty motto is sent anyway, and the server's refusal is shown; the screen stays open.
        assertEquals("保存失败没有要修改的内容", ShadowToast.getTextOfLatestToast())
        assertFalse(motto.isFinishing)
        etMotto.setText("海阔$tag")
        motto.findViewById<View>(R.id.btnPublish).performClick()
        TestApp.until { motto.isFinishing }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())

        me.findViewById<View>(R.id.tvNickname).performClick()
        val nickname = TestApp.next(main) as NicknameActivity
        val etNickname = nickname.findViewById<EditText>(R.id.etNickname)
        // The nickname editor opens already holding the current nickname.
        assertEquals(user.nickname, etNickname.text.toString())
        etNickname.setText("名".repeat(15))
        // 15 characters leave 5, which matches a nickname limit of 20.
        assertEquals("最多还能输入5个字", ShadowToast.getTextOfLatestToast())
        etNickname.setText("山风$tag")
        nickname.findViewById<View>(R.id.btnPublish).performClick()
        TestApp.until { nickname.isFinishing }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())

        TestApp.backTo(main)
        // The me tab refreshes after the return, so the test waits for the new nickname.
        TestApp.until { text(me, R.id.tvNickname) == "山风$tag" }
        assertEquals(listOf("山风$tag", "海阔$tag"), listOf(text(me, R.id.tvNickname), text(me, R.id.tvMotto)))
        me.findViewById<View>(R.id.tvPhotoCount).performClick()
        val profile = TestApp.next(main)
        TestApp.until { text(profile.window.decorView, R.id.tvMotto).isNotEmpty() }
        // The profile shows the motto with the "简介：" prefix.
        assertEquals(listOf("山风$tag", "简介：海阔$tag"), listOf(R.id.tvUsername, R.id.tvMotto).map { text(profile.window.decorView, it) })
    }
}
