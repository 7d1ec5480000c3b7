/*
 * Holds one OpenIM contact and reports its id as its IData model identity.
 */
package com.belsanex.android.data.model

/**
 * OpenIM 通讯用户数据结构
 * */
data class OpenIMContact(
    var id: Int = 0,
    var userId: String,
    var appKey: String = "",
    var showName: String = "",
    var headimgurl: String = "",
) : IData() {
    companion object {
        var count: Int = 0
    }

    /**
     * The identity comes from the numeric id, not from userId.
     */
    override fun getModelIdentity(): Int {
        return id
    }
}
