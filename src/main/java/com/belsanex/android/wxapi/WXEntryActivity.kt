/*
 * Receives WeChat's callbacks for login and share requests: onCreate hands the incoming intent to
 * the WXUtils singleton with this activity as handler, then finishes. Responses become toasts, and
 * a successful login forwards the auth code to LoginActivity.
 */
package com.belsanex.android.wxapi

import android.os.Bundle
import android.widget.Toast

import com.belsanex.android.login.LoginActivity
import com.belsanex.android.ui.activity.BaseActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info
import org.jetbrains.anko.startActivity

/**
 * 将该类作为回调页面入口，放在wxapi包下。
 * 如果不实现该类并放在wxapi包下，将不能正常回调微信结果。
 */
class WXEntryActivity : BaseActivity(), IWXAPIEventHandler, AnkoLogger {

    /**
     * Picks a message by response type and error code. Each toast call returns its own text, so
     * msg is what was shown and is then logged; a successful login logs an empty string because
     * login returns one.
     */
    override fun onResp(resp: BaseResp) {
        val msg: String
        if (resp is SendAuth.Resp) {
            msg = when (resp.errCode) {
                BaseResp.ErrCode.ERR_AUTH_DENIED -> toast("登录被拒绝")
                BaseResp.ErrCode.ERR_USER_CANCEL -> toast("已取消登录")
                // state comes back as WXUtils.auth sent it, "login" or "bind".
                BaseResp.ErrCode.ERR_OK -> login(resp.code, resp.state)
                else -> toast("登录失败了")
            }
        } else if (resp is SendMessageToWX.Resp) {
            msg = when (resp.errCode) {
                BaseResp.ErrCode.ERR_AUTH_DENIED -> toast("分享被拒绝")
                BaseResp.ErrCode.ERR_USER_CANCEL -> toast("取消分享")
                BaseResp.ErrCode.ERR_OK -> toast("分享成功")
                else -> toast("分享失败")
            }

        } else {
            msg = ""
        }
        info(msg)

    }

    override fun onReq(req: BaseReq) {
        info("req")
    }

    /**
     * Holds the last shown toast so the next call can cancel it, keeping one message on screen at
     * a time.
     */
    var toast: Toast? = null
    private fun toast(msg: String): String {
        toast?.cancel()
        toast = Toast.makeText(this@WXEntryActivity, msg, Toast.LENGTH_SHORT)
        toast?.show()
        return msg
    }

    private fun login(code: String, state: String): String {
        info(code)
        toast("正在登录..")
        // State "login" opens LoginActivity with action userinfo/weixinlogin; any other state,
        // such as "bind", gives user/weixinbind.
        startActivity<LoginActivity>(
                "code" to code,
                "action" to if ("login" == state) "userinfo/weixinlogin" else "user/weixinbind")
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        info("on Create new ")
        WXUtils.getInstance(this).handleIntent(intent, this)
        // The activity has no screen of its own and closes once the intent is handed over.
        finish()
    }

    override fun onStop() {
        super.onStop()
        toast = null
    }
}
