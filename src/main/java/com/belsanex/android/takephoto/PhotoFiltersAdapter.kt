/*
 * Shows filter names in a RecyclerView and highlights the tapped row in colorPrimary while
 * resetting the previously highlighted row to white. It then reports the tapped position to the
 * context, which must implement OnFilterClick. The highlighted TextView is held in
 * currentFilterName, which is shared across every bound row.
 */
package com.belsanex.android.takephoto

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belsanex.android.R

class PhotoFiltersAdapter(private val context: Context, private val filters: List<String>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var currentFilterName: TextView? =null
    /**
     * The size is read once at construction, so later changes to the list's size are not seen by
     * getItemCount.
     */
    private val itemsCount: Int

    init {
        itemsCount = filters.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_photo_filter, parent, false)
        return PhotoFilterViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is PhotoFilterViewHolder) {
            val filterName = viewHolder.filterName
            filterName.text = filters[position]
            // Every bind starts a row as white because views are reused.
            filterName.setTextColor(context.resources.getColor(R.color.white))
            filterName.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The context is checked only when a row is clicked, not at construction. A
                    // context that doesn't implement the interface throws at the first tap.
                    val activity = context as? OnFilterClick ?: throw RuntimeException("必须传入实现OnFilterClick")
                    currentFilterName?.let {
                        it.setTextColor(context.resources.getColor(R.color.white)) }

                    currentFilterName = filterName
                    currentFilterName?.let {
                        it.setTextColor(context.resources.getColor(R.color.colorPrimary))
                    }

                    // The position is the one captured when this row was bound.
                    activity.onClick(position)
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return itemsCount
    }

    interface OnFilterClick {
        fun onClick(position: Int)
    }

    class PhotoFilterViewHolder constructor(view: View) :
        RecyclerView.ViewHolder(view) {
        var filterName: TextView

        init {
            filterName = view.findViewById(R.id.previewName)
        }
    }
}
