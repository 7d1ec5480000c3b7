/*
 * Wraps a Retrofit service for user, place and photo search as RxJava Observables. Each public
 * method sends its query with the shared access token from Subscription, then flatMaps the wrapped
 * Response: code 200 emits its data, and any other code becomes an error carrying the response
 * message. The two paged methods work out a page index from how many items the caller already
 * holds.
 */
package com.belsanex.android.data.source.remote

import android.content.Context

import com.belsanex.android.data.model.Photo
import com.belsanex.android.data.model.Place
import com.belsanex.android.data.model.User
import com.belsanex.android.data.model.Userinfo
import com.belsanex.android.data.source.Subscription

import retrofit2.http.GET
import retrofit2.http.Query

import rx.Observable

class UserSearchRemoteDataSource(ctx: Context) {

    /**
     * Built once per instance from the ApiRetrofit instance for this context; every method below
     * calls through it.
     */
    val api = ApiRetrofit.getInstance(ctx).create(UserSearchRemoteDataSource.service::class.java)

    interface service {
        @GET("/index.php?r=user/index")
        fun searchUsers(@Query("nickname") nickname: String, @Query("access-token") accessToken: String): Observable<Response<List<Userinfo>>>

        @GET("/index.php?r=user/placesearch")
        fun searchPlace(@Query("place") place: String, @Query("access-token") accessToken: String): Observable<Response<List<Place>>>

        @GET("/index.php?r=user/finduser")
        fun findUsers(@Query("nickname") nickname: String,
                      @Query("page") page: Int,
                      @Query("pageSize") pageSize: Int,
                      @Query("access-token") accessToken: String): Observable<Response<List<User>>>

        @GET("/index.php?r=photo/index")
        fun searchComment(@Query("comment_search") commentSearch: String,
                          @Query("page") page: Int,
                          @Query("pageSize") pageSize: Int,
                          @Query("access-token") accessToken: String): Observable<Response<List<Photo>>>
    }

    /**
     * Unpaged nickname lookup returning Userinfo, whereas findUsers pages and returns User.
     */
    fun getModels(nickname: String): Observable<List<Userinfo>> {
        return api.searchUsers(nickname, Subscription.accessToken)
                .flatMap { response ->
                    if (response.code == 200)
                        Observable.just(response.data)
                    else Observable.error(Throwable(response.message))
                }
    }

    fun findUsers(nickname: String, itemCount: Int, pageSize: Int): Observable<List<User>> {
        // 由已加载条数换算页码
        val page = itemCount / pageSize
        return api.findUsers(nickname, page, pageSize, Subscription.accessToken)
                .flatMap { response ->
                    if (response.code == 200)
                        Observable.just(response.data)
                    else Observable.error(Throwable(response.message))
                }
    }

    fun getPlaces(place: String): Observable<List<Place>> {
        // Unpaged place search; like the others, only code 200 counts as success.
        return api.searchPlace(place, Subscription.accessToken)
                .flatMap { response ->
                    if (response.code == 200)
                        Observable.just(response.data)
                    else Observable.error(Throwable(response.message))
                }
    }

    fun getPhotosByComment(itemCount: Int, itemLimit: Int, commentSearch: String): Observable<List<Photo>> {
        // 由已加载条数换算页码
        val page = itemCount / itemLimit
        return api.searchComment(commentSearch, page, itemLimit, Subscription.accessToken)
                .flatMap { response ->
                    if (response.code == 200)
                        Observable.just(response.data)
                    else Observable.error(Throwable(response.message))
                }
    }
}
