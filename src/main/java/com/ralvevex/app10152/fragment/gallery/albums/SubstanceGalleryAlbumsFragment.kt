/*
 * Substance-styled album list: it supplies its own layout and builds the toolbar from the base
 * fragment's toolbar together with the SubstanceToolbarLayout that this layout contains.
 */
package com.ralvevex.app10152.fragment.gallery.albums

import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.initSubstanceToolbar
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.view.substance.SubstanceToolbarLayout

class SubstanceGalleryAlbumsFragment : BaseGalleryAlbumsFragment() {

    companion object {

        @JvmStatic
        fun newInstance() = SubstanceGalleryAlbumsFragment()

    }

    override fun getLayoutId() = R.layout.fragment_gallery_albums_substance
    val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

}
