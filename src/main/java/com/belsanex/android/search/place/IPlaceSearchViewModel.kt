/*
 * Base for place search lists: refresh and load-more do nothing, so subclasses fill the list only
 * through search.
 */
package com.belsanex.android.search.place

import com.belsanex.android.data.model.Place
import com.belsanex.android.ui.viewmodel.BaseListFragmentViewModel

abstract class IPlaceSearchViewModel : BaseListFragmentViewModel<Place>() {
    override fun onRefresh() {}
    override fun onLoadMore() {}
    abstract fun search(place: String)
}
