/*
 * Connects the gallery files view to the network layer. The two request methods ask the
 * RequestManager, taken from the MenuController, for a page of album files, either for one album
 * or across all albums. Each hands the page or the error back to the view. isPagination is not
 * read here; it is only carried through to the success callback so the view can tell a first load
 * from a next page. The presenter also supplies the gallery's menu title and random item heights
 * for staggered layouts.
 */
package com.ralvevex.app10152.fragment.gallery.items

import android.content.res.Resources
import android.support.annotation.StringRes
import android.view.ViewGroup

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.component.MenuConfigStorage
import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.gallery.albumfile.AlbumFile
import com.ralvevex.app10152.model.settings.NavigationItem
import com.ralvevex.app10152.util.randomPxSize

class GalleryFilesPresenter constructor(view: GalleryFilesContract.View, menuController: MenuController) : GalleryFilesContract.Presenter() {

    private val view: GalleryFilesContract.View

    private val requestManager: RequestManager

    private val menuConfigStorage: MenuConfigStorage

    /**
     * Both collaborators are fetched once, at construction, and every later request reuses them.
     */
    init {
        this.view = view
        menuConfigStorage = menuController.menuConfigStorage()
        requestManager = menuController.requestManager
    }

    /**
     * albumId selects the album, while id and count go to the request unchanged; the fragments
     * page by passing the last loaded file's id with a null count.
     */
    override fun requestAlbumItems(albumId: Int?, id: Int?, count: Int?, isPagination: Boolean) {
        addSubscription(requestManager.getGalleryAlbumItems(albumId,
                                                            id,
                                                            count,
                                                            object : ResponseSubscriber<PaginationResponse<AlbumFile>>() {

            override fun onSuccess(response: PaginationResponse<AlbumFile>) {
                view.onAlbumFilesPaginationInfoRequestSuccess(response, isPagination)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                view.onRequestError(errorId, errorMsg!!)
            }
        }))
    }

    override fun requestAlbumAllItems(id: Int?, count: Int?, isPagination: Boolean) {
        addSubscription(requestManager.getGalleryAlbumAllItems(id,
                                                               count,
                                                               object : ResponseSubscriber<PaginationResponse<AlbumFile>>() {

            override fun onSuccess(response: PaginationResponse<AlbumFile>) {
                view.onAlbumFilesPaginationInfoRequestSuccess(response, isPagination)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                view.onRequestError(errorId, errorMsg!!)
            }
        }))
    }

    /**
     * The result may be null, so callers must handle a missing gallery title.
     */
    override fun serverTitle(): String? = menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.GALLERY)

    /**
     * Builds count params that all share itemWidth, each with a height from randomPxSize using
     * bounds 85 and 180. For example, count 3 and width 200 give three params of width 200 with
     * independently drawn heights, and count 0 gives an empty list.
     */
    override fun generateStaggeredItemSizes(resources: Resources, count: Int, itemWidth: Int): List<ViewGroup.LayoutParams> {
        val itemSizes: MutableList<ViewGroup.LayoutParams> = ArrayList()
        repeat(count) {
            val randomSize = randomPxSize(resources, 85, 180)
            itemSizes.add(ViewGroup.LayoutParams(itemWidth, randomSize))
        }
        return itemSizes
    }
}
