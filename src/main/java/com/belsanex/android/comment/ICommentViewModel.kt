/*
 * Abstract view model contract for the comment list: it carries a photo and a user id, inherits
 * the Comment list from BaseListFragmentViewModel, and declares comment editing, saving, adding
 * and removing users through addAtperson and removeAtperson, and teardown for subclasses to
 * implement.
 */
package com.belsanex.android.comment

import com.belsanex.android.data.model.Comment
import com.belsanex.android.data.model.Photo
import com.belsanex.android.data.model.User
import com.belsanex.android.ui.viewmodel.BaseListFragmentViewModel

/**
 * update is a plain constructor parameter and is not kept as a property here.
 */
abstract class ICommentViewModel(val photo: Photo, val u_id: Int, update: OnUpdatePhoto) : BaseListFragmentViewModel<Comment>() {

    abstract fun setCommentOnInsertUser(listener: OnInsertUserListener)

    /**
     * The parameters have the same shape as TextWatcher.onTextChanged.
     */
    abstract fun editComment(s: CharSequence, start: Int, before: Int, count: Int)
    abstract fun addAtperson(user: User)
    abstract fun removeAtperson(user: User)
    abstract fun onSaveComment(content: String)
    /**
     * CommentFragment calls this from its onDestroy.
     */
    abstract fun onDestory()

    interface OnInsertUserListener {
        fun setComment(comment: String)
    }

    interface OnUpdatePhoto {
        fun onUpdatePhoto(photo: Photo)
    }
}
