package com.belsanex.android.cloud9

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.belsanex.android.cloud9.helper.ItemTouchHelperAdapter
import com.belsanex.android.cloud9.util.ScreenUtils

/**
 * Drag to reorder for a grid. A drag starts only through onStartDrag (the adapter's long press),
 * only for an item in [pos.start(), pos.end()), and an item moves only onto another position in
 * that range that pos.canItemMove allows: the item moves in the list and the adapter is told at
 * each shift. While dragged, the item is drawn as a snapshot in the ParentView and its own view is
 * hidden.
 */
class Dispatcher<T> : ItemTouchHelperAdapter {

    private var parent: ParentView? = null
    private var rv: RecyclerView? = null
    private var list: MutableList<T>? = null
    private var pos: IPosProvider? = null
    private var touchHelper: ItemTouchHelper? = null

    fun onCreate(parent: ParentView, ctx: Activity, rv: RecyclerView, list: MutableList<T>, pos: IPosProvider) {
        this.parent = parent
        this.rv = rv
        this.list = list
        this.pos = pos
        touchHelper = ItemTouchHelper(DragCallback()).apply { attachToRecyclerView(rv) }
    }

    fun onStartDrag(holder: RecyclerView.ViewHolder) {
        touchHelper?.startDrag(holder)
    }

    fun onDestroy() {
        touchHelper?.attachToRecyclerView(null)
        parent?.showDragImage(null, 0f, 0f)
        touchHelper = null
        parent = null
        rv = null
        list = null
        pos = null
    }

    override fun start(): Int = pos?.start() ?: 0

    override fun end(): Int = pos?.end() ?: 0

    private fun inRange(position: Int) = position >= start() && position < end()

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        val list = list ?: return false
        if (fromPosition == toPosition || !inRange(fromPosition) || !inRange(toPosition)
                || pos?.canItemMove(fromPosition, toPosition) != true) {
            return false
        }
        list.add(toPosition, list.removeAt(fromPosition))
        rv?.adapter?.notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onItemDismiss(position: Int) {
        val list = list ?: return
        if (!inRange(position)) return
        list.removeAt(position)
        rv?.adapter?.notifyItemRemoved(position)
    }

    private inner class DragCallback : ItemTouchHelper.Callback() {
        private var dragged: RecyclerView.ViewHolder? = null
        private var snapshot: Bitmap? = null

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            val drag = if (inRange(viewHolder.adapterPosition)) {
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            } else 0
            return makeMovementFlags(drag, 0)
        }

        // Drags start from onStartDrag, swipes not at all.
        override fun isLongPressDragEnabled() = false

        override fun isItemViewSwipeEnabled() = false

        override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder,
                                 target: RecyclerView.ViewHolder) = inRange(target.adapterPosition)

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                            target: RecyclerView.ViewHolder) =
                onItemMove(viewHolder.adapterPosition, target.adapterPosition)

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            onItemDismiss(viewHolder.adapterPosition)
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            val view = viewHolder?.itemView ?: return
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && view.width > 0 && view.height > 0) {
                dragged = viewHolder
                snapshot = ScreenUtils.getDrawingCacheWithColorBg(view, Color.WHITE)
                view.alpha = 0f
                drawSnapshot(viewHolder, 0f, 0f)
            }
        }

        override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                                 dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            if (viewHolder == dragged && snapshot != null) {
                // The view stays in its slot (hidden); the snapshot in the ParentView moves instead.
                drawSnapshot(viewHolder, dX, dY)
            } else {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            }
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            viewHolder.itemView.alpha = 1f
            if (viewHolder == dragged) {
                dragged = null
                snapshot = null
                parent?.showDragImage(null, 0f, 0f)
            }
        }

        /**
         * The snapshot sits where the item's slot is (its left and top in the list, without the
         * move animation's translation), shifted by the drag.
         */
        private fun drawSnapshot(viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float) {
            val parent = parent ?: return
            val rv = rv ?: return
            val parentAt = IntArray(2)
            val rvAt = IntArray(2)
            parent.getLocationInWindow(parentAt)
            rv.getLocationInWindow(rvAt)
            val view = viewHolder.itemView
            parent.showDragImage(snapshot, rvAt[0] - parentAt[0] + view.left + dX, rvAt[1] - parentAt[1] + view.top + dY)
        }
    }
}
