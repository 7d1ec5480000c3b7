package com.belsanex.android.settings.commentnotread

import com.belsanex.android.data.model.CommentNotRead
import com.belsanex.android.data.source.CommentDataSource
import com.belsanex.android.ui.activity.BaseActivity

/**
 * The photos with unread comments, one notice each.
 */
class CommentNotReadViewModel(ctx: BaseActivity) : NoticeViewModel<CommentNotRead>(ctx) {
    override fun getObservable(itemCount: Int) =
        CommentDataSource.getInstance(ctx).getAggregation(itemCount, pageLimit)

    override fun isRead(item: CommentNotRead) = item.state == 1
}
