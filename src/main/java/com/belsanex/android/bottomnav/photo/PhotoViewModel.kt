/*
 * Supplies the shared load, refresh, paging, like, report and delete behaviour for a photo list,
 * leaving only the query itself to subclasses through getObservable. Each operation registers a
 * PhotoDataSource call through the activity's addSubscription, and its subscriber callbacks then
 * update the inherited list and the dataRefreshing, dataLoadingMore and isEmpty flags. Setup and
 * refresh fetch from offset 0, while load-more fetches from the current list size until a short
 * page or an error clears hasMore. Failures in loading and deleting are forwarded to
 * Subscription.sendException.
 */
package com.belsanex.android.bottomnav.photo

import android.content.DialogInterface
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.belsanex.android.data.model.Photo
import com.belsanex.android.data.model.Plike
import com.belsanex.android.data.model.ReportPhoto
import com.belsanex.android.data.source.PhotoDataSource
import com.belsanex.android.data.source.Subscription
import com.belsanex.android.ui.activity.BaseActivity
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info
import rx.Observable

abstract class PhotoViewModel(internal val ctx: BaseActivity) : IPhotoViewModel(), AnkoLogger {
    /**
     * Page size that decides paging: a load-more that returns 12 photos, which is fewer than 15,
     * clears hasMore.
     */
    protected val pageLimit = 15
    override fun shouldReplaceWhenDuplicate(): Boolean {
        return true
    }

    protected val dataSource = PhotoDataSource.getInstance(ctx)
    /**
     * Callers pass 0 for the first page and list.size for the next page, so the argument acts as
     * an offset.
     */
    abstract fun getObservable(itemCount: Int): Observable<List<Photo>>
    override fun reportPhoto(index: Int) {
        // The photo is captured before the dialog opens, so the callbacks act on this item even if
        // indexes shift later.
        val photo = list[index]
        val items = arrayOf("色情、政治等敏感信息", "广告信息或骚扰用户", "侵权盗用行为", "其他")

        AlertDialog.Builder(ctx).setItems(items, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                // The dialog index starts at 0, so the reason sent to the data source runs from 1
                // to 4; picking the third option sends 3.
                ctx.addSubscription(dataSource.reportPhoto(photo.id, which + 1), object : rx.Subscriber<ReportPhoto>() {
                    override fun onCompleted() {

                    }

                    // Every failure shows this single toast, whatever the cause.
                    override fun onError(e: Throwable?) {
                        Toast.makeText(ctx, "重复举报", Toast.LENGTH_SHORT).show()
                    }

                    override fun onNext(t: ReportPhoto?) {
                        // The photo is removed locally only after the report call emits a result.
                        deleteItem(photo)
                        Toast.makeText(ctx, "已举报", Toast.LENGTH_SHORT).show()
                    }

                })
                // The dialog closes as soon as the request starts, without waiting for the
                // outcome.
                dialog.dismiss()
            }
        }).create().show()

    }

    override fun deletePhoto(index: Int) {
        val photo = list[index]
        ctx.addSubscription(dataSource.deletePhoto(photo.id), object : rx.Subscriber<Boolean>() {
            override fun onCompleted() {
                info("delete photo completed")
            }

            override fun onNext(t: Boolean?) {
                // Only an explicit true removes the item; false or null leaves the list unchanged.
                if (t == true) {
                    deleteItem(photo)
                    info("delete photo success")
                }
            }

            override fun onError(e: Throwable?) {
                Subscription.sendException("delete photo", e?.message)
                info("delete photo failed with " + e?.message)
            }

        })
    }

    override fun likePhoto(p_id: Int, listener: IPhotoViewModel.Listener?) {
        ctx.addSubscription(dataSource.likePhoto(p_id), object : rx.Subscriber<Plike>() {
            override fun onCompleted() {
                info("save plike success")
            }

            override fun onNext(t: Plike?) {
                t?.let { it ->
                    for (photo in list) {
                        // The first photo whose id matches gets one more like, and the return
                        // keeps the listener from firing more than once; with no match, the
                        // listener is never called.
                        if (photo.id == it.p_id) {
                            photo.likes++
                            listener?.onSuccess()
                            return
                        }
                    }
                }
            }

            override fun onError(e: Throwable?) {
                // On failure the listener is told onNothingToDo.
                listener?.onNothingToDo()
            }

        })
    }

    override fun onRefresh() {
        ctx.addSubscription(getObservable(0), object : rx.Subscriber<List<Photo>>() {
            override fun onCompleted() {
                info("refresh Complete")
                // The refresh flag is cleared on either completion or error.
                dataRefreshing.set(false)
            }

            override fun onNext(t: List<Photo>?) {
                t?.let { it ->
                    add2List(it, true)
                    // Refresh can only clear isEmpty; an empty result never sets it back to true.
                    if (it.isNotEmpty() && isEmpty.get()) isEmpty.set(false)
                    info("refresh " + it.size)
                }
            }

            override fun onError(e: Throwable?) {
                info("refresh " + e?.message)
                Subscription.sendException("refresh photo", e?.message)
                dataRefreshing.set(false)
            }

        })
    }

    override fun onLoadMore() {
        // When hasMore is false, no request is made and dataLoadingMore is not reset here.
        if (hasMore) {
            ctx.addSubscription(getObservable(list.size), object : rx.Subscriber<List<Photo>>() {
                override fun onCompleted() {
                    dataLoadingMore.set(false)
                }

                override fun onNext(t: List<Photo>?) {
                    t?.let { it ->
                        add2List(it)
                        info("loadmore " + it.size + " and all is " + list.size)
                    }

                    // A null or short page ends paging.
                    if (t == null || t.size < pageLimit) hasMore = false
                }

                override fun onError(e: Throwable?) {
                    Subscription.sendException("loadmore photo", e?.message)
                    // An error also stops further load-more calls.
                    hasMore = false
                    dataLoadingMore.set(false)
                }

            })
        }
    }

    override fun onSetup() {
        ctx.addSubscription(getObservable(0), object : rx.Subscriber<List<Photo>>() {
            override fun onCompleted() {

            }

            override fun onNext(t: List<Photo>?) {
                t?.let { it ->
                    add2List(it)
                    // The first page alone decides isEmpty.
                    isEmpty.set(it.isEmpty())
                }
            }

            override fun onError(e: Throwable?) {
                Subscription.sendException("setup photo", e?.message)
                info("setup " + e?.message)
            }

        })
    }
}
