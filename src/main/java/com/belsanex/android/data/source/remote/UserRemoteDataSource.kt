/*
 * Turns login, account-binding, profile-edit and account-deletion calls into HTTP GET requests
 * through a Retrofit-generated client, and unwraps the server's response envelope into plain
 * RxJava Observables. Each public method picks a request from the nested service interface, then
 * flatMaps the envelope so that code 200 emits its data and any other code emits an error carrying
 * the server's message. Bind, edit and delete requests send the shared Subscription.accessToken as
 * the access-token parameter, but login requests do not.
 */
package com.belsanex.android.data.source.remote

import android.content.Context

import com.belsanex.android.data.model.ActionResult
import com.belsanex.android.data.model.EditResult
import com.belsanex.android.data.model.User
import com.belsanex.android.data.source.Subscription

import org.jetbrains.anko.AnkoLogger

import retrofit2.http.GET
import retrofit2.http.Query

import rx.Observable

class UserRemoteDataSource(val ctx: Context) : AnkoLogger {
    /**
     * Built once per instance from the ApiRetrofit client for this context, and used by every
     * method below.
     */
    val mService = ApiRetrofit.getInstance(ctx).create(UserRemoteDataSource.service::class.java)


    interface service {
        // 微信登录
        @GET("/index.php?r=userinfo/weixinlogin")
        fun wxLogin(@Query("code") code: String): Observable<Response<User>>

        // 支付宝登录
        @GET("/index.php?r=userinfo/alilogin")
        fun alipayLogin(@Query("code") code: String): Observable<Response<User>>

        // 短信登录
        @GET("/index.php?r=userinfo/smslogin")
        fun smsLogin(@Query("code") code: String, @Query("token") accessToken: String, @Query("phoneNum") openId: String): Observable<Response<User>>

        // QQ登录
        @GET("/index.php?r=userinfo/qqlogin")
        fun qqLogin(@Query("accessToken") accessToken: String, @Query("openId") openId: String): Observable<Response<User>>

        // 微博登录
        @GET("/index.php?r=userinfo/weibologin")
        fun wbLogin(@Query("accessToken") accessToken: String, @Query("openId") openId: String): Observable<Response<User>>

        // 微信绑定
        @GET("/index.php?r=user/weixinbind")
        fun wxBind(@Query("code") code: String, @Query("access-token") rrpAccessToken: String): Observable<Response<User>>

        // 支付宝绑定
        @GET("/index.php?r=user/alibind")
        fun alipayBind(@Query("code") code: String, @Query("access-token") rrpAccessToken: String): Observable<Response<User>>

        // 短信绑定
        @GET("/index.php?r=user/smsbind")
        fun smsBind(@Query("code") code: String,@Query("token") accessToken: String, @Query("phoneNum") openId: String, @Query("access-token") rrpAccessToken: String): Observable<Response<User>>

        // QQ绑定
        @GET("/index.php?r=user/qqbind")
        fun qqBind(@Query("accessToken") accessToken: String, @Query("openId") openId: String, @Query("access-token") rrpAccessToken: String): Observable<Response<User>>

        // 微博绑定
        @GET("/index.php?r=user/weibobind")
        fun wbBind(@Query("accessToken") accessToken: String, @Query("openId") openId: String, @Query("access-token") rrpAccessToken: String): Observable<Response<User>>

        //用户编辑个人信息
        @GET("/index.php?r=user/personalinfo")
        fun editPersonal(@Query("motto") motto: String, @Query("headimgurl") headimgurl: String,
                         @Query("nickname") nickname: String, @Query("access-token") rrpAccessToken: String): Observable<Response<EditResult>>

        //用户注销账号
        @GET("/index.php?r=user/abortme")
        fun abortMe(@Query("access-token") rrpAccessToken: String): Observable<Response<ActionResult>>
    }

    // 登陆、绑定
    fun loginOrBind(action: String, code: String, accessToken: String, openId: String): Observable<User> {
        // The action string must equal the route of one of the ten requests. Login routes send
        // only the third-party credentials, while bind routes also send Subscription.accessToken,
        // which is read now and not at subscription. For SMS actions, openId is sent as the
        // phoneNum parameter. Any other action yields null.
        val observable = when (action) {
            "userinfo/weixinlogin" -> mService.wxLogin(code)
            "userinfo/alilogin" -> mService.alipayLogin(code)
            "userinfo/smslogin" -> mService.smsLogin(code, accessToken, openId)
            "userinfo/qqlogin" -> mService.qqLogin(accessToken, openId)
            "userinfo/weibologin" -> mService.wbLogin(accessToken, openId)
            "user/weixinbind" -> mService.wxBind(code, Subscription.accessToken)
            "user/alibind" -> mService.alipayBind(code, Subscription.accessToken)
            "user/smsbind" -> mService.smsBind(code, accessToken, openId, Subscription.accessToken)
            "user/qqbind" -> mService.qqBind(accessToken, openId, Subscription.accessToken)
            "user/weibobind" -> mService.wbBind(accessToken, openId, Subscription.accessToken)
            else -> null
        }
        // With a null observable, the !! throws NullPointerException right here, before any
        // Observable is returned. Otherwise a response with code 200 is passed on as its User,
        // while for example code 401 becomes an error whose message is the server's message.
        return observable!!.flatMap { response ->
            if (response.code == 200)
                Observable.just(response.data)
            else {
                Observable.error(Throwable(response.message))
            }
        }
    }

    // 用户编辑个人信息
    fun editPersonalInfo(motto: String, headimgurl: String, nickname: String): Observable<EditResult> {
        // Uses the same unwrapping as loginOrBind, so a rejected edit reaches callers only through
        // onError.
        return mService.editPersonal(motto, headimgurl, nickname, Subscription.accessToken).flatMap { response ->
            if (response.code == 200) {
                Observable.just(response.data)
            } else {
                Observable.error(Throwable(response.message))
            }
        }
    }

    // 用户注销账号
    fun abortMe(): Observable<ActionResult> {
        // Sends only the stored token, so it acts on whichever account that token identifies at
        // call time. A non-200 code surfaces as an error with the server's message.
        return mService.abortMe(Subscription.accessToken).flatMap { response ->
            if (response.code == 200) {
                Observable.just(response.data)
            } else {
                Observable.error(Throwable(response.message))
            }
        }
    }

    companion object
}
