/*
 * Fills the three style hooks of BaseGalleryPagerViewHolder for the Substance template. It returns
 * the same values as the Essential holder: the brand color for played, grey for the time duration,
 * and the semi-transparent scrubber.
 */
package com.ralvevex.app10152.recycler.holder.gallery.template_specific

import android.support.v4.content.ContextCompat
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.recycler.holder.gallery.BaseGalleryPagerViewHolder

class SubstanceGalleryPagerViewHolder(root: View, menuController: MenuController, onImageZoomListener: (Boolean) -> Unit):
        BaseGalleryPagerViewHolder(root, menuController, onImageZoomListener) {

    override fun getPlayedColor(): Int = menuController.getBrandColor()
    override fun getTimeDurationColor(): Int = ContextCompat.getColor(root.context, R.color.text_grey_500)
    override fun getScrubberDrawableId(): Int = R.drawable.semi_transparent_time_bar_scrubber
}
