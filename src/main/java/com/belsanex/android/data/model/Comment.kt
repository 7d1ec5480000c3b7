/*
 * A comment stored by Room and serializable, with sender and recipient details; id is both primary
 * key and model identity.
 */
package com.belsanex.android.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
data class Comment(
        var content: String = "",
        var created_at: Int = 0,
        var from_uid: Int = 0,
        var from_user: String = "",
        var from_user_headimg: String = "",
        @PrimaryKey var id: Int = 0,
        var p_id: Int = 0,
        var to_uid: Int = 0,
        var to_user: String = ""
) : IData(), Serializable {
    override fun getModelIdentity(): Int = id

    /**
     * Builds a fresh User on every read, with from_uid as its id.
     */
    val simpleUser: User
        get() = User(id = from_uid, nickname = from_user, headimgurl = from_user_headimg)
}
