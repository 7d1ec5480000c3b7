/*
 * Reads, saves and clears Me rows through the Room DAO, with reads evaluated immediately and
 * wrapped in an Observable.
 */
package com.belsanex.android.data.source.local

import android.content.Context
import com.belsanex.android.data.model.Me
import rx.Observable

class MeLocalDataSource(val ctx:Context) {

    val meDao = ctx.getRoomDb().meDao()

    fun getMe(): Observable<Me?> {
        var rows=meDao.findAll();
        if(rows.size>0)
            // The last row that findAll returns wins, and an empty table emits a single null.
            return Observable.just(rows[rows.size-1]);
        else{
            return Observable.just(null);
        }
    }

    fun deleteAll(){
        meDao.deleteAll();
    }

    fun saveMe(me: Me){
        // 有则更新 无则插入
        if (meDao.update(me) < 1){
            meDao.insert(me)
        }
    }
}
