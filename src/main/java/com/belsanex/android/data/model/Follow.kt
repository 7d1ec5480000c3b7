package com.belsanex.android.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room table keyed by id; a duplicate id fails the default insert.
 */
@Entity
data class Follow(
    @PrimaryKey
    var id: Int = 0,
    var from: Int = 0,
    var to: Int = 0,
    var created_at: Int = 0,
): IData() {
    override fun getModelIdentity(): Int = id
}
