/*
 * Violet video screen: both the played bar and the time text use the brand colour, and the
 * scrubber uses the outline drawable.
 */
package com.ralvevex.app10152.fragment.gallery.fullscreengalleryvideo

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.file.geekFile.GeekFile

class VioletGalleryVideoFragment : BaseFullscreenGalleryVideoFragment() {

    companion object {
        @JvmStatic
        fun newInstance(geekFile: GeekFile) = VioletGalleryVideoFragment().apply {
            arguments = getBundle(geekFile)
        }
    }

    /**
     * baseContract is set in the base onCreate, before these getters are called during
     * onViewCreated.
     */
    override fun getPlayedColor() = baseContract.brandColor

    override fun getTimeDurationColor() = baseContract.brandColor

    override fun getScrubberDrawableId() = R.drawable.outline_time_bar_scrubber

}
