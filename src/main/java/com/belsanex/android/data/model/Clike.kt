/*
 * Links c_id and u_id with a creation time; id gives its identity.
 */
package com.belsanex.android.data.model

/**
 * 桥接模型
 * */
data class Clike(val id: Int, val c_id: Int, val u_id: Int, val created_at: Int) : IData() {
    override fun getModelIdentity(): Int {
        return id
    }
}
