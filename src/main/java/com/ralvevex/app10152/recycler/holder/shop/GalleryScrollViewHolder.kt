/*
 * Lays out one square gallery cell whose size comes from a dimension the caller passes in, loads
 * its image, shows a play button for video attachments, and animates the selected cell larger and
 * opaque. Clicking the image opens the full screen gallery with the whole attachment list,
 * starting at this cell's position.
 */
package com.ralvevex.app10152.recycler.holder.shop

import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.adapter.ToGeekFileConverter
import com.ralvevex.app10152.model.serverattachment.ServerAttachment
import com.ralvevex.app10152.model.serverattachment.isVideo
import com.ralvevex.app10152.util.extension.android.setVisible

class GalleryScrollViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val image = itemView.findViewById<ImageView>(R.id.image)
    private val frameContainer = itemView.findViewById<FrameLayout>(R.id.frame_container)
    private val card = itemView.findViewById<CardView>(R.id.card)
    private val playBtn = itemView.findViewById<ImageView>(R.id.play_btn)

    fun bind(position: Int, imageName: String?, menuController: MenuController, mediaFileDimension: Int,
             attachments: List<ServerAttachment>, isSelected: Boolean) {
        // The position must index into attachments, or this lookup throws.
        playBtn.setVisible(attachments[position].isVideo())
        frameContainer.layoutParams.height = mediaFileDimension
        // Integer division runs before the multiply, so the result is 90 times the hundreds in the
        // dimension, not exactly 90 percent: 250 gives 2 * 90 = 180.
        val cardSize = mediaFileDimension / 100 * 90
        // The pivot sits at the card's bottom centre, so the scale animation grows the card up and
        // outwards from its bottom edge.
        card.pivotX = (cardSize / 2).toFloat()
        card.pivotY = cardSize.toFloat()

        val params: ViewGroup.LayoutParams = card.layoutParams
        params.width = cardSize
        params.height = cardSize

        menuController.imageDownloader.downloadArtyGeekImage(
                imageName, R.drawable.image_placeholder, image)

        // The animation runs on every bind, so recycled cells move to the selected or unselected
        // look instead of jumping to it.
        if (isSelected) {
            card.animate().scaleX(1.1f).scaleY(1.1f).alpha(1f).start()
        } else {
            card.animate().scaleX(1f).scaleY(1f).alpha(0.5f).start()
        }

        // The listener is replaced on each bind, so a recycled cell always opens the gallery at
        // its current position.
        image.setOnClickListener {
            menuController.navigationController.goFullScreenGallery(image,
                    ToGeekFileConverter().convert(attachments), position)
        }
    }
}
