/*
 * Stores one user's profile, credential and token fields as a Room row keyed by id, and reports
 * that id as its model identity. isValid accepts the user only when accessToken, nickname,
 * headimgurl and username are all non-empty. thirdparty_user holds comma-separated identifiers,
 * which the helper methods split, trim and test for entries without "phone".
 */
package com.belsanex.android.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
data class User(
    @PrimaryKey
    var id: Int = 0,
    var username: String = "",
    var nickname: String = "",
    var headimgurl: String = "",
    var thirdparty_user: String = "",
    var im_usersig: String = "",
    var im_usersig_create_at: Int = 0,
    var auth_key: String = "",
    var password_hash: String = "",
    var password_hash_token: String = "",
    var email: String = "",
    var accessToken: String = "",
    var allowance: Int = 0,
    var allowance_updated_at: Int = 0,
    var status: Int = 0,
    var created_at: Int = 0,
    var updated_at: Int = 0
) : IData(), Serializable {
    override fun getModelIdentity(): Int {
        return id
    }

    fun isValid(): Boolean {
        return accessToken.isNotEmpty()
                && nickname.isNotEmpty()
                && headimgurl.isNotEmpty()
                && username.isNotEmpty()
    }

    /** 已绑定的三方用户标识，逗号分隔 */
    fun getThirdpartyUsers(): List<String> {
        // The empty check matters because splitting "" yields [""], which
        // hasThirdpartyUsersExceptPhone would count as a non-phone entry.
        return if (thirdparty_user.isNotEmpty()) {
            thirdparty_user.split(",").map { it.trim() }
        } else emptyList()
    }

    /** 是否绑定了手机号以外的三方用户 */
    fun hasThirdpartyUsersExceptPhone(): Boolean =
        getThirdpartyUsers().any { !it.contains("phone") }
}
