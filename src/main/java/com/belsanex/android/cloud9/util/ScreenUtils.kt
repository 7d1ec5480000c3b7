/*
 * Gives screen-size and view-snapshot helpers; each call reads its inputs fresh and keeps no
 * state.
 */
package com.belsanex.android.cloud9.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

object ScreenUtils {
    /**
     * 屏幕高度
     */
    fun getScreenHeight(ctx: Context): Int {
        // Reads system-wide display metrics, so ctx is unused.
        return Resources.getSystem().displayMetrics.heightPixels
    }

    /**
     * 获取View的截图
     */
    fun getDrawingCacheWithColorBg(contentView: View,color :Int): Bitmap {
        // Bitmap matches the view's current size, so the view must already be laid out with
        // nonzero width and height.
        val screenShot = Bitmap.createBitmap(contentView.width, contentView.height, Bitmap.Config.ARGB_8888)
        screenShot.eraseColor(color)//填充颜色
        contentView.draw(Canvas(screenShot))

        return screenShot
    }
}
