/*
 * Robolectric tests for the photo detail screen, CommentActivity, covering its comments and shares
 * tabs, the mention picker AtpersonActivity and the comment ActionSheetActivity, all run against
 * the app's test server. Each test signs up fresh users by SMS and seeds photos, comments and
 * shares through the data sources. Nicknames and captions carry a per-instance tag, so searches
 * and lists don't match data left by other tests. Every seeding call acts as whoever signed in
 * last, so the order of user() calls decides who owns a photo and who writes a comment. Screens
 * are then read through their data-bound rows, driven by synthetic drags, and result-returning
 * screens are run in place by answer().
 */
package com.belsanex.android.comment

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.belsanex.android.R
import com.belsanex.android.TestApp
import com.belsanex.android.atperson.AtpersonActivity
import com.belsanex.android.atperson.PersonFragment
import com.belsanex.android.bottomnav.BottomNavActivity
import com.belsanex.android.data.model.Comment
import com.belsanex.android.data.model.Photo
import com.belsanex.android.data.model.Upload
import com.belsanex.android.data.model.User
import com.belsanex.android.data.source.CommentDataSource
import com.belsanex.android.data.source.PhotoDataSource
import com.belsanex.android.data.source.UserDataSource
import com.belsanex.android.data.source.local.AppDatabase
import com.belsanex.android.data.source.remote.Okhttp
import com.belsanex.android.databinding.FragmentCommentBinding
import com.belsanex.android.databinding.FragmentPersonBinding
import com.belsanex.android.databinding.FragmentPhotoBinding
import com.belsanex.android.databinding.FragmentUsershareBinding
import com.belsanex.android.userinfo.UserInfoActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CommentActivityTest {
    /**
     * A getter, so each use calls CommentDataSource.getInstance again instead of keeping one
     * reference from construction time.
     */
    private val comments get() = CommentDataSource.getInstance(TestApp.app)
    /**
     * The last 7 digits of nanoTime, appended to names and captions so each test's searches and
     * row matches see only its own data.
     */
    private val tag = System.nanoTime().toString().takeLast(7)
    /**
     * User id to phone number, kept so signIn can switch back to an account made earlier in the
     * same test.
     */
    private val phones = mutableMapOf<Int, String>()

    /** A new user by SMS with that nickname, signed in. */
    private fun user(nickname: String): User {
        // "139" plus nanoTime modulo 10^8, zero-padded to 8 digits: nanoTime ending in ...00012345
        // gives "13900012345", an 11-digit phone.
        val phone = "139" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')
        val user = TestApp.signIn(phone)
        phones[user.id] = phone
        // editNickname acts on the signed-in account, so it must come after signIn. The copy is
        // returned because the User from signIn predates the nickname.
        UserDataSource.getInstance(TestApp.app).editNickname(nickname).toBlocking().first()
        return user.copy(nickname = nickname)
    }

    /**
     * The !! fails for a user that was not made through user(), since only those have a phone
     * recorded.
     */
    private fun signIn(user: User) = TestApp.signIn(phones[user.id]!!)

    /** A photo of the signed-in user, with the seed's two images p1a and p1b when asked. */
    private fun photo(caption: String, images: Boolean = false): Photo {
        val photos = PhotoDataSource.getInstance(TestApp.app)
        // The photo belongs to the account signed in at this moment.
        val photo = photos.createPhoto(0, "default", caption).toBlocking().first()
        for (name in if (images) listOf("p1a.png", "p1b.png") else emptyList()) {
            // publishImg reports through a listener, so a latch per image makes the upload
            // synchronous. onFailure never counts down, so a failed upload makes the await time
            // out and the assertion fail after 10 seconds.
            val done = CountDownLatch(1)
            Okhttp.publishImg(TestApp.app, photo.id, File("stubs/server/data/images/1/$name"), object : Okhttp.OnUploadListener {
                override fun onComplete(upload: Upload) = done.countDown()
                override fun onFailure(msg: String) {}
            })
            assertTrue(done.await(10, TimeUnit.SECONDS))
        }
        // Fetched again so the returned Photo reflects the uploaded images rather than the bare
        // record from createPhoto.
        return photos.getPhoto(photo.id).toBlocking().first()
    }

    /**
     * Saved as the signed-in user and addressed to the photo's owner uid. The !! requires the
     * photo to carry a uid.
     */
    private fun comment(photo: Photo, content: String) = comments.saveComment(photo.id, content, photo.uid!!).toBlocking().first()

    /** The photo's detail, from the very intent CommentActivity.start builds. */
    private fun open(photo: Photo) = TestApp.launch(CommentActivity::class.java,
            Intent().putExtra("photo", photo).putExtra("u_id", photo.uid)) as CommentActivity

    /**
     * Tab titles in order, each a label followed by a count, for example ["评论 1", "分享 1"] for one
     * comment and one share.
     */
    private fun tabs(detail: CommentActivity) = detail.findViewById<TabLayout>(R.id.tabLayout)
            .let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } }

    /**
     * The first fragment of the given type. requireView throws if that fragment has no view yet.
     */
    private fun list(detail: FragmentActivity, type: Class<*>, id: Int) =
            detail.supportFragmentManager.fragments.first { type.isInstance(it) }.requireView().findViewById<RecyclerView>(id)

    /** The list's row bindings, all rows laid out (rows going away are left out). */
    private fun <B : ViewDataBinding> rows(list: RecyclerView): List<B> {
        // Measured exactly at 1080x20000 so every adapter position, up to the 31 rows used here,
        // gets a laid-out view holder. A position without one makes the !! on
        // findViewHolderForAdapterPosition fail instead of returning a short list.
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(20000, EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.adapter!!.itemCount).map { DataBindingUtil.getBinding<B>(list.findViewHolderForAdapterPosition(it)!!.itemView)!! }
    }

    private fun commentRows(detail: CommentActivity) = rows<FragmentCommentBinding>(list(detail, CommentFragment::class.java, R.id.rvComments))

    /** A finger drag on the list's refresh layout: down (dy > 0) refreshes, up loads more. */
    private fun drag(list: RecyclerView, dy: Float) {
        // The list's parent is taken to be the refresh layout that reacts to the gesture.
        val layout = list.parent as View
        val t = SystemClock.uptimeMillis()
        // Down at y=100, then move and up at 100+dy, all stamped with the same time t. For example
        // dy=300 ends at 400, a pull downward.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 100f + dy, MotionEvent.ACTION_UP to 100f + dy)) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        }
        // Settling lets the refresh or load-more request finish and the adapter update before rows
        // are read.
        TestApp.settle()
    }

    /** Shows the screen [from] started for a result, lets [act] work it, and hands its answer back. */
    private fun <T : Activity> answer(from: Activity, act: (T) -> Unit) {
        // The request intent is peeked before TestApp.next takes the screen, so it can be matched
        // in receiveResult.
        val asked = shadowOf(from).peekNextStartedActivityForResult().intent
        @Suppress("UNCHECKED_CAST") val screen = TestApp.next(from) as T
        act(screen)
        // act must end with the screen finishing itself. Otherwise no result has been set to hand
        // back.
        assertTrue(screen.isFinishing)
        // Delivers the screen's result code and data to from's onActivityResult, as if the screen
        // had closed.
        shadowOf(from).receiveResult(asked, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        TestApp.settle()
    }

    /**
     * setText fires the field's text watchers; settling lets their toasts and edits show before
     * assertions.
     */
    private fun EditText.type(text: String) = setText(text).also { TestApp.settle() }

    private fun send(detail: CommentActivity) = detail.findViewById<View>(R.id.btnSendComment).performClick().also { TestApp.settle() }

    @Test
    fun aCardsCommentButtonOpensThePhotoWithOwnerImagesCaptionAndCounts() {
        // The owner posts a photo with both images, then a second user comments once and shares
        // once to weibo, so both tab counts read 1.
        val owner = user("拍者$tag")
        val photo = photo("山间$tag", images = true)
        user("看客$tag")
        comment(photo, "真美")
        comments.userShare("weibo", photo.id.toString()).toBlocking().first()

        val main = TestApp.launch(BottomNavActivity::class.java)
        // The test takes the first card of the hot list to be this photo and asserts that before
        // tapping it.
        val card = rows<FragmentPhotoBinding>(main.hotFragment!!.requireView().findViewById(R.id.list))[0]
        assertEquals(photo.id, card.photo!!.id)
        card.btnComments.performClick()
        val detail = TestApp.next(main) as CommentActivity

        assertEquals(owner.nickname, detail.findViewById<TextView>(R.id.ivUserName).text.toString())
        // Two pages for the two images p1a and p1b, and the indicator is shown for them.
        assertEquals(2, detail.findViewById<ViewPager>(R.id.ivFeedCenterViewPager).adapter!!.count)
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.indicator).visibility)
        assertEquals("山间$tag", detail.findViewById<TextView>(R.id.ivFeedBottom).text.toString())
        assertEquals(listOf("评论 1", "分享 1"), tabs(detail))
    }

    @Test
    fun theCommentsListRefreshesLoadsMoreOpensAuthorOrSheetAndFallsBackToTheCacheOffline() {
        val owner = user("主人$tag")
        val photo = photo("湖$tag")
        val guest = user("客$tag")
        // One comment exists before the screen opens, so the first load shows exactly that one
        // row.
        comment(photo, "第0条")
        val detail = open(photo)
        assertEquals(listOf("第0条"), commentRows(detail).map { it.comment!!.content })

        (1..15).forEach { comment(photo, "第${it}条") }
        val list = list(detail, CommentFragment::class.java, R.id.rvComments)
        // A pull down refreshes to one page, 15 of the 16 comments. The push up then loads the
        // rest, and sets are compared because row order is not checked.
        drag(list, 300f)
        assertEquals(15, commentRows(detail).size)
        drag(list, -300f)
        assertEquals((0..15).map { "第${it}条" }.toSet(), commentRows(detail).map { it.comment!!.content }.toSet())

        val row = commentRows(detail).first { it.comment!!.content == "第0条" }
        // The avatar on the guest's comment opens that commenter's profile, not the photo owner's.
        row.ivUserAvatar.performClick()
        val profile = shadowOf(detail).nextStartedActivity
        assertEquals(UserInfoActivity::class.java.name, profile.component!!.className)
        assertEquals(guest.id, profile.getIntExtra("uid", 0))
        // Tapping the body of the row opens the action sheet with the Comment passed as a
        // serializable extra.
        row.llSingleComment.performClick()
        val sheet = shadowOf(detail).nextStartedActivity
        assertEquals(ActionSheetActivity::class.java.name, sheet.component!!.className)
        assertEquals("第0条", (sheet.getSerializableExtra("comment") as Comment).content)

        // offline the cached rows show, though the server has lost the photo and its comments
        signIn(owner)
        PhotoDataSource.getInstance(TestApp.app).deletePhoto(photo.id).toBlocking().first()
        // the data source keeps the context it was first made with, in an earlier test perhaps
        val ctx = CommentDataSource::class.java.getDeclaredField("ctx").apply { isAccessible = true }.get(comments)
        val cm = (ctx as Context).getSystemService(ConnectivityManager::class.java)
        val network = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        try {
            // A fresh screen opened offline is served the cached first page, 15 of the 16 comments
            // ("第0条" to "第14条"), together with the offline toast.
            assertEquals((0..14).map { "第${it}条" }.toSet(), commentRows(open(photo)).map { it.comment!!.content }.toSet())
            assertEquals("当前网络不可用哦", ShadowToast.getTextOfLatestToast())
        } finally {
            // Restores the network so later use of the same data source is not left offline.
            shadowOf(cm).setActiveNetworkInfo(network)
        }
    }

    @Test
    fun aCommentIsSentOnceNonEmptyAndTheListCountAndFieldFollow() {
        val owner = user("主$tag")
        val photo = photo("桥$tag")
        user("评者$tag")
        val detail = open(photo)
        // The comment field holds the text the send button posts.
        val field = detail.findViewById<EditText>(R.id.etComment)

        // A 65-character entry triggers the remaining-length toast.
        field.type("字".repeat(65))
        assertEquals("最多还能输入3个字", ShadowToast.getTextOfLatestToast())
        field.type("")
        // Sending an empty field posts nothing, so the list stays empty.
        send(detail)
        assertTrue(commentRows(detail).isEmpty())

        field.type("好看$tag")
        send(detail)
        // single() fails unless exactly one comment reached the server, so one send is posted
        // once.
        val sent = comments.remote.getModels(photo.id, 0, 15).toBlocking().first().single()
        // The comment is addressed to the photo's owner, to_uid.
        assertEquals("好看$tag" to owner.id, sent.content to sent.to_uid)
        assertEquals(listOf(sent.id), commentRows(detail).map { it.comment!!.id })
        assertEquals("评论 1", tabs(detail)[0])
        // The field is cleared after a successful send.
        assertEquals("", field.text.toString())
    }

    @Test
    fun aPickedUserIsMentionedWholeOrNotAtAllAndTheMentionReachesTheServer() {
        // Sixteen matching friends, one more than the first page of 15, so the picker must load
        // more to reach every friend.
        val friends = (0..15).map { user("友$tag-$it") }
        // Signed in last, this user owns the photo and writes the mentions.
        user("主$tag")
        val photo = photo("塔$tag")
        val detail = open(photo)
        val field = detail.findViewById<EditText>(R.id.etComment)
        // Opens the picker, searches the tag, checks the first page of 15, loads the rest and taps
        // friend [index], whose answer returns to the detail screen.
        val pick = { index: Int ->
            detail.findViewById<View>(R.id.tvAt).performClick()
            answer<AtpersonActivity>(detail) { at ->
                at.findViewById<SearchView>(R.id.searchView).setQuery("友$tag", true)
                TestApp.settle()
                val list = list(at, com.belsanex.android.atperson.PersonFragment::class.java, R.id.rvPersons)
                assertEquals(15, rows<FragmentPersonBinding>(list).size)
                drag(list, -300f)
                val found = rows<FragmentPersonBinding>(list)
                assertEquals(friends.map { it.id }.toSet(), found.map { it.user!!.id }.toSet())
                found.first { it.user!!.id == friends[index].id }.lluser.performClick()
            }
        }

        pick(3)
        assertEquals("@友$tag-3 ", field.text.toString())
        field.text.append("你好")
        // Removes one character inside "@友…-3 ". Deleting any part of a mention drops the whole
        // mention, leaving only "你好".
        field.text.delete(4, 5)
        TestApp.settle()
        assertEquals("你好", field.text.toString())

        pick(5)
        // A second mention is appended after the existing text with a space before it.
        assertEquals("你好 @友$tag-5 ", field.text.toString())
        field.text.append("来看")
        send(detail)
        val sent = comments.remote.getModels(photo.id, 0, 15).toBlocking().first().single()
        assertEquals("你好 @友$tag-5 来看", sent.content)
        signIn(friends[5])
        // The mentioned friend 5 sees the comment in their mention list. Friend 3, whose mention
        // was deleted before sending, sees none.
        assertEquals(listOf(sent.id), comments.getAtpersonAggregation(0, 15).toBlocking().first().map { it.cid })
        signIn(friends[3])
        assertTrue(comments.getAtpersonAggregation(0, 15).toBlocking().first().isEmpty())
    }

    @Test
    fun theMentionListMadeAnewStillPagesAndShowsItsEmptyView() {
        // Thirty-one matching users, so the pages fill to 15, 30 and then 31.
        repeat(31) { user("伴$tag-$it") }
        user("主$tag")
        // the screen made anew (a rotation), then its list's view made anew (as off a back stack)
        val at = TestApp.recreate(TestApp.launch(AtpersonActivity::class.java))
        // Detaching and attaching the fragment rebuilds its view after the activity was already
        // recreated, so paging and the empty view must survive both.
        val person = at.supportFragmentManager.fragments.single { it is PersonFragment }
        at.supportFragmentManager.beginTransaction().detach(person).commitNow()
        at.supportFragmentManager.beginTransaction().attach(person).commitNow()
        val search = at.findViewById<SearchView>(R.id.searchView)
        search.setQuery("伴$tag", true)
        TestApp.settle()
        val list = at.findViewById<RecyclerView>(R.id.rvPersons)
        assertEquals(15, rows<FragmentPersonBinding>(list).size)
        drag(list, -300f)
        assertEquals(30, rows<FragmentPersonBinding>(list).size)
        drag(list, -300f)
        assertEquals(31, rows<FragmentPersonBinding>(list).size)
        // A query that matches nobody shows the empty view.
        search.setQuery("无人$tag", true)
        TestApp.settle()
        assertEquals(View.VISIBLE, at.findViewById<View>(R.id.empty).visibility)
    }

    @Test
    fun theSheetRepliesCopiesReportsAndDeletesOnlyOnesOwnComment() {
        user("主$tag")
        val photo = photo("亭$tag")
        val guest = user("客$tag")
        comment(photo, "客说$tag")
        // The last sign-in is this user, so the screen is viewed by the author of "我说" and not of
        // "客说".
        user("我$tag")
        val mine = comment(photo, "我说$tag")
        val detail = open(photo)
        // Taps the row with that content, checks that the sheet shows the comment, runs act and
        // then taps the given button, which closes the sheet with its answer.
        val sheet = { content: String, button: Int, act: (ActionSheetActivity) -> Unit ->
            commentRows(detail).first { it.comment!!.content == content }.llSingleComment.performClick()
            answer<ActionSheetActivity>(detail) { s ->
                assertEquals(content, s.findViewById<TextView>(R.id.tvComment).text.toString())
                act(s)
                s.findViewById<View>(button).performClick()
            }
        }

        // Copy puts the comment text on the clipboard and shows a toast.
        sheet("客说$tag", R.id.btnCopy) {}
        assertEquals("客说$tag", (TestApp.app.getSystemService(ClipboardManager::class.java)).primaryClip!!.getItemAt(0).text.toString())
        assertEquals("已复制", ShadowToast.getTextOfLatestToast())
        sheet("客说$tag", R.id.btnReport) {}
        assertEquals("已经举报", ShadowToast.getTextOfLatestToast())
        // Reply fills the field with "@" plus the commenter's nickname and a space.
        sheet("客说$tag", R.id.btnReply) {}
        assertEquals("@${guest.nickname} ", detail.findViewById<EditText>(R.id.etComment).text.toString())

        // On one's own comment the report button reads "删除", and tapping it deletes the comment
        // from the server, the list and the tab count.
        sheet("我说$tag", R.id.btnReport) { assertEquals("删除", it.findViewById<TextView>(R.id.btnReport).text.toString()) }
        assertEquals(listOf("客说$tag"), comments.remote.getModels(photo.id, 0, 15).toBlocking().first().map { it.content })
        assertEquals(listOf("客说$tag"), commentRows(detail).map { it.comment!!.content })
        assertEquals("评论 1", tabs(detail)[0])
        // the deleted comment is gone from the offline cache too
        assertTrue(AppDatabase.getInstance(TestApp.app).commentDao().findAll(photo.id, 0, 15).none { it.id == mine.id })
    }

    @Test
    fun theSharesTabPagesWhoSharedWhereAndOpensTheirProfile() {
        user("主$tag")
        val photo = photo("船$tag")
        val weibo = user("博$tag")
        // The weibo share is made first, then 15 weixin shares by another user, 16 in all.
        comments.userShare("weibo", photo.id.toString()).toBlocking().first()
        val weixin = user("信$tag")
        repeat(15) { comments.userShare("weixin", photo.id.toString()).toBlocking().first() }
        val detail = open(photo)
        val list = list(detail, UsershareFragment::class.java, R.id.rvShares)
        // The first page holds 15 shares, and loading more adds the 16th.
        assertEquals(15, rows<FragmentUsershareBinding>(list).size)
        drag(list, -300f)
        val shown = rows<FragmentUsershareBinding>(list)
        // Newest first: the fifteen weixin shares, then the older weibo one.
        assertEquals(List(15) { "${weixin.nickname} 分享到微信" } + "${weibo.nickname} 分享到微博",
                shown.map { "${it.tvUsername.text} ${it.tvComment.text}" })
        assertEquals("分享 16", tabs(detail)[1])

        // The last row's avatar opens the weibo sharer's profile with uid and uname extras.
        shown.last().ivUserAvatar.performClick()
        val profile = shadowOf(detail).nextStartedActivity
        assertEquals(UserInfoActivity::class.java.name, profile.component!!.className)
        assertEquals(weibo.id to weibo.nickname, profile.getIntExtra("uid", 0) to profile.getStringExtra("uname"))
        // made anew (a rotation), the screen lists the first page again under fresh tabs
        val again = TestApp.recreate(detail)
        assertEquals(15, rows<FragmentUsershareBinding>(list(again, UsershareFragment::class.java, R.id.rvShares)).size)
        // After recreation there is exactly one fragment of each tab type.
        assertEquals(listOf(1, 1), listOf(CommentFragment::class.java, UsershareFragment::class.java)
                .map { type -> again.supportFragmentManager.fragments.count { type.isInstance(it) } })
    }
}
