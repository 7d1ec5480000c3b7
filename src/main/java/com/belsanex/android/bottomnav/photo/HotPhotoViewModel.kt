package com.belsanex.android.bottomnav.photo

import com.belsanex.android.data.model.Photo
import com.belsanex.android.ui.activity.BaseActivity
import rx.Observable

class HotPhotoViewModel(ctx: BaseActivity) : PhotoViewModel(ctx) {
    override fun getObservable(itemCount: Int): Observable<List<Photo>> {
        // all on, only_ad off: every photo, ads among them.
        return dataSource.getPhotos(itemCount, pageLimit, 0, true, false)
    }

}
