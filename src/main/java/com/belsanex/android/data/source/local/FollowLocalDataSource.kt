/*
 * Reads and writes follow rows for the logged-in user. That user's id comes from Subscription.id,
 * where 0 means no one is logged in. Saving uses update-then-insert.
 */
package com.belsanex.android.data.source.local

import android.content.Context
import com.belsanex.android.data.model.Follow
import com.belsanex.android.data.source.Subscription
import rx.Observable

class FollowLocalDataSource(val ctx:Context) {

    val followDao  = ctx.getRoomDb().followDao()

    /**
     * 有则更新 无则插入
     */
    fun saveFollow(follow: Follow){
        if (followDao.update(follow) < 1){
            followDao.insert(follow)
        }
    }

    /**
     * 取消关注
     */
    fun deleteFollow(u_id:Int){
        // With no login, deleteFollow returns quietly, while getFroms and getTos emit an error
        // instead.
        if (Subscription.id == 0){
            return;
        }
        // Removes the row keyed by the pair (Subscription.id, u_id).
        followDao.delete(Subscription.id,u_id)
    }

    fun getFroms(itemCount: Int, pageLimit: Int): Observable<List<Follow>> {
        // The id is read once, so the login check and the query use the same value.
        val id = Subscription.id
        if (id == 0){
            return Observable.error(Throwable("请先登陆"))
        }
        // The DAO query runs eagerly, before anyone subscribes.
        return Observable.just(followDao.findFromAll(id,itemCount, pageLimit))
    }

    fun getTos(itemCount: Int, pageLimit: Int): Observable<List<Follow>> {
        val id = Subscription.id
        if (id == 0){
            return Observable.error(Throwable("请先登陆"))
        }
        return Observable.just(followDao.findToAll(id,itemCount, pageLimit))
    }

}
