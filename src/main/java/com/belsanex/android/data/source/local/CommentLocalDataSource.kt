/*
 * Wraps the Room comment DAO. It saves comments by update-then-insert and returns a page of
 * comments for a given p_id as an Observable.
 */
package com.belsanex.android.data.source.local

import android.content.Context
import com.belsanex.android.data.model.Comment
import org.jetbrains.anko.AnkoLogger
import rx.Observable

class CommentLocalDataSource(val ctx:Context) : AnkoLogger {

    val commentDao = ctx.getRoomDb().commentDao()

    /**
     * 有则更新 无则插入
     */
    fun saveModel(model:Comment){
        // update returns the number of rows changed, so 0 means no row has this primary key yet
        // and an insert follows.
        if (commentDao.update(model) < 1){
            commentDao.insert(model)
        }
    }

    /**
     * 返回评论
     */
    fun getModels(p_id: Int,itemCount: Int,pageLimit:Int): Observable<List<Comment>>{
        // The query runs now, on the calling thread, and not at subscription; just only wraps the
        // finished list.
        return Observable.just(commentDao.findAll(p_id, itemCount, pageLimit))
    }
}
