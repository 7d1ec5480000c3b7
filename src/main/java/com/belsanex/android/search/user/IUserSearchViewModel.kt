/*
 * Base for user search lists: refresh and load-more are empty, so subclasses fill the list only
 * through search by nickname.
 */
package com.belsanex.android.search.user

import com.belsanex.android.data.model.Userinfo
import com.belsanex.android.ui.viewmodel.BaseListFragmentViewModel

abstract class IUserSearchViewModel : BaseListFragmentViewModel<Userinfo>() {
    override fun onRefresh() {
    }

    override fun onLoadMore() {
    }

    abstract fun search(nickname: String)
}
