/*
 * Shows the bookable services of one category in a pull-to-refresh list, while subclasses supply
 * the layout, the adapter and how the toolbar title is set. The host activity is taken as the
 * MenuController in onAttach. onViewCreated builds a BookingServicesPresenter from that controller
 * and the category id in the arguments, so the presenter exists only from that point on. Loading
 * starts in onViewCreated and again on every pull to refresh. Both result callbacks stop the
 * spinner and flip to the list, and only success replaces the adapter's data.
 */
package com.ralvevex.app10152.fragment.booking.services

import android.content.Context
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
import com.ralvevex.app10152.model.booking.BookingService
import com.ralvevex.app10152.recycler.adapter.booking.service.BaseBookingServiceAdapter
import com.ralvevex.app10152.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app10152.util.extension.android.castActivity
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.toast.showErrorToast
import com.ralvevex.app10152.view.PlaceholderView
import com.ralvevex.app10152.view.RecyclerViewWithEmptyPlaceholder
import timber.log.Timber

abstract class BaseBookingServicesFragment : BaseFragment(), BookingServicesContract.View {

    companion object {
        val TAG = BaseBookingServicesFragment::class.java.simpleName

        const val EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID"
        /**
         * Results are shown by switching the ViewFlipper to this child index, so the layout has to
         * keep the list at position 1.
         */
        private const val RECYCLER_VIEW_CHILD_ID = 1
    }

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val viewFlipper: ViewFlipper by view(R.id.service_view_flipper)
    protected val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    protected val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    /**
     * menuController is set in onAttach, while presenter and recyclerAdapter are set in
     * onViewCreated; reading any of them earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var menuController: MenuController
    protected lateinit var presenter: BookingServicesContract.Presenter
    protected lateinit var recyclerAdapter: BaseBookingServiceAdapter

    abstract fun recyclerAdapter(): BaseBookingServiceAdapter
    abstract fun setToolbarTitle(title: String)

    override fun isDrawerEnabled() = false

    override fun getPresenter(): BasePresenter = presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = activity!!.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment was created without arguments; a missing key yields 0 from
        // getInt.
        val categoryId = arguments!!.getInt(EXTRA_CATEGORY_ID)
        presenter = BookingServicesPresenter(this, menuController, categoryId)
        placeholder.setColor(menuController.brandColor)

        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = LinearLayoutManager(activity)
        // The presenter must already be assigned here, because subclass adapter factories bind
        // presenter methods when they build the adapter.
        recyclerAdapter = recyclerAdapter()
        recycler.adapter = recyclerAdapter
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
        presenter.requestBookingServices()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        val serverTitle = presenter.serverTitle()
        val defaultTitle = getString(R.string.SERVICES)
        // Recomputed on each resume, so a title the presenter learns after loading shows up the
        // next time the screen resumes; a null or empty one falls back to the SERVICES string.
        val title = serverTitle.takeIfNotNullNorEmpty() ?: defaultTitle
        setToolbarTitle(title)
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestBookingServices()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Clears the spinner and its animation so it is not left running while the fragment is
        // paused.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRequestBookingServicesSuccess(bookingServices: MutableList<BookingService>) {
        Timber.d("onRequestBookingServicesSuccess")
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        recyclerAdapter.setBookingServices(bookingServices)
    }

    override fun onRequestBookingServicesError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingServicesError")
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        // Throws if the fragment is no longer attached when the error arrives.
        showErrorToast(context!!, errorId, errorMsg)
    }

    // Services without extras go straight to the calendar; others get selected so extras can be picked
    protected open val onBookingServiceItemClick: (BookingService, Int) -> Unit = { bookingService: BookingService, position: Int ->
        Timber.d("onBookingServiceItemClick, bookingService = $bookingService")
        if (bookingService.additionalServices.isEmpty()) {
            // An empty list is passed because a service without extras has nothing to choose.
            menuController.navigationController.goBookingCalendar(bookingService.id, arrayListOf())
        } else if (presenter.getServiceId() != bookingService.id) {
            // Extras picked for the service selected before do not go with this one.
            presenter.clearAdditionalServices()
            // Clicking the already selected service matches neither branch, so its chosen extras
            // are kept.
            presenter.setServiceId(bookingService.id)
            recyclerAdapter.selectItem(position)
            recycler.smoothScrollToPosition(position)
        }
    }

    abstract fun getLayoutRes(): Int
}
