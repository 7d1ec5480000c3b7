package com.belsanex.android.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 当前登录用户数据定义
 * */
@Entity
data class Me(
    @PrimaryKey var id: Int = 0,
    var username: String = "",
    var nickname: String = "",
    var uid: Int = 0,
    var motto: String = "",
    var headimgurl: String = "",
    var photoCount: Int = 0,
    var followFromCount: Int = 0,
    var followToCount: Int = 0,
    var status: Int = 0,
) {
    //是否是商家用户
    fun isBusinessUser() = status == 20

    //是否是普通用户
    fun isNormalUser() = status == 10

    //是否被删除用户
    fun isDeletedUser() = status == 0

    //是否商家认证被禁用
    fun isBusinessDisabledUser() = status == 30
}
