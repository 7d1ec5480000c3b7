/*
 * List view model for users, adding a nickname search that subclasses implement.
 */
package com.belsanex.android.atperson

import com.belsanex.android.data.model.User
import com.belsanex.android.ui.viewmodel.BaseListFragmentViewModel

abstract class IPersonViewModel : BaseListFragmentViewModel<User>() {
    abstract fun search(nickname: String)
}
