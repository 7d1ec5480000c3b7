/*
 * Holds the signed-in user's profile as observable fields that the layout binds to. Each onSetup
 * subscribes to MeDataSource.getMe through the activity and copies every field of a non-null Me
 * into them, so the bound views update. Errors go to Subscription.sendException and leave the
 * values unchanged.
 */
package com.belsanex.android.bottomnav.me

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.belsanex.android.data.model.Me
import com.belsanex.android.data.source.MeDataSource
import com.belsanex.android.data.source.Subscription
import com.belsanex.android.ui.activity.BaseActivity

import rx.Subscriber

/**
 * The signed-in user's profile as fragment_me shows it; onSetup loads it again.
 */
class MeViewModel(val ctx: BaseActivity) {
    /**
     * Fields start empty or zero, so the layout shows blanks until the first Me arrives.
     */
    val nickname = ObservableField<String>("")
    val motto = ObservableField<String>("")
    val headimgurl = ObservableField<String>("")
    val photoCount = ObservableInt(0)
    val followToCount = ObservableInt(0)
    val followFromCount = ObservableInt(0)

    fun onSetup() {
        ctx.addSubscription(MeDataSource.getInstance(ctx).getMe(), object : Subscriber<Me?>() {
            override fun onCompleted() {}

            override fun onError(e: Throwable?) {
                Subscription.sendException("setup me", e?.message)
            }

            override fun onNext(t: Me?) {
                // Offline with nothing saved yet, the profile stays as it was.
                t ?: return
                nickname.set(t.nickname)
                motto.set(t.motto)
                headimgurl.set(t.headimgurl)
                photoCount.set(t.photoCount)
                followToCount.set(t.followToCount)
                followFromCount.set(t.followFromCount)
            }
        })
    }
}
