/*
 * Wraps a remote user source, a local user store and the shared "me" source behind one app-wide
 * instance. Login clears all stored data first, then asks the remote side, saves the returned user
 * locally and logs each emission. Profile edits and abortMe go straight to the remote side and
 * leave the local copy untouched, while getUser reads only the local store.
 */
package com.belsanex.android.data.source

import android.content.Context
import com.belsanex.android.data.model.ActionResult
import com.belsanex.android.data.model.EditResult
import com.belsanex.android.data.model.User
import com.belsanex.android.data.source.local.UserLocalDataSource
import com.belsanex.android.data.source.remote.UserRemoteDataSource
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info
import rx.Observable

class UserDataSource private constructor(val ctx: Context) : AnkoLogger {
  val remote = UserRemoteDataSource(ctx)
  val local = UserLocalDataSource(ctx)
  val me = MeDataSource.getInstance(ctx)

  fun loginOrBind(action: String, code: String, accessToken: String, openId: String): Observable<User> {
    // Clearing runs before the remote call, so stored data is gone even if the login then fails.
    logout()
    return remote.loginOrBind(action, code, accessToken, openId).doOnNext { user ->
      local.saveUser(user)
    }.compose(log("load from remote"))
  }

  fun getUser(): User? {
    return local.getUser();
  }

  fun editHeadimgurl(headimgurl: String): Observable<EditResult> {
    // Across the three edit methods, editPersonalInfo takes motto, head image URL and nickname in
    // that order, and each call fills only its own position.
    return remote.editPersonalInfo("", headimgurl, "")
  }
  fun editMotto(motto: String): Observable<EditResult> {
    return remote.editPersonalInfo(motto, "", "")
  }
  fun editNickname(nickname: String): Observable<EditResult> {
    return remote.editPersonalInfo("", "", nickname)
  }
  fun abortMe(): Observable<ActionResult> {
    return remote.abortMe()
  }

  fun logout() {
    local.deleteAll()
    me.deleteAll()
  }

  companion object {
    private var instance: UserDataSource? = null
    @Synchronized
    fun getInstance(ctx: Context): UserDataSource {
      // Storing the application context keeps the singleton from holding on to an Activity.
      val dataSource = instance ?: UserDataSource(ctx.applicationContext)
      instance = dataSource
      return dataSource
    }
  }

  /**
   * Passes items through unchanged and logs the message once for each item.
   */
  private fun <T> log(msg: String): Observable.Transformer<T, T> {
    return Observable.Transformer { observable ->
      observable.doOnNext {
        info("photo cache is $msg")
      }
    }
  }
}
