/*
 * Loads the users who shared a photo from CommentDataSource in pages of 15, adds each page to the
 * inherited list, then writes the list size into the photo's share count and passes the photo to
 * the update callback. onSetup and onRefresh fetch from offset 0, and onLoadMore fetches from the
 * current list size while hasMore holds. Each request is handed to the activity's addSubscription.
 */
package com.belsanex.android.comment

import com.belsanex.android.data.model.Photo
import com.belsanex.android.data.model.Usershare
import com.belsanex.android.data.source.CommentDataSource
import com.belsanex.android.data.source.Subscription
import com.belsanex.android.ui.activity.BaseActivity

import rx.Subscriber

class UsershareViewModel(ctx: BaseActivity, photo: Photo, u_id: Int, private val update: ICommentViewModel.OnUpdatePhoto
) :
    IUsershareViewModel(photo, u_id) {
    private val ctx: BaseActivity
    private val pageLimit = 15
    private val photo_id: Int
    private val dataSource: CommentDataSource
    fun updatePhoto() {
        // The count reflects only loaded entries: after two full pages it is 30, even if the
        // server holds more.
        photo.shares = list.size
        update.onUpdatePhoto(photo)
    }

    override fun onRefresh() {
        dataSource.isCacheDirty = true
        ctx.addSubscription(
            dataSource.getUsershares(photo_id, 0, pageLimit),
            object : Subscriber<List<Usershare?>?>() {
                override fun onCompleted() {
                    // The refreshing flag is cleared when the stream completes or fails, but not
                    // after each page.
                    dataRefreshing.set(false)
                }

                override fun onError(e: Throwable?) {
                    Subscription.sendException("refresh comment", e?.message)
                    dataRefreshing.set(false)
                }

                override fun onNext(t: List<Usershare?>?) {
                    if (t != null) {
                        add2List(t, true)
                        updatePhoto()
                    }
                }
            })
    }

    override fun onLoadMore() {
        if (hasMore) {
            // The offset is the number of entries already loaded, so with 15 loaded the next
            // request asks for entries from 15, limit 15.
            ctx.addSubscription(
                dataSource.getUsershares(photo_id, list.size, pageLimit),
                object : Subscriber<List<Usershare?>?>() {
                    override fun onCompleted() {}
                    override fun onError(e: Throwable?) {
                        Subscription.sendException("loadmore comment", e?.message)
                        // After an error, later load-more calls do nothing until hasMore is set
                        // again.
                        hasMore = false
                        dataLoadingMore.set(false)
                    }

                    override fun onNext(t: List<Usershare?>?) {
                        if (t != null) {
                            add2List(t)
                            updatePhoto()
                        }
                        // A null or short page, such as 7 of 15, ends paging.
                        if (t == null || t.size < pageLimit) {
                            hasMore = false
                        }
                        dataLoadingMore.set(false)
                    }
                })
        }
    }

    override fun onSetup() {
        ctx.addSubscription(
            dataSource.getUsershares(photo_id, 0, pageLimit),
            object : Subscriber<List<Usershare?>?>() {
                override fun onCompleted() {}
                override fun onError(e: Throwable?) {
                    Subscription.sendException("setup comment", e?.message)
                }

                override fun onNext(t: List<Usershare?>?) {
                    if (t != null) {
                        add2List(t)
                        updatePhoto()
                    }
                }
            })
    }

    init {
        this.ctx = ctx
        // The id is read once, so later calls keep using the photo given at construction.
        photo_id = photo.id
        dataSource = CommentDataSource.getInstance(ctx)
    }
}
