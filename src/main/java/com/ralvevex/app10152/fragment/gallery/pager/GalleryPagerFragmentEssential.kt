/*
 * A gallery pager variant that supplies only its layout and takes all paging and behaviour from
 * BaseGalleryPagerFragment. newInstance attaches the item list and start position through the
 * shared createArguments helper.
 */
package com.ralvevex.app10152.fragment.gallery.pager

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.gallery.albumfile.AlbumFile

import kotlin.jvm.JvmStatic

class GalleryPagerFragmentEssential : BaseGalleryPagerFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_gallery_item_pager
    }

    companion object {

        @JvmStatic
        fun newInstance(items: List<AlbumFile>, pos: Int): GalleryPagerFragmentEssential {
            val galleryPagerFragment = GalleryPagerFragmentEssential()
            galleryPagerFragment.arguments = createArguments(items, pos)
            return galleryPagerFragment
        }
    }
}
