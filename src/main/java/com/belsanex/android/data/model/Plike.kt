/*
 * Immutable record pairing p_id and u_id; its IData identity is id.
 */
package com.belsanex.android.data.model

data class Plike(
    val id:Int,
    val p_id:Int,
    val u_id:Int,
    val created_at:Int
):IData(){
    override fun getModelIdentity(): Int {
        return id
    }
}
