/*
 * Fills the three style hooks of BaseGalleryPagerViewHolder for the Violet template. Unlike the
 * grey variants, it uses the brand color for both played and time duration, together with an
 * outline scrubber drawable.
 */
package com.ralvevex.app10152.recycler.holder.gallery.template_specific

import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.recycler.holder.gallery.BaseGalleryPagerViewHolder

class VioletGalleryPagerViewHolder(root: View, menuController: MenuController, onImageZoomListener: (Boolean) -> Unit):
        BaseGalleryPagerViewHolder(root, menuController, onImageZoomListener) {

    override fun getPlayedColor(): Int = menuController.getBrandColor()
    override fun getTimeDurationColor(): Int = menuController.getBrandColor()
    override fun getScrubberDrawableId(): Int = R.drawable.outline_time_bar_scrubber
}
