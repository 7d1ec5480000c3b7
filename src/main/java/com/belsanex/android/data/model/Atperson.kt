/*
 * Flat data record with ids, status, sender and photo-owner name and image fields, comment text
 * and counters, all defaulting to zero or empty.
 */
package com.belsanex.android.data.model

data class Atperson(
    var id: Int = 0,
    var pid: Int = 0,
    var cid: Int = 0,
    var status: Int = 0,
    var from_user_headimg: String = "",
    var from_user_nickname: String = "",
    var filenames: String = "",
    var comment: String = "",
    var likes: Int = 0,
    var replies: Int = 0,
    var adlink: String = "",
    var cardtype: Int = 0,
    var shares: Int = 0,
    var p_uid: Int = 0,
    var photo_user_headimgurl: String = "",
    var photo_user_nickname: String = ""
) : IData() {
    /**
     * Uses id as the identity that IData asks for.
     */
    override fun getModelIdentity(): Int {
        return id
    }
}
