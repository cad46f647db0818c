/*
 * Blueberry version of the gallery template: it gives the album row layout, comment icon,
 * localized comment, like and share labels, and creates the album list, album files, fullscreen
 * pager and comments fragments along with the pager's page holder. The pager fragment and its page
 * holder are the Essential variants rather than Blueberry ones.
 */
package com.ralvevex.app10152.model.template.blueberry

import android.content.res.Resources
import android.view.ViewGroup
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.comments.BlueberryCommentsFragment
import com.ralvevex.app10152.fragment.gallery.albums.BlueberryGalleryAlbumsFragment
import com.ralvevex.app10152.fragment.gallery.items.BlueberryGalleryFilesFragment
import com.ralvevex.app10152.fragment.gallery.pager.GalleryPagerFragmentEssential
import com.ralvevex.app10152.model.gallery.Album
import com.ralvevex.app10152.model.gallery.albumfile.AlbumFile
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app10152.recycler.holder.gallery.BaseGalleryPagerViewHolder
import com.ralvevex.app10152.recycler.holder.gallery.template_specific.EssentialGalleryPagerViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

class BlueberryGalleryTemplate : AbstractGalleryTemplate() {

    override fun getGalleryItemRes() = R.layout.item_gallery_album_blueberry

    override fun getCommentDrawable() = R.drawable.ic_gallery_blueberry_comments

    /**
     * The count both picks the plural form and fills the placeholder, so in English 1 selects the
     * singular COMMENT form and 5 the plural one, each showing the number; likes work the same
     * way.
     */
    override fun getCommentString(resources: Resources, amountOfComments: Int): CharSequence? =
            resources.getQuantityString(R.plurals.COMMENT, amountOfComments, amountOfComments)

    override fun getLikeString(resources: Resources, amountOfLikes: Int): CharSequence? =
            resources.getQuantityString(R.plurals.LIKE, amountOfLikes, amountOfLikes)

    override fun getShareString(resources: Resources): CharSequence? = resources.getString(R.string.SHARE)

    override fun getGalleryAlbumsFragment() = BlueberryGalleryAlbumsFragment.newInstance()

    /**
     * A null album is forwarded unchanged to the files fragment.
     */
    override fun createGalleryFilesFragment(album: Album?) = BlueberryGalleryFilesFragment.newInstance(album)

    override fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int) =
            GalleryPagerFragmentEssential.newInstance(items, position)

    /**
     * The zoom callback, which takes a Boolean, is passed unchanged to the page holder.
     */
    override fun createGalleryPagerViewHolder(parent: ViewGroup, menuController: MenuController, onImageZoomListener: (Boolean) -> Unit): BaseGalleryPagerViewHolder {
        val view = parent.inflate(R.layout.item_gallery_pager)
        return EssentialGalleryPagerViewHolder(view, menuController, onImageZoomListener)
    }

    override fun createCommentsFragment(galleryItem: AlbumFile) = BlueberryCommentsFragment.newInstance(galleryItem)

}
