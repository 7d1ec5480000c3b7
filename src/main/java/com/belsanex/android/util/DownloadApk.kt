/*
 * Wraps the system DownloadManager to fetch one file over Wi-Fi into the app's external Downloads
 * folder and to poll its status. startDownload stores the enqueued id. queryDownloadStatus looks
 * up that id and returns -1 when nothing is queued or no row matches.
 */
package com.belsanex.android.util

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

class DownloadApk(val ctx: Context) {
    companion object {
        private var INSTANCE: DownloadApk? = null
        /**
         * The first caller's application context is kept, and later calls return that same
         * instance whatever context they pass.
         */
        fun getInstance(ctx: Context): DownloadApk = INSTANCE?: DownloadApk(ctx.applicationContext).apply { INSTANCE = this }
    }
    var downloadManager: DownloadManager? = null
    /**
     * -1 means that no download has been enqueued, and both methods test for it.
     */
    var downloadId: Long = -1

    fun startDownload(url: String) {
        // only one download is started per instance
        if (downloadId == -1L) {
            val request = DownloadManager.Request(Uri.parse(url))
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI)
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            request.setTitle("下载")
            request.setDescription("正在下载apk")
            request.setAllowedOverRoaming(false)
            // The file is saved under the name "rrp" in the app-specific external Downloads
            // directory.
            request.setDestinationInExternalFilesDir(ctx, Environment.DIRECTORY_DOWNLOADS, "rrp")
            downloadManager = ctx.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // If the service lookup gives null, the id stays -1, so a later call can try again.
            downloadId = downloadManager?.enqueue(request) ?: -1
        }
    }

    fun queryDownloadStatus(): Int = if (downloadId != -1L) {
        val query = DownloadManager.Query().setFilterById(downloadId)
        // use closes the cursor, including when the block throws.
        downloadManager?.query(query)?.use {
            if (it.moveToFirst()) {
                val columnIndex = it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)
                // Returns one of the DownloadManager STATUS_ constants, for example
                // STATUS_SUCCESSFUL.
                it.getInt(columnIndex)
            } else {
                -1
            }
        } ?: -1
    } else {
        -1
    }


}
