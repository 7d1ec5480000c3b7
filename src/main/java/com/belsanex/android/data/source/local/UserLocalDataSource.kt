/*
 * Reads, saves and clears User rows through the Room DAO, returning plain values rather than
 * Observables.
 */
package com.belsanex.android.data.source.local

import android.content.Context
import com.belsanex.android.data.model.User

class UserLocalDataSource(val ctx:Context) {

    val userDao = ctx.getRoomDb().userDao()
    val userinfoDao = ctx.getRoomDb().userinfoDao()

    /**
     * 返回最后一个用户，没有则为null
     */
    fun getUser(): User? {
        var users=userDao.findAll();
        if(users.size>0)
            return users[users.size-1];
        else{
            return null
        }
    }

    fun deleteAll(){
        userDao.deleteAll();
    }

    fun saveUser(user: User){
        // 有则更新 无则插入
        if (userDao.update(user) < 1){
            // A Room update returns the number of rows it changed, so a result below one means no
            // stored row matched this user.
            userDao.insert(user)
        }
    }
}
