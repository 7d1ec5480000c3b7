/*
 * Plain data record of a share, keyed by id, whose getComment builds a "share to" label from the
 * share_wm channel.
 */
package com.belsanex.android.data.model

data class Usershare(var id: Int = 0,
                     var p_id: Int = 0,
                     var share_wm: String = "",
                     var headimgurl: String = "",
                     var nickname: String = "",
                     var share_uid: Int = 0) : IData() {

    override fun getModelIdentity(): Int {

        return id

    }

    fun getComment(): String {

        if (share_wm == "weibo") {

            return "分享到微博"

        } else if (share_wm == "weixin") {
            return "分享到微信"
        }

        // Other channels are appended verbatim, e.g. "qq" yields 分享到qq.
        return "分享到" + share_wm

    }

}
