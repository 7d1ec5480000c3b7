/*
 * Drives photo search by comment text on top of the photo list view model: search clears the list,
 * stores the text and refreshes, and each page request sends the stored text with a page size of
 * 20.
 */
package com.belsanex.android.search.comment

import com.belsanex.android.data.model.Photo
import com.belsanex.android.data.source.UserSearchDataSource
import com.belsanex.android.ui.activity.BaseActivity
import rx.Observable

class CommentSearchViewModel(ctx: BaseActivity) : ICommentSearchViewModel(ctx) {
    private val ds = UserSearchDataSource.getInstance(ctx)
    private val itemLimit = 20
    private var commentSearch = ""
    override fun onSetup() {
        isEmpty.set(list.isEmpty())
    }

    override fun getObservable(itemCount: Int): Observable<List<Photo>> {
        return ds.getPhotosByComment(itemCount, itemLimit, commentSearch)
    }

    override fun search(comment: String) {
        clearList()
        commentSearch = comment
        onRefresh()
    }
}
