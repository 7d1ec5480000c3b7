package com.belsanex.android.util

import android.content.Intent
import android.net.Uri

/**
 * The system album pick, as PublishActivity asks for it, for screens that take a single image.
 */
object UploadImg {

    /**
     * A new Intent on each read: openable local images, one at a time.
     */
    val requestSingleAlbumIntent: Intent
        get() = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*"))
            type = "image/*"
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

    /**
     * A single pick arrives in data, a multiple pick only in clipData.
     */
    fun getAlbumUris(data: Intent): List<Uri> {
        val uris = mutableListOf<Uri>()
        val uri = data.data
        if (uri != null) {
            uris.add(uri)
        } else {
            data.clipData?.run {
                for (i in 0 until itemCount) {
                    uris.add(getItemAt(i).uri)
                }
            }
        }
        return uris
    }
}
