package com.belsanex.android.data.model

/**
 * 相册评论未读消息
 * @property id 此条消息的ID值
 */
data class CommentNotRead(
    var id: Int = 0,
    var p_id: Int = 0,
    var p_uid: Int = 0,
    var content: String = "",
    var from_user_headimg: String = "",
    var state: Int = 0,
    var from_user_nickname: String = "",
    var photo_user_headimgurl: String = "",
    var photo_user_nickname: String = "",
    var likes: Int = 0,
    var replies: Int = 0,
    var adlink: String = "",
    var cardtype: Int = 0,
    var shares: Int = 0,
    var filenames: String = "",
    var comment: String = "",
): IData() {
    /**
     * Identity is this message's id alone; other fields such as content and state do not affect
     * it.
     */
    override fun getModelIdentity(): Int = id
}
