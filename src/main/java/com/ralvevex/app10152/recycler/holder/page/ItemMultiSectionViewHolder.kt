/*
 * Section card whose image area shows one preview picture, or nothing when the section has no
 * preview. When a preview exists, the attachments are converted on each bind into one list, which
 * drives both the video marker and the full-screen gallery.
 */
package com.ralvevex.app10152.recycler.holder.page

import android.view.View
import android.widget.ImageView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.adapter.ToGeekFileConverter
import com.ralvevex.app10152.model.addon.TabSectionsItem
import com.ralvevex.app10152.model.file.ServerAttachmentType
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.view.PlaceholderCardView

class ItemMultiSectionViewHolder(itemView: View, menuController: MenuController) : BaseSectionViewHolder(itemView, menuController) {

    private val multiSectionIv = itemView.findViewById<ImageView>(R.id.multi_section_iv)

    private val multiSectionImageCv = itemView.findViewById<PlaceholderCardView>(R.id.multi_section_image_cv)
    private val videoIcon = itemView.findViewById<View>(R.id.video_icon)

    override fun initSectionPhotos(sectionItem: TabSectionsItem) {
        // A null or empty preview hides the whole image card, and the image view's own visibility
        // is left unchanged.
        if (sectionItem.imagePreview.isNullOrEmpty()) {
            multiSectionImageCv.setVisible(false)
        } else {
            val picsArray = ToGeekFileConverter().convert(sectionItem.attachments)
            // Only the first converted attachment decides the video icon: VIDEO or YOUTUBE shows
            // it, and any other type hides it.
            when (picsArray[0].type) {
                ServerAttachmentType.VIDEO, ServerAttachmentType.YOUTUBE -> videoIcon.setVisible(true)
                else -> videoIcon.setVisible(false)
            }
            multiSectionImageCv.setVisible(true)
            multiSectionIv.setVisible(true)
            // Tapping the preview opens the gallery over all the converted attachments, starting
            // at index 0.
            multiSectionIv.setOnClickListener { menuController.navigationController.goFullScreenGallery(multiSectionIv, picsArray, 0) }
            menuController.imageDownloader.downloadArtyGeekImage(sectionItem.imagePreview!!, multiSectionIv)
        }
    }

}
