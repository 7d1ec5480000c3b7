/*
 * Loads one user's photos in pages of pageLimit by passing uid to the data source query, with both
 * flags false.
 */
package com.belsanex.android.bottomnav.photo

import com.belsanex.android.data.model.Photo
import com.belsanex.android.ui.activity.BaseActivity
import rx.Observable

class UserPhotoViewModel(ctx: BaseActivity, val uid: Int) : PhotoViewModel(ctx) {
    override fun getObservable(itemCount: Int): Observable<List<Photo>> {
        return dataSource.getPhotos(itemCount, pageLimit, uid, false,false)
    }

}
