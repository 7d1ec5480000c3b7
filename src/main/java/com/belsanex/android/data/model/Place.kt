package com.belsanex.android.data.model

data class Place(
    var id:Int,
    var u_id:Int,
    var wx_headimgurl:String,
    var wx_nickname:String,
    var places:String
):IData(){
    fun place(): String {
        // Strings over 15 chars keep the first 15 plus "..."; exactly 15 are shown whole.
        if (places.length > 15){
            return places.substring(0,15)+"..."
        }else{
            return places
        }
    }

    override fun getModelIdentity(): Int {
        return id
    }
}
