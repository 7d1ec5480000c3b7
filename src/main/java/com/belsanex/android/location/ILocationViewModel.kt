/*
 * Base class for POI list view models. Refresh and load-more both throw RuntimeException, so data
 * arrives only through setup unless a subclass overrides them.
 */
package com.belsanex.android.location

import com.belsanex.android.data.model.Poi
import com.belsanex.android.ui.viewmodel.BaseListFragmentViewModel

abstract class ILocationViewModel : BaseListFragmentViewModel<Poi>() {

    override fun onLoadMore() {
        throw RuntimeException("does not impl")
    }

    override fun onRefresh() {
        throw RuntimeException("does not impl")
    }

}
