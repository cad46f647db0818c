/*
 * Blueberry video screen: the played bar uses the host's brand colour, the time labels use grey,
 * and the scrubber uses the semi-transparent drawable.
 */
package com.ralvevex.app10152.fragment.gallery.fullscreengalleryvideo

import android.support.v4.content.ContextCompat

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.file.geekFile.GeekFile

class BlueberryGalleryVideoFragment : BaseFullscreenGalleryVideoFragment() {

    companion object {
        @JvmStatic
        fun newInstance(geekFile: GeekFile) = BlueberryGalleryVideoFragment().apply {
            // Assigned before the fragment is attached, so the base onCreate can read the file
            // back from the arguments.
            arguments = getBundle(geekFile)
        }
    }

    override fun getPlayedColor() = baseContract.brandColor

    override fun getTimeDurationColor() = ContextCompat.getColor(context!!, R.color.text_grey_500)

    override fun getScrubberDrawableId() = R.drawable.semi_transparent_time_bar_scrubber

}
