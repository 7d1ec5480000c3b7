/*
 * Abstract view model for the share list: a photo and user id on top of the inherited Usershare
 * list, adding no members.
 */
package com.belsanex.android.comment

import com.belsanex.android.data.model.Photo
import com.belsanex.android.data.model.Usershare
import com.belsanex.android.ui.viewmodel.BaseListFragmentViewModel

abstract class IUsershareViewModel(val photo: Photo, val u_id: Int) : BaseListFragmentViewModel<Usershare>() {

}
