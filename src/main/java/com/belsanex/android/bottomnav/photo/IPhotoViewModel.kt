package com.belsanex.android.bottomnav.photo

import com.belsanex.android.data.model.Photo
import com.belsanex.android.ui.viewmodel.BaseListFragmentViewModel

/**
 * A photo feed: the list plus what a card's buttons ask of it.
 */
abstract class IPhotoViewModel : BaseListFragmentViewModel<Photo>() {
    abstract fun reportPhoto(index: Int)
    abstract fun deletePhoto(index: Int)
    abstract fun likePhoto(p_id: Int, listener: Listener?)

    interface Listener {
        fun onSuccess()
        fun onNothingToDo()
    }
}
