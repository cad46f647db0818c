/*
 * Shows booking categories in a swipe-to-refresh list. Once the view exists, it builds a presenter
 * from the host MenuController, sets up the list, placeholder and refresh colours, and then asks
 * for categories. The presenter calls back with success or error. Both stop the spinner and switch
 * the flipper to the list, and success hands only visible categories to the adapter. Subclasses
 * pick the layout and how the title is shown, and onResume sets that title from the server title
 * or a fallback string.
 */
package com.ralvevex.app10152.fragment.booking.category

import android.app.Activity
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BaseFragment
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.model.booking.BookingCategory
import com.ralvevex.app10152.recycler.adapter.booking.category.BookingCategoryAdapter
import com.ralvevex.app10152.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app10152.util.extension.android.castActivity
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.toast.showErrorToast
import com.ralvevex.app10152.view.PlaceholderView
import com.ralvevex.app10152.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseBookingCategoryFragment : BaseFragment(), BookingCategoryContract.View {

    /**
     * Each view is looked up by id, so every layout returned by getLayoutRes must contain all of
     * these ids.
     */
    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val viewFlipper: ViewFlipper by view(R.id.category_view_flipper)
    protected val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    protected val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    /**
     * Created in onViewCreated, so onResume, onRefresh and getPresenter depend on the view having
     * been created first.
     */
    protected lateinit var presenter: BookingCategoryContract.Presenter
    /**
     * Set in onAttach from the host activity, which must implement MenuController, before
     * onViewCreated uses it for the presenter, colours and adapter.
     */
    protected lateinit var menuController: MenuController
    private lateinit var recyclerAdapter: BookingCategoryAdapter

    abstract fun getLayoutRes(): Int

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Timber.d("onAttach")
        menuController = activity.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // A new presenter is made each time the view is created, and the request at the end of
        // this method runs again for it.
        presenter = BookingCategoryPresenter(this, menuController)
        placeholder.setColor(menuController.getBrandColor())
        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)
        recycler.setLayoutManager(LinearLayoutManager(activity))
        recyclerAdapter = BookingCategoryAdapter(menuController)
        recycler.setAdapter(recyclerAdapter)
        refreshLayout.setColorSchemeColors(*intArrayOf(menuController.getBrandColor()))
        // The fragment is the refresh listener through the contract's View interface, so a pull
        // gesture calls onRefresh.
        refreshLayout.setOnRefreshListener(this)
        // The request comes last, after the adapter is assigned, so a result callback finds
        // recyclerAdapter initialised.
        presenter.requestBookingCategories()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val serverTitle = presenter.serverTitle()
        val defaultTitle = getString(R.string.CATEGORIES)
        // The server title is used unless takeIfNotNullNorEmpty gives null, in which case the
        // CATEGORIES string resource is shown.
        val title = serverTitle.takeIfNotNullNorEmpty() ?: defaultTitle
        setToolbarTitle(title)
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestBookingCategories()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Clears the spinner and its animation when the screen pauses, so a refresh started
        // earlier does not stay on screen.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRequestBookingCategoriesSuccess(bookingCategories: MutableList<BookingCategory>) {
        Timber.d("onRequestBookingCategoriesSuccess")
        refreshLayout.isRefreshing = false
        // Both success and error switch to child 1, so earlier flipper children show only until
        // the first response arrives.
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        // Hidden categories are dropped. For example, five categories with two not visible give
        // three rows, and if all are hidden the adapter gets an empty list.
        val visibleCategories = bookingCategories.filter { it.isVisible }
        recyclerAdapter.setBookingCategories(visibleCategories)
    }

    override fun onRequestBookingCategoriesError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingCategoriesError")
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        // context is forced non-null here, so the fragment must still be attached when the error
        // arrives.
        showErrorToast(context!!, errorId, errorMsg)
    }

    abstract fun setToolbarTitle(title: String)

    override fun isDrawerEnabled(): Boolean {
        return true
    }

    override fun getPresenter(): BasePresenter = presenter

    companion object {
        @JvmStatic
        val TAG = "BaseBookingCategoryFragment"
        /**
         * Position of the list inside category_view_flipper.
         */
        private const val RECYCLER_VIEW_CHILD_ID = 1
    }
}
