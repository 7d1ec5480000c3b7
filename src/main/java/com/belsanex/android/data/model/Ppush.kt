/*
 * Push record whose model identity is its id, with p_id and creation time.
 */
package com.belsanex.android.data.model

data class Ppush(
        val id: Int,
        val p_id: Int,
        val created_at: Int) : IData() {

    override fun getModelIdentity(): Int {
        return id
    }
}
