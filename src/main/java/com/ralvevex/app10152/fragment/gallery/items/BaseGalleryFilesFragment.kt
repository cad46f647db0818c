/*
 * Shows a paginated list of album files, either for the single album passed in the arguments or
 * for all items when no album is given. The host activity supplies the menu controller in
 * onAttach; onViewCreated then builds the presenter with it, runs the subclass hooks for toolbar
 * and recycler, sets up pull-to-refresh and asks for the first page. The presenter answers through
 * the success and error callbacks, which stop the spinner, clear the loading flag and store or
 * clear the latest page. Subclasses use that stored page to request the next one while scrolling.
 */
package com.ralvevex.app10152.fragment.gallery.items

import android.app.Activity
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BaseFragment
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.gallery.Album
import com.ralvevex.app10152.model.gallery.albumfile.AlbumFile
import com.ralvevex.app10152.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app10152.util.extension.android.castActivity
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.toast.showErrorToast
import com.ralvevex.app10152.view.PlaceholderView
import com.ralvevex.app10152.view.RecyclerViewWithEmptyPlaceholder
import timber.log.Timber

abstract class BaseGalleryFilesFragment : BaseFragment(), GalleryFilesContract.View {

    protected val statusBar: View by view(2131297302)
    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val recycler: RecyclerViewWithEmptyPlaceholder by view(2131297131)
    protected val placeholder: PlaceholderView by view(R.id.empty_placeholder)
    /**
     * A null album selects all-items mode, which changes the request method, the toolbar title and
     * whether the drawer is enabled.
     */
    protected var album: Album? = null
    /**
     * Latest page received; subclasses read its isLast flag and the id of its last item to ask for
     * the next page, and it is reset to null on error.
     */
    protected var paginationResponse: PaginationResponse<AlbumFile>? = null
    /**
     * Keeps a second next-page request from being sent while one is in flight; subclasses set it
     * and both presenter callbacks clear it.
     */
    protected var isLoading = false

    /**
     * Assigned only in onViewCreated, so calling getPresenter earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var presenter: GalleryFilesContract.Presenter
    protected lateinit var menuController: MenuController

    companion object {
        @JvmStatic
        val TAG = BaseGalleryFilesFragment::class.java.simpleName!!

        private const val ALBUM_EXTRA = "ALBUM_EXTRA"
    }

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        Timber.d("onAttach")
        // Must run before onViewCreated, which passes this controller to the presenter and uses it
        // for the refresh colours.
        menuController = activity!!.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Stays null when there are no arguments or no album in them, which gives all-items mode.
        album = arguments?.getParcelable(ALBUM_EXTRA)
        // Created before the first request below is sent.
        presenter = GalleryFilesPresenter(this, menuController)
        initToolbar()
        intiRecycler()
        initRefreshLayout()
        album?.let {
            // First page: no cursor and isPagination false, unlike the scroll-triggered requests
            // in subclasses.
            presenter.requestAlbumItems(it.id, null, null, false)
        } ?: run {
            presenter.requestAlbumAllItems(null, null, false)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        album?.let {
            toolbar.title = it.name
        } ?: run {
            // With no album, the server title is used unless it is empty, otherwise the fixed
            // gallery string.
            toolbar.title = presenter.serverTitle().takeIfNotNullNorEmpty() ?: getString(R.string.PHOTO_GALLERY)
        }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Clears the spinner and its animation so it is not left running after the fragment
        // pauses.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        refreshLayout.isRefreshing = true
        // Reloads from the first page with isPagination false, exactly as in onViewCreated.
        if (album != null) {
            presenter.requestAlbumItems(album!!.id, null, null, false)
        } else {
            presenter.requestAlbumAllItems(null, null, false)
        }
    }

    private fun initRefreshLayout(): SwipeRefreshLayout {
        refreshLayout.setColorSchemeColors(menuController.getBrandColor())
        refreshLayout.setOnRefreshListener(this)
        return refreshLayout
    }

    /**
     * Empty or null data shows the placeholder text instead of calling the subclass.
     */
    override fun onAlbumFilesPaginationInfoRequestSuccess(response: PaginationResponse<AlbumFile>, isPagination: Boolean) {
        Timber.d("onAlbumFilesPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        paginationResponse = response
        if (response.data != null && !response.data.isEmpty()) {
            displayGalleryFiles(response, isPagination)
        } else {
            placeholder.showText()
        }
    }

    override fun onRequestError(@StringRes errorId: Int?, errorMsg: String) {
        Timber.e("onRequestError")
        refreshLayout.isRefreshing = false
        isLoading = false
        // Placeholder appears only if nothing is shown yet; already loaded items stay visible.
        if (isAdapterEmpty()) {
            placeholder.showText()
        }
        showErrorToast(context!!, errorId, errorMsg)
        // With no stored page, the check paginationResponse?.isLast == false gives false, so
        // scrolling stops requesting pages until a later load succeeds.
        paginationResponse = null
    }

    abstract fun isAdapterEmpty(): Boolean

    abstract fun initToolbar()

    protected abstract fun intiRecycler()

    abstract fun displayGalleryFiles(response: PaginationResponse<AlbumFile>, isPagination: Boolean)

    @LayoutRes
    abstract fun getLayoutRes(): Int

    /**
     * Used by subclass factories; a null album is stored as-is and gives all-items mode later.
     */
    protected fun getArgumentsBundle(album: Album?): Bundle {
        val argBundle = Bundle()
        argBundle.putParcelable(ALBUM_EXTRA, album)
        return argBundle
    }

    /**
     * The drawer is available only in all-items mode, not inside a single album.
     */
    override fun isDrawerEnabled(): Boolean {
        return album == null
    }
}
