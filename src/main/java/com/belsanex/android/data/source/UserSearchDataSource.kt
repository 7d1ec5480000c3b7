/*
 * Forwards searches for users, models, places and photos to a remote source and returns its
 * streams as they are, with nothing cached. One shared instance is created lazily and reused by
 * all callers.
 */
package com.belsanex.android.data.source

import android.content.Context
import com.belsanex.android.data.model.Photo
import com.belsanex.android.data.model.Place
import com.belsanex.android.data.model.User
import com.belsanex.android.data.model.Userinfo
import com.belsanex.android.data.source.remote.UserSearchRemoteDataSource
import rx.Observable

class UserSearchDataSource(ctx: Context) {

  val remote = UserSearchRemoteDataSource(ctx)

  companion object {
    @Volatile private var instance: UserSearchDataSource? = null
    fun getInstance(ctx: Context): UserSearchDataSource {
      // The unlocked check avoids locking once the instance exists. The second check under the
      // lock stops two racing threads from both creating one.
      if (instance == null) {
        synchronized(UserSearchDataSource::class) {
          if (instance == null) {
            // The first caller's context is passed on as given; nothing here keeps it.
            instance = UserSearchDataSource(ctx)
          }
        }
      }

      // The field is volatile, so this read sees an instance fully built by another thread.
      return instance!!
    }
  }

  fun getModels(nickname: String): Observable<List<Userinfo>> {
    return remote.getModels(nickname)
  }

  fun findUsers(nickname: String, itemCount: Int, pageSize: Int): Observable<List<User>> {
    return remote.findUsers(nickname, itemCount, pageSize)
  }

  fun getPlaces(place: String): Observable<List<Place>> {
    return remote.getPlaces(place)
  }

  /**
   * The paging values and the search text are passed on as given, and nothing here checks them.
   */
  fun getPhotosByComment(itemCount: Int, itemLimit: Int, commentSearch: String): Observable<List<Photo>> {
    return remote.getPhotosByComment(itemCount, itemLimit, commentSearch)
  }
}
