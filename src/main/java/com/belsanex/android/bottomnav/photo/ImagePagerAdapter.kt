/*
 * Pages the images of one photo card; each page is a new center-cropped ImageView loaded from its
 * url and added to the container. setImageUrls replaces the urls and the photo together, then
 * notifies the pager. The created view itself is the page key, so isViewFromObject compares
 * identity and destroyItem removes that view.
 */
package com.belsanex.android.bottomnav.photo

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.belsanex.android.data.model.Photo
import com.belsanex.android.util.UIUtils

/**
 * The images of one photo card, one ImageView per page. Tapping an ad's image opens its link.
 */
class ImagePagerAdapter(private val ctx: Context) : PagerAdapter() {
    private var urls: List<String> = emptyList()
    private var photo: Photo? = null

    fun setImageUrls(urls: List<String>, photo: Photo) {
        this.urls = urls
        this.photo = photo
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return urls.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(ctx)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        UIUtils.loadImage(imageView, urls[position])
        // A local copy lets the null check smart-cast, and it fixes which photo this page's click
        // opens.
        val photo = photo
        if (photo != null && photo.isAd()) {
            imageView.setOnClickListener { UIUtils.photoAdClick(ctx, photo) }
        }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
