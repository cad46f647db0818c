/*
 * Base for fragments that show a paginated list of gallery albums, with pull-to-refresh and
 * infinite scroll. onViewCreated builds a GalleryAlbumsPresenter and sets up the toolbar, recycler
 * and refresh layout, then requests the first page. Scrolling to the bottom requests the next
 * page, guarded by the isLoading and isLast flags. The presenter answers through the success or
 * error callbacks. Subclasses supply the layout and the toolbar styling.
 */
package com.ralvevex.app10152.fragment.gallery.albums

import android.app.Activity
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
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
import com.ralvevex.app10152.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app10152.recycler.adapter.gallery.GalleryAlbumAdapter
import com.ralvevex.app10152.util.extension.android.castActivity
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app10152.util.toast.showErrorToast
import com.ralvevex.app10152.view.PlaceholderView
import com.ralvevex.app10152.view.RecyclerViewWithEmptyPlaceholder
import timber.log.Timber

abstract class BaseGalleryAlbumsFragment : BaseFragment(), GalleryAlbumsContract.View {
    companion object {
        val TAG: String = BaseGalleryAlbumsFragment::class.java.simpleName
    }

    val toolbar: Toolbar by view(this, R.id.toolbar)
    val refreshLayout: SwipeRefreshLayout by view(this, R.id.swipe_refresh)
    val recycler: RecyclerViewWithEmptyPlaceholder by view(this, R.id.recycler)
    val placeholder: PlaceholderView by view(this, R.id.empty_placeholder)

    /**
     * isLoading blocks overlapping requests and is cleared by either callback. isLast comes from
     * the last response and stops further paging.
     */
    private var isLoading: Boolean = false
    private var isLast: Boolean = false

    private lateinit var presenter: GalleryAlbumsContract.Presenter

    private lateinit var adapter: GalleryAlbumAdapter

    protected lateinit var menuController: MenuController

    @LayoutRes abstract fun getLayoutId(): Int

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        Timber.d("onAttach")
        menuController = activity!!.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // The presenter is created here rather than in onAttach, so getPresenter must not be
        // called before the view is created.
        presenter = GalleryAlbumsPresenter(this, menuController)

        initToolbar()
        initRecycler()
        initRefreshLayout()

        // false marks this as a fresh load, so the adapter receives the list as a first page
        // rather than an appended one.
        getAlbumPaginationInfo(false)
    }

    private fun initRecycler() {
        placeholder.setColor(menuController.getBrandColor())

        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)
        recycler.setLayoutManager(LinearLayoutManager(activity))

        adapter = GalleryAlbumAdapter(menuController)
        recycler.setAdapter(adapter)
        // The fragment itself is passed as the listener's callback, and onScrolled below is the
        // override that responds.
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(recycler.getLayoutManager() as LinearLayoutManager, this))
    }

    override fun onScrolled() {
        // Example: with isLast false and isLoading false, one page is requested. Further scroll
        // events are then ignored until a callback clears isLoading.
        if (!isLast && !isLoading) {
            getAlbumPaginationInfo(true)
        }
    }

    private fun getAlbumPaginationInfo(isPagination: Boolean) {
        Timber.d("getFeedPaginationInfo")
        // The first argument is always null from this fragment; isPagination tells the presenter
        // whether this is a refresh or the next page.
        presenter.requestAlbumPaginationInfo(null, isPagination)
        refreshLayout.setRefreshing(true)
        isLoading = true
    }

    private fun initRefreshLayout() {
        refreshLayout.setColorSchemeColors(menuController.getBrandColor())
        refreshLayout.setOnRefreshListener(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // A null or empty server title falls back to the PHOTO_GALLERY string.
        toolbar.title = presenter.serverTitle().takeIfNotNullNorEmpty()
                ?: getString(R.string.PHOTO_GALLERY)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the spinner so it is not left animating while the fragment is paused.
        refreshLayout.setRefreshing(false)
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRefresh() {
        // A pull-to-refresh reloads from the first page, not the next page.
        getAlbumPaginationInfo(false)
    }

    override fun onAlbumsPaginationInfoRequestSuccess(response: PaginationResponse<Album>, isPagination: Boolean) {
        Timber.d("onAlbumsPaginationInfoRequestSuccess")

        refreshLayout.setRefreshing(false)
        isLoading = false

        isLast = response.isLast()
        val values = response.data
        // An empty or null page leaves the adapter untouched and shows the placeholder text
        // instead.
        if (values != null && !values.isEmpty()) {
            adapter.updateList(values, isPagination)
        } else {
            placeholder.showText()
        }
    }

    override fun onAlbumsPaginationInfoRequestError(@StringRes errorId: Int?, errorMsg: String) {
        Timber.d("onAlbumsPaginationInfoRequestError")
        refreshLayout.setRefreshing(false)
        isLoading = false

        // The placeholder text appears only when nothing has loaded yet; a failed later page keeps
        // the existing albums visible, and the toast is shown in both cases.
        if (adapter.isEmpty) {
            placeholder.showText()
        }
        context!!.showErrorToast(errorId, errorMsg)
    }

    internal abstract fun initToolbar()

    override fun isDrawerEnabled(): Boolean {
        return true
    }

    override fun getPresenter(): BasePresenter? {
        return presenter
    }
}
