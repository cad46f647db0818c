/*
 * A gallery pager variant with its own layout and a close button in place of the inherited action
 * bar setup; newInstance builds its arguments the same way as the other variants.
 */
package com.ralvevex.app10152.fragment.gallery.pager

import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.gallery.albumfile.AlbumFile
import com.ralvevex.app10152.util.extension.android.view

import kotlin.jvm.JvmStatic

class GalleryPagerFragmentViolet : BaseGalleryPagerFragment() {

    val closeButton by view<View>(R.id.closeButton)

    /**
     * Replaces the base action bar setup entirely: tapping the close button goes back through the
     * menu controller's navigation controller instead.
     */
    override fun initActionBar() {
        closeButton.setOnClickListener {
            menuController.navigationController.goBack()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_gallery_item_pager_violet
    }

    companion object {

        @JvmStatic
        fun newInstance(items: List<AlbumFile>, pos: Int): GalleryPagerFragmentViolet {
            val galleryPagerFragment = GalleryPagerFragmentViolet()
            galleryPagerFragment.arguments = createArguments(items, pos)
            return galleryPagerFragment
        }
    }
}
