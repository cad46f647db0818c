/*
 * Violet-styled album list. It supplies its own layout, styles the toolbar together with a
 * status-bar view from that layout, and adds spacing before the list items.
 */
package com.ralvevex.app10152.fragment.gallery.albums

import android.os.Bundle
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.recycler.decoration.SpaceBeforeItemsDecoration
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app10152.util.extension.android.view

class VioletGalleryAlbumsFragment : BaseGalleryAlbumsFragment() {

    companion object {

        @JvmStatic
        fun newInstance() = VioletGalleryAlbumsFragment()

    }

    override fun getLayoutId() = R.layout.fragment_gallery_albums_violet
    private val statusBar by view<View>(R.id.status_bar)

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // super must run first so the base fragment has set up recycler. getDimension returns
        // pixels as a Float and toInt truncates it, so 12.75 becomes a 12-pixel gap.
        recycler.addItemDecoration(SpaceBeforeItemsDecoration(resources.getDimension(R.dimen.item_album_violet_card_margin).toInt()))
    }

}
