/*
 * Keeps the signed-in user's id, access token and bound third-party account names in process-wide
 * mutable state. setUser fills this state and logout resets it. The is...Bind checks look for
 * fixed lowercase names in that list.
 */
package com.belsanex.android.data.source

import com.belsanex.android.data.model.User
import com.umeng.umcrash.UMCrash
import java.util.concurrent.atomic.AtomicBoolean

object Subscription {

  internal var id: Int = 0
  internal var accessToken: String = ""
    private set
  internal var thirdpartyUser: List<String> = emptyList()
  internal var isOpenIMLogined = AtomicBoolean(false)

  fun setUser(user: User) {
    Subscription.id = user.id
    Subscription.accessToken = user.accessToken
    thirdpartyUser = user.getThirdpartyUsers()
  }

  fun logout() {
    id = 0
    thirdpartyUser = emptyList()
    isOpenIMLogined.set(false)
    accessToken = ""
  }

  fun getThirdpartyUser(): List<String> {
    return thirdpartyUser
  }

  fun removeThirdpartyUser(thirdpartyName: String) {
    thirdpartyUser = thirdpartyUser.filter { it != thirdpartyName }
  }

  fun isQQBind(): Boolean {
    return getThirdpartyUser().contains("qq")
  }

  fun isWBBind(): Boolean {
    return getThirdpartyUser().contains("weibo")
  }

  fun isWXBind(): Boolean {
    return getThirdpartyUser().contains("weixin")
  }

  fun isSMSBind(): Boolean {
    return getThirdpartyUser().contains("phone")
  }

  fun isAlipayBind(): Boolean {
    return getThirdpartyUser().contains("alipay")
  }

  fun sendException(on: String, msg: String?) {
    // Builds the custom log type from the label with its spaces removed, plus "Exception". For
    // example, on = "Load Photo" gives "LoadPhotoException".
    UMCrash.generateCustomLog(msg, on.replace(" ", "") + "Exception")
  }
}
