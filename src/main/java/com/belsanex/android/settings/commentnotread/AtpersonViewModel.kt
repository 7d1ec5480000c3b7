/*
 * Gives NoticeViewModel the page source and the read test for @-mention notices. Each page comes
 * from CommentDataSource with itemCount and pageLimit, and an item counts as read when its status
 * is 1.
 */
package com.belsanex.android.settings.commentnotread

import com.belsanex.android.data.model.Atperson
import com.belsanex.android.data.source.CommentDataSource
import com.belsanex.android.ui.activity.BaseActivity

/**
 * The comments that @-mention the user, one notice each.
 */
class AtpersonViewModel(ctx: BaseActivity) : NoticeViewModel<Atperson>(ctx) {
    override fun getObservable(itemCount: Int) =
        CommentDataSource.getInstance(ctx).getAtpersonAggregation(itemCount, pageLimit)

    override fun isRead(item: Atperson) = item.status == 1
}
