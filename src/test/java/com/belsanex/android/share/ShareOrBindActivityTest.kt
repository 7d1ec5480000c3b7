package com.belsanex.android.share

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.belsanex.android.R
import com.belsanex.android.TestApp
import com.belsanex.android.bottomnav.BottomNavActivity
import com.belsanex.android.comment.CommentActivity
import com.belsanex.android.databinding.FragmentPhotoBinding
import com.google.android.material.tabs.TabLayout
import com.sina.weibo.sdk.share.ShareTransActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.device.WeChatApp
import stub.device.WeiboApp

@RunWith(RobolectricTestRunner::class)
class ShareOrBindActivityTest {
    private val app get() = TestApp.app

    /** The first card of the feed the main screen opens on that shows a user's photo (no ad). */
    private fun card(main: BottomNavActivity): FragmentPhotoBinding {
        val list = main.hotFragment!!.requireView().findViewById<RecyclerView>(R.id.list)!!
        // The list is measured and laid out at a fixed 1080 by 20000 px so that many rows are
        // bound at once; with no layout, childCount can be zero and first throws
        // NoSuchElementException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        // This throws if no laid-out row holds a photo that is not an ad and has a filename, so
        // the feed must supply at least one such photo.
        return (0 until list.childCount).map { DataBindingUtil.getBinding<FragmentPhotoBinding>(list.getChildAt(it))!! }
                .first { !it.photo!!.isAd() && it.photo!!.filename != null }
    }

    private fun chooser(main: BottomNavActivity): ShareOrBindActivity {
        card(main).btnShare.performClick()
        // The cast fails with ClassCastException if the share button opened any activity other
        // than the chooser.
        return TestApp.next(main) as ShareOrBindActivity
    }

    /** WeChat's answer to a share, handed to the app's WXEntryActivity as WeChat sends it. */
    private fun weChatAnswers(main: Activity, errCode: Int): String {
        val bundle = Bundle()
        SendMessageToWX.Resp().apply { this.errCode = errCode }.toBundle(bundle)
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token")
        // The message targets this app's own package, so the response reaches the app as if WeChat
        // sent it.
        MMessageActV2.send(app, MMessageActV2.Args().apply { targetPkgName = app.packageName; content = "weixin://sendresp"; this.bundle = bundle })
        TestApp.next(main)
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun aPhotoSharedToWeChatAndWeiboShowsTwoShares() {
        TestApp.signIn("13800000002")
        val weChat = WeChatApp(app)
        System.setProperty("weixin.openid", "wx-openid-t8-share")
        val main = TestApp.launch(BottomNavActivity::class.java)
        // The count is read from the first card before any share, so the tab at the end must show
        // exactly two more.
        val before = card(main).photo!!.shares

        var share = chooser(main)
        share.findViewById<View>(R.id.shareWeixin).performClick()
        // the SDK's request goes out once the photo's image has loaded
        TestApp.until { shadowOf(app).peekNextStartedActivity() != null && share.isFinishing }
        assertTrue(share.isFinishing)
        assertTrue(weChat.answer(shadowOf(app).nextStartedActivity))
        TestApp.next(main)
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast())

        // The SDK's ShareTransActivity hands the share to the phone's Weibo app, which answers it as done
        System.setProperty("weibo.uid", "wb-uid-zhou")
        // The uid is set before install and is cleared only after the share has been answered.
        WeiboApp.install(app)
        share = chooser(main)
        share.findViewById<View>(R.id.shareWeibo).performClick()
        TestApp.until { shadowOf(share).peekNextStartedActivityForResult() != null }
        val trans = shadowOf(share).nextStartedActivityForResult
        // The SDK activity is started by hand with the intent that the chooser asked for, since
        // the test plays the system here.
        val sdk = TestApp.launch(ShareTransActivity::class.java, trans.intent)
        TestApp.until { shadowOf(sdk).peekNextStartedActivityForResult() != null }
        val compose = shadowOf(sdk).nextStartedActivityForResult
        shadowOf(sdk).receiveResult(compose.intent, Activity.RESULT_OK, WeiboApp.answer(compose.intent))
        TestApp.waitSeconds(1)
        // The SDK activity's result code and data are handed back to the chooser for the same
        // request, as the system does when a started-for-result activity ends.
        shadowOf(share).receiveResult(trans.intent, shadowOf(sdk).resultCode, shadowOf(sdk).resultIntent)
        TestApp.settle()
        System.clearProperty("weibo.uid")
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast())
        assertTrue(share.isFinishing)

        card(main).btnComments.performClick()
        val comments = TestApp.next(main) as CommentActivity
        // The second tab reads the tag_share string, a space, and the new count; for example,
        // before = 5 gives "<tag_share> 7".
        assertEquals("${app.getString(R.string.tag_share)} ${before + 2}",
                comments.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.text)
    }

    @Test
    fun weChatRefusalsAndCancelsAreToldApart() {
        TestApp.signIn("13800000002")
        val main = TestApp.launch(BottomNavActivity::class.java)
        // Each call sends a fresh response and reads only the latest toast, so the three checks
        // don't depend on one another's toasts.
        assertEquals("取消分享", weChatAnswers(main, BaseResp.ErrCode.ERR_USER_CANCEL))
        assertEquals("分享被拒绝", weChatAnswers(main, BaseResp.ErrCode.ERR_AUTH_DENIED))
        assertEquals("分享失败", weChatAnswers(main, BaseResp.ErrCode.ERR_SENT_FAILED))
    }
}
