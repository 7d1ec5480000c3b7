/*
 * Saves, pages and deletes Photo rows through the Room DAO, with each query run at once on the
 * caller's thread and its list wrapped in an Observable.
 */
package com.belsanex.android.data.source.local

import android.content.Context
import com.belsanex.android.data.model.Photo
import com.belsanex.android.data.source.Subscription
import rx.Observable

class PhotoLocalDataSource(val ctx:Context) {

    val photoDao = ctx.getRoomDb().photoDao()

    /**
     * 有则更新 无则插入
     */
    fun saveModel(model:Photo){
        if (photoDao.update(model) < 1){
            photoDao.insert(model)
        }
    }

    /**
     * 按id降序返回照片
     * @param all 是否是全部
     * @param u_id 为0时取当前用户关注的照片，否则按该用户查询
     */
    fun getModels(itemCount: Int, pageLimit: Int, u_id:Int,all: Boolean): Observable<List<Photo>> {
        if(all)
            // Sorting runs after the DAO applies itemCount and pageLimit, so it orders only the
            // returned page and not the whole table.
            return Observable.just(photoDao.findAll(itemCount, pageLimit).sortedByDescending { it.id });
        else{
            if(u_id==0)
                // The follow query uses the shared Subscription.id instead of u_id, since u_id is
                // zero on this branch.
                return Observable.just(photoDao.findFollow(itemCount, pageLimit, Subscription.id).sortedByDescending { it.id });
            else
                return Observable.just(photoDao.findAll(itemCount,pageLimit,u_id).sortedByDescending { it.id });
        }
    }


    fun deletePhoto(model: Photo){
        photoDao.delete(model);
    }

}
