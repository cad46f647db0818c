/*
 * Contract between the album-list screen and its presenter. The view receives each page of albums
 * or an error, and through the interfaces it extends also handles pull-to-refresh, reaching the
 * bottom of the list and drawer options. The presenter loads pages and supplies the screen title.
 */
package com.ralvevex.app10152.fragment.gallery.albums

import android.support.annotation.StringRes
import android.support.v4.widget.SwipeRefreshLayout

import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.gallery.Album
import com.ralvevex.app10152.recycler.RecyclerBottomScrolledListener

interface GalleryAlbumsContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener, RecyclerBottomScrolledListener.BottomScrolledListener {
        fun onAlbumsPaginationInfoRequestSuccess(response: PaginationResponse<Album>, isPagination: Boolean)
        fun onAlbumsPaginationInfoRequestError(@StringRes errorId: Int?, errorMsg: String)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * The presenter implementation reads isPagination as "continue after the last album
         * already received" and false as "load from the start".
         */
        abstract fun requestAlbumPaginationInfo(count: Int?, isPagination: Boolean)
        abstract fun serverTitle(): String?
    }

}
