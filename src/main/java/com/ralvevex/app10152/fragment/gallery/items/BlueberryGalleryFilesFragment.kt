/*
 * Shows the album files in a three-column vertical staggered grid. After the base setup it sets
 * each item's width to one third of the screen width. Each page goes to displayGalleryFiles, which
 * asks the presenter for one layout size per item and keeps those sizes until the item count
 * changes. The scroll listener asks for the next page when the last adapter item becomes fully
 * visible, passing the id of the last file on the current page. It does this only when no load is
 * running and the stored page says more pages remain.
 */
package com.ralvevex.app10152.fragment.gallery.items

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.view.ViewGroup
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.gallery.Album
import com.ralvevex.app10152.model.gallery.albumfile.AlbumFile
import com.ralvevex.app10152.recycler.adapter.gallery.BlueberryGalleryPhotoAdapter
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app10152.util.extension.android.getScreenWidth
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter
import kotlin.jvm.JvmStatic

class BlueberryGalleryFilesFragment : BaseGalleryFilesFragment() {

    companion object {
        /**
         * Number of grid columns, also used as the divisor for item width.
         */
        private const val SPAN_COUNT: Int = 3

        @JvmStatic
        fun newInstance(album: Album?): BlueberryGalleryFilesFragment {
            val fragment = BlueberryGalleryFilesFragment()
            fragment.arguments = fragment.getArgumentsBundle(album)
            return fragment
        }
    }

    /**
     * Remains 0 until onViewCreated; e.g. a 1080 px wide screen gives 360.
     */
    private var itemWidth: Int = 0
    /**
     * Holds one layout size per item and is reused while the item count stays the same.
     */
    private val staggeredItemSizes = ArrayList<ViewGroup.LayoutParams>()

    private lateinit var layoutManager: StaggeredGridLayoutManager
    private lateinit var adapter: BlueberryGalleryPhotoAdapter

    override fun isAdapterEmpty(): Boolean {
        return adapter.isEmpty
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base class has already sent the first request; integer division, so 1081
        // px also gives 360.
        itemWidth = getScreenWidth(activity!!) / SPAN_COUNT
    }

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun intiRecycler() {
        placeholder.setColor(menuController.getBrandColor())
        layoutManager = StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL)
        adapter = BlueberryGalleryPhotoAdapter(menuController)
        with(recycler) {
            setHasFixedSize(true)
            setEmptyView(placeholder)
            setLayoutManager(this@BlueberryGalleryFilesFragment.layoutManager)
            // setFirstOnly(false) makes items fade in each time they are bound, not only the first
            // time.
            val animationAdapter = AlphaInAnimationAdapter(this@BlueberryGalleryFilesFragment.adapter).apply { setFirstOnly(false) }
            setAdapter(animationAdapter)
            // The listener property is initialised when the fragment is constructed, so it exists
            // here.
            addOnScrollListener(listener)
        }
    }

    override fun displayGalleryFiles(response: PaginationResponse<AlbumFile>, isPagination: Boolean) {
        val list = response.data
        val listSize = list.size
        // Example: a 20-item response after a 20-item one reuses the cached sizes; a 25-item
        // response discards them and generates 25 new ones.
        if (listSize != staggeredItemSizes.size) {
            staggeredItemSizes.clear()
            staggeredItemSizes.addAll(presenter.generateStaggeredItemSizes(resources, listSize, itemWidth))
        }
        adapter.updateList(list, staggeredItemSizes, isPagination)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_gallery_items_blueberry
    }

    // Requests the next page once the last item becomes fully visible
    val listener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Passing null lets the layout manager allocate the array, one entry per column; the
            // largest entry is the furthest item that is fully visible.
            val lastVisibleItemIndexes = layoutManager.findLastCompletelyVisibleItemPositions(null)
            val lastVisibleItem = lastVisibleItemIndexes.max()
            val adapterLastItemIndex = adapter.getItemCount() - 1
            // Example: with 30 items, position 29 fully visible, nothing loading and isLast false,
            // the next page is requested.
            if (!isLoading && paginationResponse?.isLast == false && lastVisibleItem != null && lastVisibleItem == adapterLastItemIndex) {
                isLoading = true
                refreshLayout.isRefreshing = true
                album?.let {
                    // The id of the last file on the current page serves as the cursor, with
                    // isPagination true.
                    presenter.requestAlbumItems(it.id, paginationResponse!!.data.last().id, null, true)
                } ?: run {
                    presenter.requestAlbumAllItems(paginationResponse!!.data.last().id, null, true)
                }
            }
        }
    }
}
