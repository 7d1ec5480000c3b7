package com.belsanex.android.cloud9

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The screen's root layout. While an image is dragged, the Dispatcher has it drawn here above all
 * the children, so the image can follow the finger over the whole screen and not only inside the
 * list that clips it.
 */
class ParentView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private var dragImage: Bitmap? = null
    private var dragX = 0f
    private var dragY = 0f

    /**
     * Draws the image with its top left corner at (x, y) of this layout; null removes it.
     */
    fun showDragImage(image: Bitmap?, x: Float, y: Float) {
        dragImage = image
        dragX = x
        dragY = y
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        dragImage?.let { canvas.drawBitmap(it, dragX, dragY, null) }
    }
}
