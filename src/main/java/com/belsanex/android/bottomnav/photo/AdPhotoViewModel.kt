/*
 * Supplies the shared photo list logic with pages from the photo data source, read from the given
 * offset, passing 0 and two true flags.
 */
package com.belsanex.android.bottomnav.photo

import com.belsanex.android.data.model.Photo
import com.belsanex.android.ui.activity.BaseActivity
import rx.Observable

class AdPhotoViewModel(ctx: BaseActivity) : PhotoViewModel(ctx) {
    override fun getObservable(itemCount: Int): Observable<List<Photo>> {
        return dataSource.getPhotos(itemCount, pageLimit, 0, true, true)
    }

}
