/*
 * Open RecyclerView view holder with no members, meant for other holders to extend.
 */
package com.belsanex.android.cloud9

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class DragableViewHolder(v: View) : RecyclerView.ViewHolder(v) {

}
