/*
 * Turns photo requests (listing, viewing, liking, reporting, deleting, creating) into calls on a
 * Retrofit interface and unwraps each reply into an RxJava Observable of its payload. Each public
 * method reads Subscription.accessToken when called and sends it as the access-token query
 * parameter. Each reply comes wrapped in Response: code 200 emits data, and any other code becomes
 * an error whose Throwable carries the server message.
 */
package com.belsanex.android.data.source.remote

import android.content.Context

import com.belsanex.android.data.model.Photo
import com.belsanex.android.data.model.Plike
import com.belsanex.android.data.model.ReportPhoto
import com.belsanex.android.data.source.Subscription

import org.jetbrains.anko.AnkoLogger

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import rx.Observable

class PhotoRemoteDataSource(private val ctx: Context): AnkoLogger {
    /**
     * Built once per instance. Retrofit generates the implementation of the nested service
     * interface from the ApiRetrofit instance for this context.
     */
    val mService = ApiRetrofit.getInstance(ctx).create(PhotoRemoteDataSource.service::class.java)

    /**
     * Same 200-or-error unwrapping that the other methods write inline, used here only for the
     * list endpoint.
     */
    private fun process(response: Response<List<Photo>>):Observable<List<Photo>> {
        return if (response.code == 200) {
            Observable.just(response.data)
        } else {
            Observable.error(Throwable(response.message))
        }
    }

     fun getModels(itemCount: Int, pageLimit: Int, u_id : Int = 0, all: Boolean, onlyAd : Boolean) : Observable<List<Photo>> {

        // Integer division turns an item offset into a page number: 45 items loaded with pageLimit
        // 20 gives page 2. Offsets that are not multiples of pageLimit round down, and a pageLimit
        // of 0 throws ArithmeticException before any request is made.
        val page = itemCount / pageLimit
        // u_id defaults to 0 and is always sent, together with the all and onlyAd flags.
        return mService.getPhotos(all, u_id, page, pageLimit, onlyAd, Subscription.accessToken)
                .flatMap {response -> this.process(response) }
    }

    fun getPhoto(id: Int) : Observable<Photo> {

        return mService.getModel(id, Subscription.accessToken)
                .flatMap {response -> when(response.code) {
                    200 -> Observable.just(response.data)
                    else -> Observable.error(Throwable(response.message))
                } }
    }

    fun likePhoto(p_id: Int) : Observable<Plike> {

        return mService.likePhoto(p_id,Subscription.accessToken)
                .flatMap {response -> when(response.code) {
                    200 -> Observable.just(response.data)
                    else -> Observable.error(Throwable(response.message))
                } }
    }

    fun deletePhoto(p_id: Int) : Observable<Boolean> {

        return mService.deletePhoto(p_id,Subscription.accessToken)
                .flatMap {response -> when(response.code) {
                    // The server returns the outcome as a list, and only its first element is
                    // emitted.
                    200 -> Observable.just(response.data[0])
                    else -> Observable.error(Throwable(response.message))
                } }
    }

    fun reportPhoto(p_id: Int , type : Int) : Observable<ReportPhoto> {

        return mService.reportPhoto(p_id,type,Subscription.accessToken)
                .flatMap {response -> when(response.code) {
                    200 -> Observable.just(response.data)
                    else -> Observable.error(Throwable(response.message))
                } }
    }

    fun createModel(c_status: Int, place: String,comment: String) : Observable<Photo> {
        // c_status, place and comment go in the form-encoded body, while the token stays in the
        // query string.
        return mService.saveModel(c_status, place,comment, Subscription.accessToken)
                .flatMap {response -> when(response.code) {
                    200 -> Observable.just(response.data)
                    else -> Observable.error(Throwable(response.message))
                }
            }
    }

    /**
     * Endpoint declarations. Each one returns the raw Response envelope that the methods above
     * unwrap.
     */
    interface service{
        @GET("/index.php?r=photo/index")
        fun getPhotos(
                @Query("all") all: Boolean,
                @Query("u_id") u_id: Int,
                @Query("page") page: Int,
                @Query("pageSize") pageSize: Int,
                @Query("only_ad") only_ad: Boolean,
                @Query("access-token") token: String
        ): Observable<Response<List<Photo>>>

        @GET("/index.php?r=photo/view")
        fun getModel(
                @Query("id") id: Int,
                @Query("access-token") token: String
        ): Observable<Response<Photo>>

        @GET("/index.php?r=plike/create")
        fun likePhoto(
                @Query("p_id") p_id: Int,
                @Query("access-token") token: String
        ): Observable<Response<Plike>>

        @GET("/index.php?r=black/photo")
        fun reportPhoto(
                @Query("p_id") p_id: Int,
                @Query("type") type : Int,
                @Query("access-token") token: String
        ): Observable<Response<ReportPhoto>>

        /**
         * The photo id is sent under the query name id, not p_id.
         */
        @GET("/index.php?r=photo/delete")
        fun deletePhoto(
                @Query("id") p_id: Int,
                @Query("access-token") token: String
        ): Observable<Response<List<Boolean>>>

        @FormUrlEncoded
        @POST("/index.php?r=photo/create")
        fun saveModel(@Field("c_status") c_status: Int,
                      @Field("place") place: String,
                      @Field("comment") comment: String,
                      @Query("access-token") token: String): Observable<Response<Photo>>
    }

}
