/*
 * Shows up to nine image Uris in a RecyclerView, loaded with Glide, plus a trailing plus tile
 * while the list is below that limit. Tapping the plus tile calls the callback's onAddImageClick.
 * Long-pressing a photo tile passes its holder to the dispatcher's onStartDrag. The item count,
 * the binding and the long-press check all compare the same list size against MAX_PHOTO_NUMS to
 * find the plus tile.
 */
package com.belsanex.android.cloud9

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.belsanex.android.R

class ImageAdapter(
    var context: Context,
    val dispatcher: Dispatcher<Uri>,
    var list: List<Uri>?,
    var imageAdapterCalback: ImageAdapterCalback
) :
    RecyclerView.Adapter<DragableViewHolder>() {

    companion object{
        const val MAX_PHOTO_NUMS = 9
    }


    var mInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        var size = list?.size?: 0
        // One extra slot for the "add image" item while below the limit
        if(size < MAX_PHOTO_NUMS){
            // With 3 Uris this returns 4, the last being the plus tile; with 9 it returns 9 and no
            // plus tile is shown.
            size++
        }
        return size


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DragableViewHolder {
        val view = mInflater.inflate(R.layout.item_image, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: DragableViewHolder, position: Int) {

        // With a null list the count is still 1, but that single tile is left unbound here.
        if (holder is ViewHolder && list!=null) {

            if(position== list!!.size && list!!.size < MAX_PHOTO_NUMS){
                holder.imageView.setImageResource(R.drawable.ic_plus)

                holder.itemView.setOnClickListener(object: View.OnClickListener{
                    override fun onClick(v: View?) {
                        imageAdapterCalback.onAddImageClick()
                    }
                })

            }else {
                // Removes a plus-tile click listener a recycled holder may still carry.
                holder.itemView.setOnClickListener(null)
                Glide.with(context)
                    .load(list!![position])
                    .into(holder.imageView)

                holder.itemView.setOnLongClickListener(object : View.OnLongClickListener {
                    override fun onLongClick(view: View): Boolean {
                        // Position is read at press time, since the holder may have moved after
                        // binding; a press on the plus slot is consumed without starting a drag.
                        if(holder.adapterPosition == list!!.size && list!!.size < MAX_PHOTO_NUMS){
                            return true
                        }

                        dispatcher.onStartDrag(holder)
                        return false
                    }
                })
            }
        }

    }

    /**
     * Ids are positions, so an item's id changes when it moves.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class ViewHolder(itemView: View) : DragableViewHolder(itemView) {
        var imageView: ImageView = itemView.findViewById(R.id.image)
    }

    interface ImageAdapterCalback{
        fun onAddImageClick()
    }


}
