package com.belsanex.android.cloud9.helper

/**
 * Callbacks a touch helper drives during drag and swipe. onItemMove fires on every shift while
 * dragging, not once at drop, so data and adapter notifications must stay in step each time; start
 * and end bound the positions that can be dragged, [start, end).
 */
interface ItemTouchHelperAdapter {

    /**
     * 可拖动范围起点（含）
     */
    fun start(): Int

    /**
     * 可拖动范围终点（不含）
     */
    fun end(): Int

    /**
     * Called when an item has been dragged far enough to trigger a move. This is called every time
     * an item is shifted, and **not** at the end of a "drop" event.<br></br>
     *
     *
     * Implementations should call [RecyclerView.Adapter.notifyItemMoved] after
     * adjusting the underlying data to reflect this move.
     *
     * @param fromPosition The start position of the moved item.
     * @param toPosition   The resolved position of the moved item.
     * @return True if the item was moved to the new adapter position.
     *
     * @see RecyclerView.ViewHolder.getLayoutPosition
     * @see RecyclerView.ViewHolder.getAdapterPosition
     */
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    /**
     * Called when an item has been dismissed by a swipe.<br></br>
     *
     *
     * Implementations should call [RecyclerView.Adapter.notifyItemRemoved] after
     * adjusting the underlying data to reflect this removal.
     *
     * @param position The position of the item dismissed.
     *
     * @see RecyclerView.ViewHolder.getLayoutPosition
     * @see RecyclerView.ViewHolder.getAdapterPosition
     */
    fun onItemDismiss(position: Int)
}
