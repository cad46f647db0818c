/*
 * Lays out up to four attachment images in fixed slots inflated from a layout. setMenuController
 * must run before setAttachments, because setAttachments reads the lateinit controller for
 * downloading and navigation. Slot i shows attachment i, or is hidden when the list is shorter.
 * Tapping a shown image opens a full-screen gallery of all the attachments, starting at the tapped
 * one.
 */
package com.ralvevex.app10152.view.collage

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.adapter.ToGeekFileConverter
import com.ralvevex.app10152.model.file.ServerAttachmentType
import com.ralvevex.app10152.model.serverattachment.ServerAttachment
import com.ralvevex.app10152.util.extension.android.inflateAndAttach
import com.ralvevex.app10152.util.extension.android.setVisible

class VioletCollageView @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), BaseCollageView {

    private lateinit var menuController: MenuController
    /**
     * Slot order matches attachment index, and the four slots limit how many attachments can
     * appear.
     */
    private val imageViews: Array<ImageView>

    init {
        inflateAndAttach(this, R.layout.violet_collage_view)
        imageViews = arrayOf(
                findViewById<ImageView>(R.id.imageView0),
                findViewById<ImageView>(R.id.imageView1),
                findViewById<ImageView>(R.id.imageView2),
                findViewById<ImageView>(R.id.imageView3)
        )
    }

    override fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    override fun setAttachments(attachments: List<ServerAttachment>) {
        // Lists longer than four are rejected. Any size from zero to four passes, and unused slots
        // are hidden below.
        if (attachments.size < 0 || attachments.size > 4) {
            throw IllegalArgumentException("Unexpected items count: "
                    + attachments.size + ". Ony 2, 3 and 4 are supported.")
        }

        imageViews.forEachIndexed { i, imageView ->
            with (attachments.getOrNull(i)) {
                if (this != null) {
                    setVisible(imageView, true)
                    menuController.imageDownloader
                            .downloadArtyGeekImage(getRelevantImage(this),
                                    R.drawable.image_placeholder, imageView)
                    imageView.setOnClickListener {
                        // Converts the whole list on each click and passes i, so the gallery opens
                        // on the tapped image.
                        menuController.navigationController.goFullScreenGallery(
                                imageView, ToGeekFileConverter().convert(attachments), i)
                    }
                } else {
                    setVisible(imageView, false)
                }
            }
        }
    }

    private fun getRelevantImage(attachment: ServerAttachment): String? {
        // Video and YouTube attachments show their thumbnail, and every other type shows its file
        // name as the image source.
        return if (attachment.type != ServerAttachmentType.VIDEO && attachment.type != ServerAttachmentType.YOUTUBE) {
            attachment.fileName
        } else {
            attachment.thumbnail
        }
    }
}
