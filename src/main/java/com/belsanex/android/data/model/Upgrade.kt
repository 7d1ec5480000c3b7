/*
 * Upgrade details (download URL, version code, description, creation time), defaulting to empty or
 * 0.
 */
package com.belsanex.android.data.model

data class Upgrade(
        var dl_url: String = "",
        var version_code: Int = 0,
        var description: String = "",
        var create_at: String = ""
)
