package com.belsanex.android.bottomnav.photo

import com.belsanex.android.data.model.Photo
import com.belsanex.android.ui.activity.BaseActivity
import rx.Observable

class NormalPhotoViewModel(ctx: BaseActivity) : PhotoViewModel(ctx) {
    override fun getObservable(itemCount: Int): Observable<List<Photo>> {
        // uid 0 with all off: the photos of the users the caller follows.
        return dataSource.getPhotos(itemCount, pageLimit, 0, false, false)
    }

}
