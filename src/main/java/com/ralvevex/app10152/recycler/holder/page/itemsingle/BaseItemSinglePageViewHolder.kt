/*
 * Shows a section's attachments in one of three layouts: nothing when there are none, a single
 * image with an optional play button when there is one, and a swipeable pager when there are more.
 * initSectionPhotos converts the attachments into files, and the click handlers read that list
 * later, so every tap opens the full-screen gallery with the list from the latest bind. The three
 * hide methods and setupViewPager are open hooks that subclasses extend for their page indicator.
 * @CallSuper means each override must still run these versions.
 */
package com.ralvevex.app10152.recycler.holder.page.itemsingle

import android.support.annotation.CallSuper
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.adapter.PhotosAdapter
import com.ralvevex.app10152.model.adapter.ToGeekFileConverter
import com.ralvevex.app10152.model.addon.TabSectionsItem
import com.ralvevex.app10152.model.file.geekFile.GeekFile
import com.ralvevex.app10152.model.file.geekFile.isVideoFile
import com.ralvevex.app10152.recycler.holder.page.BaseSectionViewHolder
import com.ralvevex.app10152.util.extension.android.setVisible

abstract class BaseItemSinglePageViewHolder(itemView: View, menuController: MenuController) :
        BaseSectionViewHolder(itemView, menuController), PhotosAdapter.OnPhotoClickedListener {

    private val singleImageView = itemView.findViewById<ImageView>(R.id.single_image_view)
    protected val sectionPhotoViewPager = itemView.findViewById<ViewPager>(R.id.section_photos_view_pager)!!
    private val playButton = itemView.findViewById<ImageView>(R.id.play_btn)

    /**
     * Replaced on each initSectionPhotos call. The click listeners read this property when tapped,
     * not when they were registered, so they always see the current list.
     */
    protected var files = arrayListOf<GeekFile>()

    init {
        // Registered once for the holder's lifetime. It opens the gallery at position 0, which is
        // the only file whenever the single image is visible.
        singleImageView.setOnClickListener { view ->
            menuController.getNavigationController().goFullScreenGallery(singleImageView, files, 0)
        }
    }

    override fun initSectionPhotos(sectionItem: TabSectionsItem) {
        files = ToGeekFileConverter().convert(sectionItem.attachments)
        // Reset first so that a recycled holder that last showed a video does not keep the play
        // button in the empty or pager cases.
        playButton.setVisible(false)
        if (files.isEmpty()) {
            hideAllImageViews()
        } else if (1 == files.size) {
            hideViewPager()
            val file = files.first()
            menuController.getImageDownloader().downloadArtyGeekImage(file.imageName, singleImageView)
            // Only this branch can show the play button.
            playButton.setVisible(file.isVideoFile())
        } else {
            hideImageView()
            setupViewPager()
        }
    }

    @CallSuper
    protected open fun hideAllImageViews() {
        singleImageView.setVisible(false)
        sectionPhotoViewPager.setVisible(false)
    }

    @CallSuper
    protected open fun hideViewPager() {
        singleImageView.setVisible(true)
        sectionPhotoViewPager.setVisible(false)
    }

    @CallSuper
    protected open fun hideImageView() {
        singleImageView.setVisible(false)
        sectionPhotoViewPager.setVisible(true)
    }

    @CallSuper
    protected open fun setupViewPager() {
        val adapter = PhotosAdapter(sectionPhotoViewPager, files, this, menuController)
        sectionPhotoViewPager.adapter = adapter
        // Starts at the first page, so a holder that is bound again does not keep the position
        // from its previous list.
        sectionPhotoViewPager.currentItem = 0
        sectionPhotoViewPager.setOnClickListener { _ ->
            menuController.getNavigationController().goFullScreenGallery(null, files,
                    sectionPhotoViewPager.currentItem)
        }
        adapter.showPlayButtonAnimation()
    }

    /**
     * This holder is passed to PhotosAdapter as its listener in setupViewPager. The gallery opens
     * at the tapped page with the tapped image view.
     */
    override fun onPhotoClicked(sharedImage: ImageView, position: Int) {
        menuController.getNavigationController().goFullScreenGallery(sharedImage, files, position)
    }
}
