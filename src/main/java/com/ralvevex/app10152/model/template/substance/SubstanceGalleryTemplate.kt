/*
 * Supplies the Substance gallery through fragment factories for albums, album files, the pager and
 * comments, plus the pager view holder and resource ids for album rows and the comment icon. The
 * label methods ignore the Resources argument and return bare counts, so this style shows no words
 * beside the numbers.
 */
package com.ralvevex.app10152.model.template.substance

import android.content.res.Resources
import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.comments.SubstanceCommentsFragment
import com.ralvevex.app10152.fragment.gallery.albums.SubstanceGalleryAlbumsFragment
import com.ralvevex.app10152.fragment.gallery.items.SubstanceGalleryFilesFragment
import com.ralvevex.app10152.fragment.gallery.pager.GalleryPagerFragmentSubstance
import com.ralvevex.app10152.model.gallery.Album
import com.ralvevex.app10152.model.gallery.albumfile.AlbumFile
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app10152.recycler.holder.gallery.BaseGalleryPagerViewHolder
import com.ralvevex.app10152.recycler.holder.gallery.template_specific.SubstanceGalleryPagerViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

class SubstanceGalleryTemplate : AbstractGalleryTemplate() {

    override fun getGalleryAlbumsFragment(): SubstanceGalleryAlbumsFragment {
        return SubstanceGalleryAlbumsFragment.newInstance()
    }

    override fun createCommentsFragment(galleryItem: AlbumFile): SubstanceCommentsFragment {
        return SubstanceCommentsFragment.newInstance(galleryItem)
    }

    /**
     * A null album is passed through to the files fragment unchanged.
     */
    override fun createGalleryFilesFragment(album: Album?): SubstanceGalleryFilesFragment {
        return SubstanceGalleryFilesFragment.newInstance(album)
    }

    /**
     * Converts the count with toString, so 12 comments become the label "12" and no plural string
     * is looked up.
     */
    override fun getCommentString(resources: Resources, amountOfComments: Int): CharSequence? {
        return amountOfComments.toString()
    }

    override fun getLikeString(resources: Resources, amountOfLikes: Int): CharSequence? {
        return amountOfLikes.toString()
    }

    /**
     * Always returns an empty label rather than null.
     */
    override fun getShareString(resources: Resources): CharSequence? {
        return ""
    }

    override fun getCommentDrawable(): Int {
        return R.drawable.ic_gallery_substance_comments
    }

    override fun getGalleryItemRes(): Int {
        return R.layout.item_gallery_album_substance
    }

    /**
     * The list and the start position are forwarded as given, and no bounds check on the position
     * happens here.
     */
    override fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int): GalleryPagerFragmentSubstance {
        return GalleryPagerFragmentSubstance.newInstance(items, position)
    }

    /**
     * Each call inflates a new pager row and hands the Boolean zoom callback to the holder
     * unchanged.
     */
    override fun createGalleryPagerViewHolder(parent: ViewGroup, menuController: MenuController,
                                              onImageZoomListener: (Boolean) -> Unit): BaseGalleryPagerViewHolder {
        return SubstanceGalleryPagerViewHolder(parent.inflate(R.layout.item_gallery_pager), menuController, onImageZoomListener)
    }
}
