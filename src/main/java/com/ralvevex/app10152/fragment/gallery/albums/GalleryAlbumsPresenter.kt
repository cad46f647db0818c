/*
 * Loads gallery albums one page at a time through the request manager and passes results back to
 * the view. A fresh load sends no cursor. A pagination load sends the id of the last album
 * received so far. Each successful non-empty response moves that cursor before the view is
 * notified, so the next page call continues from it. Each request is registered with
 * addSubscription from the base presenter.
 */
package com.ralvevex.app10152.fragment.gallery.albums

import android.support.annotation.StringRes

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.component.MenuConfigStorage
import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.gallery.Album
import com.ralvevex.app10152.model.settings.NavigationItem

import timber.log.Timber

class GalleryAlbumsPresenter(
                private val view: GalleryAlbumsContract.View,
                menuController: MenuController
) : GalleryAlbumsContract.Presenter() {

    private val menuConfigStorage: MenuConfigStorage = menuController.menuConfigStorage()
    private val requestManager: RequestManager = menuController.requestManager
    /**
     * Stays null until a non-empty page arrives, so a pagination request made before then sends
     * null, exactly like a fresh load.
     */
    private var lastId: Int? = null

    override fun requestAlbumPaginationInfo(count: Int?, isPagination: Boolean) {
        Timber.d("requestAlbumPaginationInfo")
        // A refresh sends null but does not clear lastId. The cursor is replaced only when the
        // refreshed response carries albums.
        addSubscription(requestManager.getGalleryAlbums(if (isPagination) lastId else null, count, object : ResponseSubscriber<PaginationResponse<Album>>() {

            override fun onSuccess(response: PaginationResponse<Album>) {
                Timber.d("requestAlbumPaginationInfo, onSuccess")
                // Remember the last album id as the cursor for the next page
                response.data?.takeIf { it.isNotEmpty() }?.let {
                    lastId = it.last().id
                }
                view.onAlbumsPaginationInfoRequestSuccess(response, isPagination)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                view.onAlbumsPaginationInfoRequestError(errorId, errorMsg!!)
            }

        }))
    }

    /**
     * Uses the title configured for the GALLERY navigation item and returns null when
     * menuConfigStorage finds none.
     */
    override fun serverTitle(): String? {
        return menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.GALLERY)
    }

}
