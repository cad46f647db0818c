/*
 * Builds photo rows for a list of GeekFile items and keeps a map from each position to the holder
 * of the row view that shows it. This lets callers fetch a live row by position through
 * getView(position). Each row keeps its ViewHolder in the view tag. When a row is reused, its
 * holder leaves the map under its old position, is entered under the new one, and is then rebound.
 */
package com.ralvevex.app10152.recycler.adapter.shop

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.file.geekFile.GeekFile
import com.ralvevex.app10152.model.file.geekFile.isVideoFile
import com.ralvevex.app10152.util.extension.android.inflate
import com.ralvevex.app10152.util.extension.android.setVisible

class VioletProductPhotoAdapter(
        context: Context,
        val menuController: MenuController
) : ArrayAdapter<GeekFile>(context, 0) {

    /**
     * Filled whenever a row view is bound, keyed by the position that row currently shows.
     */
    private val viewHolders = mutableMapOf<Int, ViewHolder>()

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, contentView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        contentView?.let {
            val viewHolder = it.tag as ViewHolder
            // Removing the holder from the map's values drops its old entry, so one holder is
            // never listed under two positions. For example, a row moving from position 2 to
            // position 7 ends up only under key 7.
            viewHolders.values.remove(viewHolder)
            viewHolders[position] = viewHolder
            viewHolder.bind(item)

            return viewHolder.itemView
        } ?: run {
            val view = parent.inflate(R.layout.item_violet_product_photo)
            val viewHolder = ViewHolder(view, menuController)
            // Storing the holder in the tag is what lets the reuse branch above recover it without
            // another inflate.
            view.tag = viewHolder
            viewHolders[position] = viewHolder

            viewHolder.bind(item)
            return viewHolder.itemView
        }
    }

    /**
     * Returns null for any position that no row view is currently bound to.
     */
    fun getView(position: Int): View? {
        return viewHolders[position]?.itemView
    }

    private class ViewHolder(val itemView: View,
                             val menuController: MenuController) {

        fun bind(geekFile: GeekFile) {
            // The play overlay is shown for video files and hidden for others, so a reused row
            // does not keep the overlay from its previous item.
            itemView.findViewById<ImageView>(R.id.playOverlayView).setVisible(geekFile.isVideoFile())
            menuController.imageDownloader
                    .downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(geekFile.imageName, R.drawable.ic_violet_big_placeholder,
                            itemView.findViewById<ImageView>(R.id.violetProductPhotoIv))
        }
    }
}
