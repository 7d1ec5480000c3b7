/*
 * Builds one unread comment on the owner's photo and one mention of the owner on another photo
 * through the data sources, then checks what the owner sees on the notices screen. Each row must
 * open its photo and leave its list. Afterwards the badge on the home screen is gone, and both
 * lists stay empty when notices is opened again. The steps run in a set order: each photo and
 * comment is saved under the user signed in at that moment, and the owner is signed in last,
 * before the home screen is built.
 */
package com.belsanex.android.settings.commentnotread

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.belsanex.android.R
import com.belsanex.android.TestApp
import com.belsanex.android.bottomnav.BottomNavActivity
import com.belsanex.android.comment.CommentActivity
import com.belsanex.android.data.model.Photo
import com.belsanex.android.data.source.CommentDataSource
import com.belsanex.android.data.source.PhotoDataSource
import com.belsanex.android.data.source.UserDataSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommentNotReadActivityTest {

    /**
     * "139" plus the clock's last eight digits, zero-padded, makes an 11-digit number; a clock
     * ending in 123 gives "13900000123".
     */
    private fun phone() = "139" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')

    /** The texts of a notices list's rows (the commenter and the comment). */
    private fun rows(notices: CommentNotReadActivity, type: Class<*>): List<View> {
        // Takes the first fragment of the given class; `first` throws if the screen holds none.
        val list = notices.supportFragmentManager.fragments.first { type.isInstance(it) }.requireView().findViewById<RecyclerView>(R.id.list)
        // A fixed, very tall exact size lays out every row. Without it, positions that were never
        // bound have no view holder and the `!!` below throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        // One view per adapter position, so an empty adapter gives an empty list, which is how the
        // test checks that a row has cleared.
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * Reads the row's username and comment through its binding and joins them as "name: comment",
     * the form the asserts compare against.
     */
    private fun text(row: View) = DataBindingUtil.getBinding<ViewDataBinding>(row)!!.root.let {
        "${it.findViewById<TextView>(R.id.tvUsername).text}: ${it.findViewById<TextView>(R.id.tvComment).text}"
    }

    private fun openNotices(main: BottomNavActivity): CommentNotReadActivity {
        // The notices entry sits in the me fragment; the cast below fails if the tap starts any
        // other screen.
        main.meFragment!!.requireView().findViewById<View>(R.id.tvNotices).performClick()
        return TestApp.next(main) as CommentNotReadActivity
    }

    @Test
    fun anUnreadCommentAndAMentionOpenTheirPhotoAndClearFromNoticesAndTheBadge() {
        // Seven clock digits are added to nicknames and texts, so the asserts match only data made
        // by this run.
        val tag = System.nanoTime().toString().takeLast(7)
        val ownerPhone = phone()
        TestApp.signIn(ownerPhone)
        UserDataSource.getInstance(TestApp.app).editNickname("主$tag").toBlocking().first()
        val photo = PhotoDataSource.getInstance(TestApp.app).createPhoto(0, "default", "雪$tag").toBlocking().first()
        // The owner record is taken after the nickname edit; its id addresses the comment and the
        // mention below.
        val owner = TestApp.signIn(ownerPhone)
        TestApp.signIn(phone())
        UserDataSource.getInstance(TestApp.app).editNickname("客$tag").toBlocking().first()
        val comments = CommentDataSource.getInstance(TestApp.app)
        comments.saveComment(photo.id, "真白$tag", owner.id).toBlocking().first()
        val other = PhotoDataSource.getInstance(TestApp.app).createPhoto(0, "default", "雾$tag").toBlocking().first()
        // The mention is saved with 0 as its last argument and only then tied to the owner by
        // `addAtperson`.
        val mention = comments.saveComment(other.id, "@主$tag 来看", 0).toBlocking().first()
        comments.addAtperson(other.id, mention.id, owner.id).toBlocking().first()
        // Signing the owner in last makes the notices and the badge his.
        TestApp.signIn(ownerPhone)

        TestApp.grantPermissions()
        val home = Robolectric.buildActivity(BottomNavActivity::class.java).setup()
        TestApp.settle()
        val main = home.get()
        // At launch the badge is attached to a parent because unread notices exist.
        assertTrue(main.bottomNavBadge!!.parent != null)
        val notices = openNotices(main)

        // `single` fails unless there is exactly one unread-comment row.
        rows(notices, CommentNotReadFragment::class.java).single().let {
            assertEquals("客$tag: 真白$tag", text(it))
            it.performClick()
        }
        TestApp.settle()
        val detail = TestApp.next(notices) as CommentActivity
        // The detail screen gets the photo as a serialized "photo" extra; its id must be the
        // owner's photo.
        assertEquals(photo.id, (detail.intent.getSerializableExtra("photo") as Photo).id)
        assertEquals("主$tag", detail.findViewById<TextView>(R.id.ivUserName).text.toString())
        // Opening the comment removes its row from the list at once.
        assertTrue(rows(notices, CommentNotReadFragment::class.java).isEmpty())

        rows(notices, AtpersonFragment::class.java).single().let {
            assertEquals("客$tag: 雾$tag", text(it))
            it.performClick()
        }
        TestApp.settle()
        // This check reads the intent started by the notices screen directly, instead of taking
        // the next activity.
        assertEquals(other.id, (shadowOf(notices).nextStartedActivity.getSerializableExtra("photo") as Photo).id)
        assertTrue(rows(notices, AtpersonFragment::class.java).isEmpty())

        // Pausing and resuming the home screen makes it check the badge again; a null parent means
        // the badge was taken off.
        home.pause().resume()
        TestApp.settle()
        assertNull(main.bottomNavBadge!!.parent)
        // read notices stay away when the screen is opened again
        val again = openNotices(main)
        // After being read, neither notice comes back on a fresh notices screen.
        assertTrue(rows(again, CommentNotReadFragment::class.java).isEmpty())
        assertTrue(rows(again, AtpersonFragment::class.java).isEmpty())
    }
}
