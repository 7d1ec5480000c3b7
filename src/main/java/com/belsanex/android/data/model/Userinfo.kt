/*
 * Room entity row keyed by id, holding a user's u_id, wx_-prefixed token fields (access, refresh,
 * expiry, scope) and profile fields, plus created_at and updated_at integers; getModelIdentity
 * hands that same id to the IData base type.
 */
package com.belsanex.android.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Userinfo( @PrimaryKey
                     var id: Int = 0,
                     var u_id: Int = 0,
                     var wx_openid: String = "",
                     var wx_access_token: String = "",
                     var wx_expires_in: Int = 0,
                     var wx_refresh_token: String = "",
                     var wx_scope: String = "",
                     var wx_nickname: String = "",
                     var wx_sex: String = "",
                     var wx_province: String = "",
                     var wx_city: String = "",
                     var wx_country: String = "",
                     var wx_headimgurl: String = "",
                     var wx_union: String = "",
                     var created_at: Int = 0,
                     var updated_at: Int = 0) : IData() {

    override fun getModelIdentity(): Int {

        return id

    }

}
