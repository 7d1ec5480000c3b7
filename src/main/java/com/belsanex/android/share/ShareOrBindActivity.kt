package com.belsanex.android.share

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.belsanex.android.R
import com.belsanex.android.data.model.ActionResult
import com.belsanex.android.data.model.Photo
import com.belsanex.android.data.source.CommentDataSource
import com.belsanex.android.data.source.Subscription
import com.belsanex.android.login.LoginActivity
import com.belsanex.android.ui.activity.BaseActivity
import com.belsanex.android.wbapi.WBUtils
import com.belsanex.android.wxapi.WXUtils

import org.jetbrains.anko.startActivity

import rx.Subscriber

/**
 * With a photo, the share chooser (WeChat Moments or Weibo); without one, the list of third-party
 * accounts to bind, each unbound one starting its bind in LoginActivity.
 */
class ShareOrBindActivity : BaseActivity() {

    private var photo: Photo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val photo = intent?.getSerializableExtra("photo") as? Photo
        this.photo = photo
        if (photo == null) {
            setContentView(R.layout.activity_bind_list)
            setTitle(R.string.bind_title)
            (findViewById<View>(R.id.bindPhone).parent as View).visibility = View.GONE
        } else {
            setContentView(R.layout.activity_share)
            setTitle(R.string.share_title)
            findViewById<View>(R.id.shareWeixin).setOnClickListener { share(photo, "weixin") }
            findViewById<View>(R.id.shareWeibo).setOnClickListener { share(photo, "weibo") }
        }
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onResume() {
        super.onResume()
        // Shown again after a bind, so the rows show the accounts bound meanwhile.
        if (photo == null) showBindList(this, true)
    }

    /**
     * The share is recorded on the server when it is handed to WeChat or Weibo. The WeChat
     * chooser closes once it is recorded; the Weibo one waits for Weibo's answer.
     */
    private fun share(photo: Photo, sharewm: String) {
        if (sharewm == "weixin") {
            WXUtils.getInstance(this).sharePhoto(photo)
        } else {
            WBUtils.getInstance(this).sharePhoto(this, photo)
        }
        addSubscription(CommentDataSource.getInstance(this).userShare(sharewm, photo.id.toString()), object : Subscriber<ActionResult>() {
            override fun onNext(t: ActionResult?) {
            }

            override fun onCompleted() {
                if (sharewm == "weixin") finish()
            }

            override fun onError(e: Throwable) {
                Toast.makeText(this@ShareOrBindActivity, e.message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        WBUtils.getInstance(this).onActivityResultData(this, requestCode, resultCode, data)
        if (photo != null) finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { WBUtils.getInstance(this).doResultIntent(it) }
        if (photo != null) finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        fun startShare(ctx: BaseActivity, photo: Photo) {
            ctx.startActivity(Intent(ctx, ShareOrBindActivity::class.java).putExtra("photo", photo))
        }

        fun startBind(ctx: Context) {
            ctx.startActivity(Intent(ctx, ShareOrBindActivity::class.java))
        }

        /**
         * Fills activity_bind_list's WeChat, Weibo, QQ and Alipay rows; an unbound one starts
         * LoginActivity's bind of it, which goes on to the main screen when export is set.
         */
        internal fun showBindList(activity: BaseActivity, export: Boolean) {
            listOf(
                    Triple(R.id.bindWeixin, Subscription.isWXBind(), "user/weixinbind"),
                    Triple(R.id.bindWeibo, Subscription.isWBBind(), "user/weibobind"),
                    Triple(R.id.bindQQ, Subscription.isQQBind(), "user/qqbind"),
                    Triple(R.id.bindAlipay, Subscription.isAlipayBind(), "user/alibind")
            ).forEach { (id, bound, route) ->
                showBindRow(activity.findViewById(id), bound) {
                    activity.startActivity<LoginActivity>("bind" to route, "export" to export)
                }
            }
        }

        /**
         * A row's state: a bound account is shown disabled (greyed), an unbound one starts bind.
         */
        internal fun showBindRow(row: TextView, bound: Boolean, bind: () -> Unit) {
            row.setText(if (bound) R.string.bind_bound else R.string.bind_unbound)
            row.isEnabled = !bound
            row.setOnClickListener { bind() }
        }
    }
}
