/*
 * Models a place built from a Baidu location Poi or from a name, with local ids drawn from one
 * shared counter. Equality and hashing use only remoteId, so instances with different ids but the
 * same remoteId are equal.
 */
package com.belsanex.android.data.model

data class Poi(
        var id: Int,
        var remoteId: String,
        var name: String,
        var rank: Double,
        var city: String): IData() {

    override fun getModelIdentity(): Int {
        return id
    }

    companion object {

        private var incrementId = 0

        fun newInstance(poi: com.baidu.location.Poi, city: String) = Poi(nextId(), poi.id, poi.name, poi.rank, city)

        fun newLocation(name: String, city: String) = Poi(nextId(), "01", name, 0.0, city)

        fun newInstance(name: String, city: String, remoteId: String) = Poi(nextId(), remoteId, name, 0.0, city)

        fun newDefault() = Poi(-1, "0", "不显示位置", 0.0, "")

        /**
         * Null counts as default, as does any instance whose remoteId is "0", such as the one
         * newDefault builds.
         */
        fun isDefault(poi: Poi?) = if(poi == null) true else poi.remoteId == "0"

        /**
         * Synchronized, so concurrent builders never share an id; the first call returns 0.
         */
        @Synchronized
        private fun nextId() = incrementId++

    }

    override fun equals(other: Any?): Boolean {
        if (other is Poi)
            return other.remoteId == remoteId

        return false
    }

    override fun hashCode(): Int = remoteId.hashCode()

}
