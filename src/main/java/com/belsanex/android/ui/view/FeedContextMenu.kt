/*
 * A floating menu view with delete, report and IM buttons, inflated into itself at a fixed 90dp
 * width. Callers bind an item number with bindToItem and set a listener. Each button click first
 * removes the menu from its parent, then passes the bound number to the matching listener method.
 * The menu therefore has to be attached to a ViewGroup when any button is clicked.
 */
package com.belsanex.android.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.belsanex.android.R
import com.belsanex.android.util.UIUtils

class FeedContextMenu(ctx: Context) : LinearLayout(ctx) {
    private val CONTEXT_MENU_WIDTH: Int = UIUtils.dpToPx(90)
    /**
     * Stays -1 until bindToItem is called, and clicks pass it on unchanged.
     */
    private var feedItem: Int = -1
    private var btnDelete: Button? = null
    private var btnReport: Button? = null
    private var btnIM: Button? = null
    private var onItemClickListener: OnFeedContextMenuItemClickListener? = null

    init {
        initial()
    }

    private fun initial() {
        // With attachToRoot true, inflate returns this menu itself, so the button lookups below
        // search its inflated children.
        val view: View = LayoutInflater.from(context).inflate(R.layout.view_context_menu, this, true)
        setBackgroundResource(R.drawable.bg_container_shadow)
        orientation = VERTICAL
        layoutParams = LayoutParams(CONTEXT_MENU_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT)

        btnDelete = view.findViewById(R.id.btnDelete)
        btnDelete?.setOnClickListener {
            // The menu is removed before the callback runs, so a listener that re-adds the menu
            // finds it detached.
            dismiss()
            onItemClickListener?.onDeleteClick(feedItem)
        }

        btnReport = view.findViewById(R.id.btnReport)
        btnReport?.setOnClickListener {
            dismiss()
            onItemClickListener?.onReportClick(feedItem)
        }

        btnIM = view.findViewById(R.id.btnIM)
        btnIM?.setOnClickListener {
            dismiss()
            onItemClickListener?.onIM(feedItem)
        }
    }

    fun bindToItem(feedItem: Int) {
        this.feedItem = feedItem
    }

    // Applies the given visibilities to the delete, report and IM buttons in that order;
    // values that are not valid View visibilities are ignored.
    fun bindVisibility(visibility: List<Int>) {
        val buttons = listOf(btnDelete, btnReport, btnIM)
        // A shorter list leaves later buttons untouched; for example, listOf(GONE) hides only
        // delete.
        for (i in buttons.indices) {
            if (i < visibility.size && isVisibility(visibility[i])) {
                buttons[i]?.visibility = visibility[i]
            }
        }
    }

    /**
     * Requires the parent to be a ViewGroup; the cast fails when the menu has no parent.
     */
    fun dismiss() {
        (this.parent as ViewGroup).removeView(this)
    }

    fun setOnFeedMenuItemClickListener(onItemClickListener: OnFeedContextMenuItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnFeedContextMenuItemClickListener {
        fun onDeleteClick(feedItem: Int)
        fun onReportClick(feedItem: Int)
        fun onIM(feedItem: Int)
    }

    private fun isVisibility(visible: Int): Boolean {
        return visible == GONE || visible == VISIBLE || visible == INVISIBLE
    }
}
