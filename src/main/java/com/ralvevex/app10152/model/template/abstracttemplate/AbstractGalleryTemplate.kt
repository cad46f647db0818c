/*
 * Declares the gallery's factory and styling contract. A subclass supplies the pager, files,
 * albums and comments fragments, the pager's view holder, the like, comment and share labels, and
 * a comment icon and item layout. Album and file models flow in from callers, and the template
 * decides which concrete screens render them.
 */
package com.ralvevex.app10152.model.template.abstracttemplate

import android.content.res.Resources
import android.support.annotation.DrawableRes
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.view.ViewGroup
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.comments.BaseCommentsFragment
import com.ralvevex.app10152.fragment.gallery.items.BaseGalleryFilesFragment
import com.ralvevex.app10152.fragment.gallery.pager.BaseGalleryPagerFragment
import com.ralvevex.app10152.model.gallery.Album
import com.ralvevex.app10152.model.gallery.albumfile.AlbumFile
import com.ralvevex.app10152.recycler.holder.gallery.BaseGalleryPagerViewHolder

abstract class AbstractGalleryTemplate {

    /**
     * position indexes into items and selects the page shown first, so it should lie in 0 until
     * items.size.
     */
    abstract fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int): BaseGalleryPagerFragment

    /**
     * album is nullable, so overrides must handle being called with no album.
     */
    abstract fun createGalleryFilesFragment(album: Album?): BaseGalleryFilesFragment

    /**
     * The holder reports zoom changes through the lambda with true or false, letting the owner
     * react, for example by stopping paging.
     */
    abstract fun createGalleryPagerViewHolder(parent: ViewGroup, menuController: MenuController,
                                              onImageZoomListener: ((zoomed: Boolean) -> Unit)): BaseGalleryPagerViewHolder

    abstract fun getGalleryAlbumsFragment(): Fragment

    abstract fun createCommentsFragment(galleryItem: AlbumFile): BaseCommentsFragment

    /**
     * The like, comment and share labels may be null, so callers must handle a missing label.
     */
    abstract fun getLikeString(resources: Resources, amountOfLikes: Int): CharSequence?

    abstract fun getCommentString(resources: Resources, amountOfComments: Int): CharSequence?

    abstract fun getShareString(resources: Resources): CharSequence?

    @DrawableRes
    abstract fun getCommentDrawable(): Int

    @LayoutRes
    abstract fun getGalleryItemRes(): Int
}
