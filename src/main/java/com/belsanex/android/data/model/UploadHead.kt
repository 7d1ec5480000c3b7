/*
 * Holds one URL for an upload head, empty by default.
 */
package com.belsanex.android.data.model

data class UploadHead(
        var url: String = ""
)
