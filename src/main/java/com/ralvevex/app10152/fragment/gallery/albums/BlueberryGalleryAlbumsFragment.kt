/*
 * Blueberry-styled album list. It supplies its own layout and styles the toolbar together with a
 * status bar view from that layout, using the brand colors from menuController.
 */
package com.ralvevex.app10152.fragment.gallery.albums

import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app10152.util.extension.android.view

class BlueberryGalleryAlbumsFragment : BaseGalleryAlbumsFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): BlueberryGalleryAlbumsFragment {
            return BlueberryGalleryAlbumsFragment()
        }
    }

    /**
     * Must exist in fragment_gallery_albums_blueberry, because initToolbar passes it for styling.
     */
    val statusBar: View by view(this, R.id.statusBar)

    override fun getLayoutId(): Int = R.layout.fragment_gallery_albums_blueberry

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }
}
