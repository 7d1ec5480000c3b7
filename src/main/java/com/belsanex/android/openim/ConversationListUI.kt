/*
 * Supplies the OpenIM conversation list with an inflated title bar and a fixed top-conversation
 * colour; the title's back icon triggers the host activity's back handling.
 */
package com.belsanex.android.openim

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.alibaba.mobileim.aop.Pointcut
import com.alibaba.mobileim.aop.custom.IMConversationListUI
import com.belsanex.android.R

class ConversationListUI(pointcut: Pointcut) : IMConversationListUI(pointcut) {
    override fun getCustomConversationListTitle(fragment: Fragment?, context: Context?, inflater: LayoutInflater?): View {
        var root: View? = null
        if (inflater != null) {
            // Inflating against a throwaway RelativeLayout lets the root's layout params resolve,
            // and false keeps the view unattached.
            root = inflater.inflate(
                R.layout.openim_conversation_list_title,
                RelativeLayout(context), false
            )
        }
        if (root != null) {
            val ivBack = root.findViewById<ImageView>(R.id.ivBack)
            ivBack.setOnClickListener {
                // Clicks do nothing unless the context is a FragmentActivity.
                if (context is FragmentActivity) {
                    context.onBackPressed()
                }
            }
        }
        // If the inflater is null, root stays null and this throws a NullPointerException.
        return root!!
    }

    override fun getCustomTopConversationColor(): String {
        // The colour is returned as a hex "#RRGGBB" string.
        return "#EDE7F6"
    }
}
