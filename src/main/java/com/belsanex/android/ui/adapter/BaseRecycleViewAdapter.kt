/*
 * Shows every item of an ObservableArrayList in one inflated layout through data binding, and
 * keeps a RecyclerView in step with that list. The list callback is attached when RecyclerView
 * registers its data observer and detached when it unregisters. onBindViewHolder passes the item
 * at a position to convert, which subclasses may override to bind more.
 */
package com.belsanex.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

open class BaseRecycleViewAdapter<T>(private val layoutId: Int, private val itemVarableId: Int, private val dataList: ObservableArrayList<T>) : RecyclerView.Adapter<BaseRecycleViewAdapter.ItemViewHolder<T>>() {

    /**
     * Turns each list change into the RecyclerView notify call for the same range; a moved range
     * is reported as one item move from from to to.
     */
    private val dataListCallback: ObservableList.OnListChangedCallback<ObservableArrayList<T>> = object : ObservableList.OnListChangedCallback<ObservableArrayList<T>>() {
        override fun onChanged(list: ObservableArrayList<T>?) {
            notifyDataSetChanged()
        }

        override fun onItemRangeRemoved(list: ObservableArrayList<T>?, start: Int, count: Int) {
            notifyItemRangeRemoved(start, count)
        }

        override fun onItemRangeMoved(list: ObservableArrayList<T>?, from: Int, to: Int, count: Int) {
            notifyItemMoved(from, to)
        }

        override fun onItemRangeInserted(list: ObservableArrayList<T>?, start: Int, count: Int) {
            notifyItemRangeInserted(start, count)
        }

        override fun onItemRangeChanged(list: ObservableArrayList<T>?, start: Int, count: Int) {
            notifyItemRangeChanged(start, count)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<T> {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return ItemViewHolder(view)
    }

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.registerAdapterDataObserver(observer)
        // Observing starts only here, once RecyclerView has registered an observer, so list edits
        // made before the adapter is set cause no notify calls.
        dataList.addOnListChangedCallback(dataListCallback)
    }

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        // The shared dataList keeps its items for its owner; only the observing stops.
        dataList.removeOnListChangedCallback(dataListCallback)
        super.unregisterAdapterDataObserver(observer)
    }

    override fun onBindViewHolder(holder: ItemViewHolder<T>, position: Int) {
        convert(holder, dataList[position])
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    open fun convert(holder: ItemViewHolder<T>?, item: T) {
        holder?.setBinding(itemVarableId, item)
    }

    class ItemViewHolder<T>(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * Stays nullable; setBinding skips both calls while it is null.
         */
        internal var mBinding: ViewDataBinding? = null

        init {
            mBinding = DataBindingUtil.bind(v)
        }

        /**
         * 返回ViewHolder自身
         */
        fun setBinding(varableId: Int, item: T): ItemViewHolder<T> {
            mBinding?.setVariable(varableId, item)
            // Applies the new item now instead of on the next frame, so a recycled row does not
            // first draw the previous item's values.
            mBinding?.executePendingBindings()
            return this
        }
    }


}
