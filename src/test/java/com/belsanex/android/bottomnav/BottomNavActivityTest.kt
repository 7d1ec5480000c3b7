package com.belsanex.android.bottomnav

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.belsanex.android.R
import com.belsanex.android.TestApp
import com.belsanex.android.TestServer
import com.belsanex.android.bottomnav.me.MeFragment
import com.belsanex.android.bottomnav.photo.PhotoFragment
import com.belsanex.android.data.model.Photo
import com.belsanex.android.data.model.User
import com.belsanex.android.databinding.FragmentMeBinding
import com.belsanex.android.databinding.FragmentPhotoBinding
import com.belsanex.android.databinding.FragmentPhotoListBinding
import com.belsanex.android.follow.FollowActivity
import com.belsanex.android.login.LoginActivity
import com.belsanex.android.publish.Publish2Activity
import com.belsanex.android.purse.PurseActivity
import com.belsanex.android.search.SearchActivity
import com.belsanex.android.service.DownloadService
import com.belsanex.android.settings.MottoActivity
import com.belsanex.android.settings.NicknameActivity
import com.belsanex.android.settings.SettingsActivity
import com.belsanex.android.settings.commentnotread.CommentNotReadActivity
import com.belsanex.android.share.ShareOrBindActivity
import com.belsanex.android.splash.SplashUtils
import com.belsanex.android.userinfo.UserInfoActivity
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** The main screen as the app opens it after the splash, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BottomNavActivityTest {
    private val base get() = TestServer.server.baseUrl()
    private lateinit var signedIn: User

    /** The app's start with a stored user: LoginActivity's splash, then the main screen it opens. */
    private fun start(phone: String): ActivityController<BottomNavActivity> {
        signedIn = TestApp.signIn(phone)
        val login = TestApp.launch(LoginActivity::class.java)
        TestApp.waitSeconds(7)
        val intent = shadowOf(login).nextStartedActivity
        assertEquals(BottomNavActivity::class.java.name, intent.component!!.className)
        TestApp.grantPermissions()
        return Robolectric.buildActivity(BottomNavActivity::class.java, intent).setup().also { TestApp.settle() }
    }

    /** Another user, logged in by SMS on the server alone: id and token. */
    private fun user(phone: String): Pair<Int, String> {
        val sms = Regex("\"token\":\"(\\w+)\"").find(URL("$base/sms/send?phone=$phone").readText())!!.groupValues[1]
        val body = URL("$base/index.php?r=userinfo/smslogin&phoneNum=$phone&token=$sms&code=${TestServer.server.lastSmsCode(phone)}").readText()
        return Regex("\"id\":(\\d+)").find(body)!!.groupValues[1].toInt() to Regex("\"accessToken\":\"(\\w+)\"").find(body)!!.groupValues[1]
    }

    private fun api(token: String, route: String, query: String = "") =
            URL("$base/index.php?r=$route&access-token=$token&$query").readText()

    private fun newPhoto(token: String, comment: String) =
            Regex("\"id\":(\\d+)").find(api(token, "photo/create", "comment=$comment"))!!.groupValues[1].toInt()

    private fun until(what: String, cond: () -> Boolean) {
        TestApp.until(5_000, cond)
        if (!cond()) throw AssertionError("never came: $what")
    }

    private fun rv(f: PhotoFragment) = f.requireView().findViewById<RecyclerView>(R.id.list)
    private fun feed(f: PhotoFragment) = DataBindingUtil.getBinding<FragmentPhotoListBinding>(f.requireView())!!.photoViewModel!!.list

    /** The photo's card, laid out at the top of its list. */
    private fun card(f: PhotoFragment, pid: Int): FragmentPhotoBinding {
        val i = feed(f).indexOfFirst { it.id == pid }
        assertTrue("photo $pid listed", i >= 0)
        val rv = rv(f)
        rv.scrollToPosition(i)
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 480, 1600)
        return DataBindingUtil.getBinding(rv.findViewHolderForAdapterPosition(i)!!.itemView)!!
    }

    private fun drag(v: View, dy: Float) {
        val t = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 300f + dy, MotionEvent.ACTION_UP to 300f + dy)) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        }
        TestApp.settle()
    }

    private fun started(a: Activity) = shadowOf(a).nextStartedActivity

    /** A PNG added to the photo as its owner's app uploads it (multipart part "image"). */
    private fun upload(token: String, pid: Int) {
        val c = URL("$base/index.php?r=upload/create&p_id=$pid&access-token=$token").openConnection() as HttpURLConnection
        c.doOutput = true
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b")
        c.outputStream.use {
            it.write("--b\r\nContent-Disposition: form-data; name=\"image\"; filename=\"a.png\"\r\n\r\n".toByteArray())
            it.write(File("stubs/server/data/images/1/p1a.png").readBytes())
            it.write("\r\n--b--\r\n".toByteArray())
        }
        c.inputStream.readBytes()
    }

    @Test
    fun fourTabsAreAddedOnceAndShownOneAtATime() {
        val c = start("13970070001")
        val a = c.get()
        val fragments = listOf(a.photoFragment!!, a.hotFragment!!, a.adFragment!!, a.meFragment!!)
        assertEquals(fragments.toSet(), a.supportFragmentManager.fragments.filter { it is PhotoFragment || it is MeFragment }.toSet())
        assertEquals(listOf(true, false, true, true), fragments.map { it.isHidden })
        assertTrue(feed(a.hotFragment!!).size >= 6)
        assertEquals(listOf(5, 3), feed(a.adFragment!!).map { it.id })
        val nav = a.findViewById<BottomNavigationView>(R.id.navigation)
        for ((item, shown) in listOf(R.id.photos to 0, R.id.ad to 2, R.id.me to 3, R.id.search to 1)) {
            nav.selectedItemId = item
            TestApp.settle()
            assertEquals(fragments.indices.map { it != shown }, fragments.map { it.isHidden })
        }
        // the server's upgrade record has the installed version: no dialog after the check
        TestApp.waitSeconds(4)
        assertNull(ShadowDialog.getLatestDialog())
        // made anew (a rotation), the screen holds its four fresh tabs alone
        val again = c.recreate().get().also { TestApp.settle() }
        assertEquals(4, again.supportFragmentManager.fragments.count { it is PhotoFragment || it is MeFragment })
        assertEquals(listOf(true, false, true, true), listOf(again.photoFragment!!, again.hotFragment!!, again.adFragment!!, again.meFragment!!).map { it.isHidden })
    }

    @Test
    fun feedShowsItsEmptyViewThenRefreshesAndLoadsMore() {
        val (other, token) = user("13970070012")
        repeat(16) { newPhoto(token, "p$it") }
        val a = start("13970070011").get()
        a.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.photos
        val f = a.photoFragment!!
        val empty = f.requireView().findViewById<View>(R.id.empty)
        assertEquals(View.VISIBLE, empty.visibility)
        api(signedIn.accessToken, "follow/create", "to=$other")
        drag(f.requireView(), 200f)
        until("refreshed") { feed(f).size == 15 }
        assertEquals(View.GONE, empty.visibility)
        card(f, feed(f).first().id)
        rv(f).scrollBy(0, 100000)
        until("loaded more") { feed(f).size == 16 }
    }

    @Test
    fun likeReportAndDeleteChangeTheServerAndTheCard() {
        val theirs = newPhoto(user("13970070022").second, "theirs")
        val mine = newPhoto(user("13970070021").second, "mine")
        val a = start("13970070021").get()
        val hot = a.hotFragment!!
        // Robolectric's ViewAnimator shadow keeps its own displayed child, so TextSwitcher.setText
        // fills one child and shows the other there: the counter is read from its children.
        fun counter() = card(hot, theirs).tsLikesCounter.let { ts -> (0 until ts.childCount).map { (ts.getChildAt(it) as TextView).text.toString() } }
        repeat(2) {
            card(hot, theirs).btnLike.performClick()
            TestApp.settle()
            assertTrue(counter().toString(), "1" in counter() && "2" !in counter())
            assertEquals(1, feed(hot).first { it.id == theirs }.likes)
            assertTrue(api(signedIn.accessToken, "photo/view", "id=$theirs").contains("\"likes\":1,"))
        }
        card(hot, theirs).btnMore.performClick()
        var menu = a.findViewById<ViewGroup>(android.R.id.content).let { it.getChildAt(it.childCount - 1) }
        assertEquals(View.GONE, menu.findViewById<View>(R.id.btnDelete).visibility)
        menu.findViewById<View>(R.id.btnReport).performClick()
        val reasons = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        assertEquals(4, reasons.adapter.count)
        reasons.performItemClick(null, 3, 3)
        until("reported") { ShadowToast.getTextOfLatestToast() == "已举报" }
        assertTrue(api(signedIn.accessToken, "black/photo", "p_id=$theirs&type=1").contains("409"))
        assertFalse(feed(hot).any { it.id == theirs })

        card(hot, mine).btnMore.performClick()
        menu = a.findViewById<ViewGroup>(android.R.id.content).let { it.getChildAt(it.childCount - 1) }
        assertEquals(View.GONE, menu.findViewById<View>(R.id.btnReport).visibility)
        menu.findViewById<View>(R.id.btnDelete).performClick()
        until("deleted") { feed(hot).none { it.id == mine } }
        assertTrue(api(signedIn.accessToken, "photo/view", "id=$mine").contains("404"))
    }

    @Test
    fun cardOpensCommentsShareProfilePagesImagesAndAdLinks() {
        val (uid, token) = user("13970070032")
        val pid = newPhoto(token, "three")
        repeat(3) { upload(token, pid) }
        val a = start("13970070031").get()
        val c = card(a.hotFragment!!, pid)
        assertEquals(3, c.ivFeedCenterViewPager.adapter!!.count)
        assertEquals(View.VISIBLE, c.indicator.visibility)
        c.btnComments.performClick()
        assertEquals(pid, (started(a).getSerializableExtra("photo") as Photo).id)
        c.btnShare.performClick()
        var next = started(a)
        assertEquals(ShareOrBindActivity::class.java.name, next.component!!.className)
        assertEquals(pid, (next.getSerializableExtra("photo") as Photo).id)
        for (v in listOf(c.ivUserHeadImage, c.ivUserName)) {
            v.performClick()
            next = started(a)
            assertEquals(UserInfoActivity::class.java.name, next.component!!.className)
            assertEquals(uid, next.getIntExtra("uid", 0))
            assertEquals("用户$uid", next.getStringExtra("uname"))
        }
        a.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.ad
        card(a.adFragment!!, 3).cardView.performClick()
        assertEquals("https://shop.example/sale", started(a).dataString)
    }

    @Test
    fun toolbarOpensPublishAndSearch() {
        val a = start("13970070041").get()
        a.findViewById<View>(R.id.addPhoto).performClick()
        assertTrue(TestApp.next(a) is Publish2Activity)
        a.findViewById<View>(R.id.ivSearch).performClick()
        assertTrue(TestApp.next(a) is SearchActivity)
    }

    @Test
    fun meTabShowsTheServersProfileHandsOnEachActionAndBadgesNotices() {
        val (other, otherToken) = user("13970070052")
        val (me, token) = user("13970070051")
        val mine = newPhoto(token, "mine")
        api(otherToken, "follow/create", "to=$me")
        api(otherToken, "comment/create", "p_id=$mine&content=hi")
        val c = start("13970070051")
        val a = c.get()
        a.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.me
        val b = DataBindingUtil.getBinding<FragmentMeBinding>(a.meFragment!!.requireView())!!
        assertEquals(listOf("用户$me", "1", "0", "1"), listOf(b.tvNickname, b.tvPhotoCount, b.tvFollowToCount, b.tvFollowFromCount).map { it.text.toString() })
        val item = (a.findViewById<BottomNavigationView>(R.id.navigation).getChildAt(0) as BottomNavigationMenuView).getChildAt(3)
        assertSame(item, a.bottomNavBadge!!.parent)
        for ((v, screen) in listOf(b.tvFollowFromCount to FollowActivity::class.java, b.tvFollowToCount to FollowActivity::class.java,
                b.tvNotices to CommentNotReadActivity::class.java, b.tvSettings to SettingsActivity::class.java,
                b.tvPurse to PurseActivity::class.java, b.tvPhotoCount to UserInfoActivity::class.java,
                b.tvNickname to NicknameActivity::class.java)) {
            v.performClick()
            assertEquals(screen.name, started(a).component!!.className)
        }
        b.ivUserAvatar.performClick()
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started(a).action)
        b.tvMotto.performClick()
        val motto = TestApp.next(a) as MottoActivity
        motto.findViewById<EditText>(R.id.etMotto).setText("新的签名")
        motto.findViewById<View>(R.id.btnPublish).performClick()
        until("motto saved") { motto.isFinishing }
        api(token, "comment/read", "p_id=$mine")
        c.pause().resume()
        TestApp.settle()
        assertEquals("新的签名", b.tvMotto.text.toString())
        assertNull(a.bottomNavBadge!!.parent)
        b.tvLogout.performClick()
        assertEquals("relogin", started(a).getStringExtra("action"))
        assertTrue(a.isFinishing)
    }

    @Test
    fun avatarPickedFromTheAlbumIsUploadedAndShown() {
        val a = start("13970070061").get()
        a.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.me
        val b = DataBindingUtil.getBinding<FragmentMeBinding>(a.meFragment!!.requireView())!!
        for ((file, toast) in listOf("pom.xml" to "不是图片", "stubs/server/data/images/1/p1a.png" to "更换完成")) {
            b.ivUserAvatar.performClick()
            val pick = shadowOf(a).nextStartedActivityForResult.intent
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(file))))
            until(toast) { ShadowToast.getTextOfLatestToast()?.contains(toast) == true }
        }
        val url = Regex("\"headimgurl\":\"([^\"]+)\"").find(api(signedIn.accessToken, "follow/me"))!!.groupValues[1]
        until("the new avatar") { a.meViewModel!!.headimgurl.get() == url }
        assertTrue(url.endsWith(".png") && url.contains("u_id=${signedIn.id}"))
    }

    @Test
    fun newerUpgradeShowsADialogFourSecondsAfterStartWhoseUpdateOpensTheDownload() {
        TestServer.server.setUpgradeVersion(2)
        try {
            val a = start("13970070071").get()
            TestApp.waitSeconds(3)
            assertNull(ShadowDialog.getLatestDialog())
            TestApp.waitSeconds(1)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            TestApp.settle()
            assertEquals("https://download.example/belsanex.apk", started(a).dataString)
        } finally {
            TestServer.server.setUpgradeVersion(1)
        }
    }

    @Test
    fun cachingStartedFourSecondsAfterStartGivesTheNextStartItsSplash() {
        val a = start("13970070081").get()
        TestApp.waitSeconds(4)
        val intent = generateSequence { shadowOf(a).nextStartedService }
                .first { it.component!!.className == DownloadService::class.java.name }
        Robolectric.buildIntentService(DownloadService::class.java, intent).create().startCommand(0, 1)
        until("splash cached") { SplashUtils.getAdLink(a).isNotEmpty() }
        val login = TestApp.launch(LoginActivity::class.java)
        assertNotNull(login.findViewById<ImageView>(R.id.ivSplash).drawable)
    }

    @Test
    fun backTwiceWithinASecondExits() {
        val a = start("13970070091").get()
        a.onBackPressed()
        assertEquals("再次点击就会退出了哦", ShadowToast.getTextOfLatestToast())
        TestApp.waitSeconds(1)
        a.onBackPressed()
        assertFalse(a.isFinishing)
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }
}
