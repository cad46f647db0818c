/*
 * Shows gallery files in a two-column grid for the Violet style, on a transparent background with
 * spacing decorations, and requests further pages when the scroll listener reports the bottom. The
 * inherited state (album, paginationResponse, isLoading) and views drive the paging. This class
 * supplies the layout, the toolbar and status bar styling, the adapter and the next-page request.
 */
package com.ralvevex.app10152.fragment.gallery.items

import android.graphics.Color
import android.support.v7.widget.GridLayoutManager

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.gallery.Album
import com.ralvevex.app10152.model.gallery.albumfile.AlbumFile
import com.ralvevex.app10152.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app10152.recycler.adapter.gallery.VioletGalleryPhotoAdapter
import com.ralvevex.app10152.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app10152.recycler.decoration.SpaceBeforeItemsDecoration
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter

class VioletGalleryFilesFragment : BaseGalleryFilesFragment(), RecyclerBottomScrolledListener.BottomScrolledListener {

    private lateinit var adapter: VioletGalleryPhotoAdapter

    override fun getLayoutRes(): Int = R.layout.fragment_gallery_items_violet

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun isAdapterEmpty(): Boolean = adapter.itemCount == 0

    /**
     * Creates the lateinit adapter, so this must run before isAdapterEmpty or displayGalleryFiles.
     */
    override fun intiRecycler() {
        placeholder.setColor(menuController.brandColor)
        adapter = VioletGalleryPhotoAdapter(menuController)
        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = GridLayoutManager(recycler.context, SPAN_COUNT)

        val animationAdapter = AlphaInAnimationAdapter(adapter)
        // With setFirstOnly off, items fade in on every bind, not just the first.
        animationAdapter.setFirstOnly(false)
        recycler.adapter = animationAdapter

        recycler.addOnScrollListener(RecyclerBottomScrolledListener((recycler.layoutManager as GridLayoutManager),
                                                                    this))

        recycler.setBackgroundColor(Color.TRANSPARENT)
        // The same card margin is used before and after items; getDimension returns float pixels
        // that toInt truncates, so 12.6 becomes 12.
        recycler.addItemDecoration(SpaceBeforeItemsDecoration(recycler.resources.getDimension(R.dimen.item_file_violet_card_margin).toInt()))
        recycler.addItemDecoration(SpaceAfterItemsDecoration(recycler.resources.getDimension(R.dimen.item_file_violet_card_margin).toInt()))
        recycler.isVerticalScrollBarEnabled = false
    }

    /**
     * Returns early while loading or once the last page is held. Otherwise it marks loading and
     * shows the spinner, then picks the album request if album is set and the all-items request if
     * not.
     */
    override fun onScrolled() {
        if (isLoading) {
            return
        }
        if (paginationResponse!!.isLast) {
            return
        }

        isLoading = true
        refreshLayout.isRefreshing = true
        // The next page starts after the id of the last loaded file
        if (album != null) {
            presenter.requestAlbumItems(albumId = album!!.id,
                                        id = paginationResponse!!.data.last().id,
                                        count = null,
                                        isPagination = true)
        } else {
            presenter.requestAlbumAllItems(id = paginationResponse!!.data.last().id,
                                           count = null,
                                           isPagination = true)
        }
    }

    /**
     * isPagination lets updateList tell a next page from a fresh load.
     */
    override fun displayGalleryFiles(response: PaginationResponse<AlbumFile>, isPagination: Boolean) {
        adapter.updateList(response.data, isPagination)
    }

    companion object {

        /**
         * Two files per row, where the Substance variant uses three.
         */
        private const val SPAN_COUNT = 2

        /**
         * A null album makes paging use the all-items request.
         */
        @JvmStatic
        fun newInstance(album: Album?): VioletGalleryFilesFragment {
            val fragment = VioletGalleryFilesFragment()
            fragment.arguments = fragment.getArgumentsBundle(album)
            return fragment
        }
    }
}
