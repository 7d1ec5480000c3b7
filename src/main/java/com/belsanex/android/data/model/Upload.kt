/*
 * Upload record with filename, size, type, ids and timestamps; every field has a default, so it
 * builds with no arguments.
 */
package com.belsanex.android.data.model

data class Upload(
        var created_at: Int = 0,
        var filename: String = "",
        var id: Int = 0,
        var p_id: Int = 0,
        var size: Int = 0,
        var type: String = "",
        var u_id: Int = 0,
        var updated_at: Int = 0
)
