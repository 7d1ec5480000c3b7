/*
 * Shows a profile screen for the user whose numeric uid arrives in the intent. The screen has a
 * photo list fragment, counters loaded through MeDataSource, and a floating button that follows or
 * unfollows through FollowDataSource. onCreate reads the extras, wires the two counters to
 * FollowActivity and installs PhotoFragment. It then starts the follow query, unless uid equals
 * Subscription.id, and the profile load. Every load and follow change runs as an Rx subscription
 * passed to addSubscription, and the callbacks write straight into the views; isTo is the state
 * shared between the first query and the button handler.
 */
package com.belsanex.android.userinfo

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.belsanex.android.R
import com.belsanex.android.bottomnav.photo.PhotoFragment
import com.belsanex.android.bottomnav.photo.UserPhotoViewModel
import com.belsanex.android.comment.CommentActivity
import com.belsanex.android.data.model.Follow
import com.belsanex.android.data.model.Me
import com.belsanex.android.data.model.Photo
import com.belsanex.android.data.source.FollowDataSource
import com.belsanex.android.data.source.MeDataSource
import com.belsanex.android.data.source.Subscription
import com.belsanex.android.follow.FollowActivity
import com.belsanex.android.share.ShareOrBindActivity
import com.belsanex.android.ui.activity.BaseActivity

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info
import org.jetbrains.anko.startActivity

import rx.Subscriber

/**
 * Also serves as PhotoFragment's listener, sending share and comment actions from the photo list
 * to their own activities.
 */
class UserInfoActivity : BaseActivity(), PhotoFragment.OnListFragmentInteractionListener ,AnkoLogger{
    override fun onUserInfo(photo: Photo) {

    }

    override fun onImCall(uid: String) {
    }

    override fun onShare(photo: Photo) {
        ShareOrBindActivity.startShare(this, photo)
    }

    override fun onComment(photo: Photo) {
        CommentActivity.start(this, photo)
    }

    /**
     * Whether the shown user is followed, as last reported by queryTo or by a save or cancel. Each
     * fab tap reads it to choose cancelTo or saveTo, and it starts false, so a tap before the
     * query answers sends saveTo.
     */
    var isTo : Boolean= false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_info)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // getIntExtra yields 0 when no uid extra is present, and the check below turns that into
        // an exception; both click listeners capture this same value.
        val uid = intent.getIntExtra("uid", 0)
        val uname = intent.getStringExtra("uname")
        val toolbarLayout = findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout)
        toolbarLayout.isTitleEnabled = false
        // The passed name fills the header at once; initMe later overwrites it with the loaded
        // nickname.
        findViewById<TextView>(R.id.tvUsername).text = uname
        findViewById<TextView>(R.id.tvFrom).setOnClickListener {
            // The tvFrom counter opens FollowActivity with isFrom true and the tvTo counter with
            // false; both pass the same uid.
            startActivity<FollowActivity>("isFrom" to true, "uid" to uid)
        }
        findViewById<TextView>(R.id.tvTo).setOnClickListener {
            startActivity<FollowActivity>("isFrom" to false, "uid" to uid)
        }

        if (uid == 0) {
            throw RuntimeException("必须传入uid")
        }

        val transaction = supportFragmentManager.beginTransaction()
        // replace keeps a single PhotoFragment in the container, and its view model is built from
        // this activity and the uid.
        transaction.replace(R.id.photo_fragment, PhotoFragment.newInstance(UserPhotoViewModel(this, uid)))
        transaction.commit()

        // When the ids match, the fab is hidden and initFollow never runs, so no follow query is
        // made and no click listener is attached.
        if (uid == Subscription.id) {
            findViewById<FloatingActionButton>(R.id.fab).hide()
        } else {
            initFollow(uid)
        }

        initMe(uid)

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // The up arrow enabled in onCreate arrives as android.R.id.home and is handled like
            // back.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initMe(uid: Int) {
        // getMe takes a Long, so the Int uid is widened first.
        addSubscription(MeDataSource.getInstance(this).getMe(uid.toLong()), object : Subscriber<Me>() {
            override fun onNext(t: Me?) {
                // A null emission leaves the header exactly as onCreate set it.
                if (t != null) {
                    findViewById<TextView>(R.id.tvUsername).text = t.nickname
                    // An empty motto shows a fixed placeholder instead of a blank, and each count
                    // is drawn as the number with its label on a second line.
                    findViewById<TextView>(R.id.tvMotto).text = "简介：${if (t.motto.isEmpty()) "暂无" else t.motto}"
                    findViewById<TextView>(R.id.tvPhotoCount).text = "${t.photoCount}\n拍拍"
                    findViewById<TextView>(R.id.tvTo).text = "${t.followToCount}\n关注"
                    findViewById<TextView>(R.id.tvFrom).text = "${t.followFromCount}\n粉丝"
                }
            }

            override fun onCompleted() {
            }

            override fun onError(e: Throwable?) {
                // Errors are only reported; the header keeps its initial values.
                Subscription.sendException("setup userinfo me", e?.message)
            }
        })
    }

    private fun initFollow(uid: Int) {
        val dataSource = FollowDataSource.getInstance(this)
        addSubscription(dataSource.queryTo(uid), object : Subscriber<Boolean>() {
            override fun onCompleted() {
            }

            override fun onError(e: Throwable?) {
                Subscription.sendException("setup userinfo",e?.message)
                info("userinfo query error ${e?.message}")
            }

            // A true value means followed, which sets isTo and shows the done icon; false shows
            // the add icon.
            override fun onNext(t: Boolean?) {
                if (t!=null){
                    isTo = t
                    if(t) {
                        findViewById<FloatingActionButton>(R.id.fab).setImageBitmap(BitmapFactory.decodeResource(resources, R.drawable.ic_done_white_24dp))
                    } else {
                        findViewById<FloatingActionButton>(R.id.fab).setImageBitmap(BitmapFactory.decodeResource(resources, R.drawable.ic_add_white_24dp))
                    }
                }
            }
        })

        // One listener covers both directions, and the value of isTo at tap time picks the
        // request.
        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {
            val fab = findViewById<FloatingActionButton>(R.id.fab)
            // Disabled so a second tap cannot send another request while this one is running.
            // onCompleted or onError turns it back on.
            fab.isEnabled = false
            if (isTo) {
                addSubscription(dataSource.cancelTo(uid), object : Subscriber<Boolean>() {
                    // isTo changes in onNext, while the icon and enabled state change here. it is
                    // the tapped fab, which the Snackbar attaches to.
                    override fun onCompleted() {
                        findViewById<FloatingActionButton>(R.id.fab).isEnabled = true
                        findViewById<FloatingActionButton>(R.id.fab).setImageBitmap(BitmapFactory.decodeResource(resources, R.drawable.ic_add_white_24dp))
                        Snackbar.make(it, "取关成功", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show()
                    }

                    // On failure only the button is re-enabled; isTo and the icon keep their old
                    // values, so the next tap repeats the same request.
                    override fun onError(e: Throwable?) {
                        Subscription.sendException("cancel follow",e?.message)
                        findViewById<FloatingActionButton>(R.id.fab).isEnabled = true
                        info("userinfo cancel follow  ${e?.message}")
                    }

                    override fun onNext(t: Boolean?) {
                        isTo = false
                    }
                })
            } else {
                addSubscription(dataSource.saveTo(uid), object : Subscriber<Follow>() {
                    override fun onCompleted() {
                        findViewById<FloatingActionButton>(R.id.fab).isEnabled = true
                        findViewById<FloatingActionButton>(R.id.fab).setImageBitmap(BitmapFactory.decodeResource(resources, R.drawable.ic_done_white_24dp))
                        Snackbar.make(it, "关注成功", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show()
                    }

                    override fun onError(e: Throwable?) {
                        Subscription.sendException("save follow",e?.message)
                        findViewById<FloatingActionButton>(R.id.fab).isEnabled = true
                        info("userinfo save follow  ${e?.message}")
                    }

                    // Only the arrival of a Follow matters here; its content is not read.
                    override fun onNext(t: Follow?) {
                        isTo = true
                    }
                })
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }
}
