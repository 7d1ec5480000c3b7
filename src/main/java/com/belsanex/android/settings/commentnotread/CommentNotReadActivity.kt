/*
 * Hosts two tabs in a view pager, unread comments first and @-mentions second, each built around a
 * view model this activity creates and keeps. Both fragments report taps here. A tap starts a read
 * request through CommentDataSource and, without waiting for it, opens CommentActivity with a
 * Photo rebuilt from the item. When the request emits true, every row in that tab's list with the
 * same photo id is deleted; errors are only reported through Subscription.sendException.
 */
package com.belsanex.android.settings.commentnotread

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.belsanex.android.R
import com.belsanex.android.comment.CommentActivity
import com.belsanex.android.comment.ViewPagerAdapter
import com.belsanex.android.data.model.Atperson
import com.belsanex.android.data.model.CommentNotRead
import com.belsanex.android.data.model.Photo
import com.belsanex.android.data.source.CommentDataSource
import com.belsanex.android.data.source.Subscription
import com.belsanex.android.ui.activity.BaseActivity
import com.belsanex.android.util.UIUtils
import kotlinx.android.synthetic.main.activity_commentnotread.*
import rx.Observable
import rx.Subscriber

/**
 * The notices: unread comments on the user's photos and the comments that @-mention the user.
 * Opening one marks its photo's notices read and opens the photo.
 */
class CommentNotReadActivity : BaseActivity(), CommentNotReadFragment.OnListFragmentInteractionListener,
    AtpersonFragment.OnListFragmentInteractionListener {

    /**
     * Set in onCreate before the fragments are built; the fragments get these same instances, so
     * deletions made here change the lists the tabs show.
     */
    private lateinit var commentNotReadViewModel: CommentNotReadViewModel
    private lateinit var atpersonViewModel: AtpersonViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_commentnotread)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        commentNotReadViewModel = CommentNotReadViewModel(this)
        atpersonViewModel = AtpersonViewModel(this)
        // This order fixes the tab order, and the titles set below by index 0 and 1 must follow
        // it.
        val fragments = listOf<Fragment>(
            CommentNotReadFragment.newInstance(commentNotReadViewModel),
            AtpersonFragment.newInstance(atpersonViewModel)
        )
        viewPager.adapter = ViewPagerAdapter(supportFragmentManager, fragments)
        // setupWithViewPager builds the tabs from the adapter, so titles can only be set after it;
        // ?. skips a tab that getTabAt does not find.
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.getTabAt(0)?.text = getText(R.string.tag_comment)
        tabLayout.getTabAt(1)?.text = getText(R.string.tag_atperson)
    }

    override fun onCommentNotRead(item: CommentNotRead) {
        markRead(CommentDataSource.getInstance(this).read(item.p_id)) {
            // filter copies the matches first, so deleteItem never changes the list being
            // iterated. For example, three rows with p_id 7 all go after one tap.
            commentNotReadViewModel.list.filter { it.p_id == item.p_id }.forEach { commentNotReadViewModel.deleteItem(it) }
        }
        // Opens the photo at once; its rows leave the list only when the read result arrives.
        CommentActivity.start(this, Photo(comment = item.comment, filenames = item.filenames, likes = item.likes,
            cardtype = item.cardtype, adlink = item.adlink, id = item.p_id, replies = item.replies, shares = item.shares,
            u_id = UIUtils.getUser(item.p_uid, item.photo_user_nickname, item.photo_user_headimgurl)))
    }

    override fun onAtperson(item: Atperson) {
        // Atperson carries the photo id as pid rather than p_id.
        markRead(CommentDataSource.getInstance(this).atPersonRead(item.pid)) {
            atpersonViewModel.list.filter { it.pid == item.pid }.forEach { atpersonViewModel.deleteItem(it) }
        }
        CommentActivity.start(this, Photo(comment = item.comment, filenames = item.filenames, likes = item.likes,
            cardtype = item.cardtype, adlink = item.adlink, id = item.pid, replies = item.replies, shares = item.shares,
            u_id = UIUtils.getUser(item.p_uid, item.photo_user_nickname, item.photo_user_headimgurl)))
    }

    /**
     * The server marks every notice of the photo read, so once it has, the photo's rows go.
     */
    private fun markRead(read: Observable<Boolean>, onRead: () -> Unit) {
        addSubscription(read, object : Subscriber<Boolean>() {
            override fun onCompleted() {}
            override fun onNext(t: Boolean?) {
                // Only an explicit true removes rows; false or null leaves them in place.
                if (t == true) onRead()
            }

            override fun onError(e: Throwable?) {
                // A failed request keeps the rows and only reports the message.
                Subscription.sendException("read notice", e?.message)
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
