/*
 * Extends the photo list view model with an abstract search(comment) entry point.
 */
package com.belsanex.android.search.comment

import com.belsanex.android.bottomnav.photo.PhotoViewModel
import com.belsanex.android.ui.activity.BaseActivity

abstract class ICommentSearchViewModel(ctx: BaseActivity) : PhotoViewModel(ctx) {
    abstract fun search(comment: String)
}
