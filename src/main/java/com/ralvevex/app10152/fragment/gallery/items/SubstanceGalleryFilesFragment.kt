/*
 * Shows gallery files in a three-column grid for the Substance style and requests further pages
 * when the scroll listener reports the bottom. The inherited state (album, paginationResponse,
 * isLoading) and the inherited views drive the paging. This class supplies the layout, the
 * toolbar, the adapter and the next-page request, and it feeds each received page to its adapter.
 */
package com.ralvevex.app10152.fragment.gallery.items

import android.support.v7.widget.GridLayoutManager

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.gallery.Album
import com.ralvevex.app10152.model.gallery.albumfile.AlbumFile
import com.ralvevex.app10152.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app10152.recycler.adapter.gallery.SubstanceGalleryPhotoAdapter
import com.ralvevex.app10152.util.initSubstanceToolbar
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.view.substance.SubstanceToolbarLayout

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter

class SubstanceGalleryFilesFragment : BaseGalleryFilesFragment(), RecyclerBottomScrolledListener.BottomScrolledListener {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    private lateinit var adapter: SubstanceGalleryPhotoAdapter

    override fun getLayoutRes(): Int = R.layout.fragment_gallery_items_substance

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun isAdapterEmpty(): Boolean = adapter.itemCount == 0

    /**
     * Creates the lateinit adapter, so this must run before isAdapterEmpty or displayGalleryFiles,
     * which both read it.
     */
    override fun intiRecycler() {
        placeholder.setColor(menuController.brandColor)
        adapter = SubstanceGalleryPhotoAdapter(menuController)
        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = GridLayoutManager(recycler.context, SPAN_COUNT)

        val animationAdapter = AlphaInAnimationAdapter(adapter)
        // With setFirstOnly off, items fade in on every bind, not just the first time.
        animationAdapter.setFirstOnly(false)
        recycler.adapter = animationAdapter

        // The cast depends on the GridLayoutManager assigned above; the listener reports back
        // through onScrolled.
        recycler.addOnScrollListener(RecyclerBottomScrolledListener((recycler.layoutManager as GridLayoutManager),
                                                                    this))
    }

    /**
     * Returns early while a load is in flight or once the last page is held. Otherwise it marks
     * loading and shows the refresh spinner, then requests from the album if one is set, or from
     * all albums when album is null, with count left null.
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
     * isPagination is passed through so updateList can tell a next page from a fresh load.
     */
    override fun displayGalleryFiles(response: PaginationResponse<AlbumFile>, isPagination: Boolean) {
        adapter.updateList(response.data, isPagination)
    }

    companion object {

        /**
         * Three files per grid row.
         */
        private const val SPAN_COUNT = 3

        /**
         * album may be null, which makes paging use the all-items request.
         */
        @JvmStatic
        fun newInstance(album: Album?): SubstanceGalleryFilesFragment {
            val fragment = SubstanceGalleryFilesFragment()
            fragment.arguments = fragment.getArgumentsBundle(album)
            return fragment
        }
    }
}
