package com.belsanex.android.comment

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.core.view.NestedScrollingParent2
import androidx.core.widget.NestedScrollView

/**
 * Scroll view that scrolls itself before its nested child on downward scrolls, until it reaches
 * maxScrollY.
 */
class CoordinatorScrollview : NestedScrollView, NestedScrollingParent2 {

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    /**
     * With the default 0, nothing is pre-consumed until setMaxScrollY is called.
     */
    private var maxScrollY = 0

    fun setMaxScrollY(maxScrollY: Int) {
        this.maxScrollY = maxScrollY
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // dy is taken while below the limit, up to the limit, e.g. scrollY 90, maxScrollY 100, dy
        // 30: 10 are scrolled and consumed, the child gets the other 20.
        if(dy > 0 && scrollY < maxScrollY) {
            val taken = minOf(dy, maxScrollY - scrollY)
            scrollBy(0, taken)
            consumed[1] = taken
        }

    }

    /**
     * Accepts every nested scroll, on any axis.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        return true
    }
}
