/*
 * Holds a user's places text with a trimmed display form.
 */
package com.belsanex.android.data.model

data class Place(
    var id:Int,
    var u_id:Int,
    var wx_headimgurl:String,
    var wx_nickname:String,
    var places:String
):IData(){
    fun place(): String {
        // A string of 15 or more characters keeps its first 15 and gains "...".
        if (places.length >= 15){
            return places.substring(0,15)+"..."
        }else{
            return places
        }
    }

    override fun getModelIdentity(): Int {
        return id
    }
}
