package com.belsanex.android.ui.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean

import com.belsanex.android.data.model.IData

import org.jetbrains.anko.AnkoLogger

/**
 * State of a paged list screen: the items, the empty flag, and the refreshing and loading-more
 * flags that BaseListFragment ties to its refresh layout.
 */
abstract class BaseListFragmentViewModel<T : IData> : AnkoLogger {
    val list = ObservableArrayList<T>()
    val isEmpty = ObservableBoolean(false)
    val dataRefreshing = ObservableBoolean(false)
    val dataLoadingMore = ObservableBoolean(false)
    var hasMore = true

    /**
     * Whether an item already listed (same getModelIdentity) is replaced by the new one or the new
     * one dropped.
     */
    open fun shouldReplaceWhenDuplicate(): Boolean = false

    /**
     * Appends the items, or on refresh puts the new ones first in their order.
     */
    fun add2List(items: List<T?>, refresh: Boolean = false) {
        var insertAt = 0
        for (item in items) {
            if (item == null) continue
            val index = list.indexOfFirst { it.getModelIdentity() == item.getModelIdentity() }
            when {
                index >= 0 -> if (shouldReplaceWhenDuplicate()) list[index] = item
                refresh -> list.add(insertAt++, item)
                else -> list.add(item)
            }
        }
        isEmpty.set(list.isEmpty())
    }

    fun clearList() {
        list.clear()
        hasMore = true
    }

    open fun deleteItem(item: T) {
        val index = list.indexOfFirst { it.getModelIdentity() == item.getModelIdentity() }
        if (index >= 0) list.removeAt(index)
        isEmpty.set(list.isEmpty())
    }

    abstract fun onSetup()
    abstract fun onRefresh()
    abstract fun onLoadMore()
}
