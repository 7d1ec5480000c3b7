package com.belsanex.android.openim

import com.alibaba.mobileim.BlackList
import com.belsanex.android.data.model.OpenIMContact
import com.belsanex.android.ui.activity.BaseActivity
import com.belsanex.android.ui.viewmodel.BaseListFragmentViewModel

/**
 * The IM black list, read whole from the IM SDK: no paging.
 */
class BlackViewModel(val ctx: BaseActivity) : BaseListFragmentViewModel<OpenIMContact>() {
    private fun load() {
        clearList()
        // A contact's place in the black list is its identity.
        add2List(BlackList.contacts().mapIndexed { index, contact ->
            OpenIMContact(id = index + 1, userId = contact.userId, showName = contact.showName, headimgurl = contact.avatarUrl)
        })
        hasMore = false
    }

    override fun onSetup() = load()

    override fun onRefresh() {
        load()
        dataRefreshing.set(false)
    }

    override fun onLoadMore() {
        dataLoadingMore.set(false)
    }
}
