/*
 * Supplies the violet theme's gallery: its album, file, pager and comments fragments, the holder
 * for each full-screen pager page, and the text for comment, like and share counts. The fragments
 * are made through their newInstance factories, and the layout and drawable ids are handed back
 * for callers to inflate or show.
 */
package com.ralvevex.app10152.model.template.violet

import android.content.res.Resources
import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.comments.VioletCommentsFragment
import com.ralvevex.app10152.fragment.gallery.albums.VioletGalleryAlbumsFragment
import com.ralvevex.app10152.fragment.gallery.items.VioletGalleryFilesFragment
import com.ralvevex.app10152.fragment.gallery.pager.GalleryPagerFragmentViolet
import com.ralvevex.app10152.model.gallery.Album
import com.ralvevex.app10152.model.gallery.albumfile.AlbumFile
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app10152.recycler.holder.gallery.BaseGalleryPagerViewHolder
import com.ralvevex.app10152.recycler.holder.gallery.template_specific.VioletGalleryPagerViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

class VioletGalleryTemplate : AbstractGalleryTemplate() {

    /**
     * Builds a new fragment on every call. Call it once and keep the result if the same instance is
     * needed twice.
     */
    override fun getGalleryAlbumsFragment(): VioletGalleryAlbumsFragment = VioletGalleryAlbumsFragment.newInstance()

    /**
     * The count is passed twice: once to pick the plural form and once as the format argument.
     * With English resources, 1 picks the "one" form and 5 picks the "other" form, with 5 filled
     * in.
     */
    override fun getCommentString(resources: Resources, amountOfComments: Int): CharSequence? =
            resources.getQuantityString(R.plurals.COMMENT, amountOfComments, amountOfComments)

    override fun getLikeString(resources: Resources, amountOfLikes: Int): CharSequence? {
        return resources.getQuantityString(R.plurals.LIKE, amountOfLikes, amountOfLikes)
    }

    /**
     * Share text does not depend on any count, so a plain string is used.
     */
    override fun getShareString(resources: Resources): CharSequence? = resources.getString(R.string.SHARE)

    /**
     * The position is the index in items of the file to show first. For example, items of size 3
     * with position 2 opens on the last file.
     */
    override fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int): GalleryPagerFragmentViolet {
        return GalleryPagerFragmentViolet.newInstance(items, position)
    }

    override fun createCommentsFragment(galleryItem: AlbumFile): VioletCommentsFragment = VioletCommentsFragment.newInstance(galleryItem)

    /**
     * The album may be null, and it is passed on to the fragment unchanged.
     */
    override fun createGalleryFilesFragment(album: Album?): VioletGalleryFilesFragment = VioletGalleryFilesFragment.newInstance(album)

    override fun createGalleryPagerViewHolder(
            parent: ViewGroup,
            menuController: MenuController,
            onImageZoomListener: (Boolean) -> Unit
    ): BaseGalleryPagerViewHolder {
        // The pager page layout is shared rather than violet-specific. Only the holder class
        // wrapping it is themed.
        val view = parent.inflate(R.layout.item_gallery_pager)
        // The zoom listener is called with a Boolean, which the pager can use to react when the
        // image zoom changes.
        return VioletGalleryPagerViewHolder(view, menuController, onImageZoomListener)
    }

    override fun getGalleryItemRes(): Int = R.layout.item_gallery_album_violet

    override fun getCommentDrawable(): Int = R.drawable.ic_gallery_blueberry_comments
}
