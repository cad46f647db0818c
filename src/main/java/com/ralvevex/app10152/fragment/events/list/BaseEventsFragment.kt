/*
 * Base for event list screens: it inflates a layout chosen by the subclass, builds an
 * EventsPresenter once the view exists, sets up a paginated RecyclerView with swipe-to-refresh,
 * and renders the presenter's callbacks. A full load runs presenter.loadEvents and ends in
 * onGetEventsSuccess, which replaces the adapter contents. Scrolling to the bottom runs
 * presenter.loadMoreEvents and ends in onLoadMoreEventsSuccess, which appends to them. The
 * presenter, the adapter, the placeholder, the refresh colors and navigation all share the
 * menuController taken in onAttach, so it must be set before onViewCreated. Subclasses supply the
 * layout, the adapter and how the title is shown.
 */
package com.ralvevex.app10152.fragment.events.list

import android.app.Activity
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.ViewFlipper

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.maps.MapActivity
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BaseFragment
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.model.event.Event
import com.ralvevex.app10152.model.event.EventsResponseModel
import com.ralvevex.app10152.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app10152.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app10152.util.extension.android.castActivity
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.listener.PaginationScrollListener
import com.ralvevex.app10152.util.toast.showErrorToast
import com.ralvevex.app10152.view.PlaceholderView
import com.ralvevex.app10152.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseEventsFragment : BaseFragment(), EventsContract.View {

    /**
     * Assigned in onViewCreated; onResume and onPause read it, so a view must have been created
     * before they run.
     */
    protected lateinit var presenter: EventsContract.Presenter
    protected lateinit var menuController: MenuController
    protected lateinit var eventsAdapter: BaseEventAdapter

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val viewFlipper: ViewFlipper by view(R.id.events_view_flipper)
    protected val swipeRefreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val recyclerView: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler_view)
    protected val placeholder: PlaceholderView by view(R.id.empty_placeholder)
    protected val paginationProgress: ProgressBar by view(R.id.pagination_progress)

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The host activity has to serve as a MenuController, because onViewCreated reads this
        // field at once.
        menuController = activity.castActivity(MenuController::class.java)
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // A new presenter is built each time the view is recreated. It must exist before
        // initRecycler, whose scroll listener binds presenter::shouldLoadMore and
        // presenter::loadMoreEvents to this instance.
        presenter = EventsPresenter(this, menuController)
        placeholder.setColor(menuController.brandColor)
        initRecycler()
        initRefreshLayout()
        // The first load starts only after the recycler and refresh layout are wired, so its
        // result has an adapter to fill.
        presenter.loadEvents()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val serverTitle = presenter.serverTitle()
        val defaultTitle = getString(R.string.EVENTS)
        // The server title is used unless takeIfNotNullNorEmpty yields null, for example for an
        // empty title; then the localized EVENTS string is used.
        setToolbarTitle(serverTitle.takeIfNotNullNorEmpty() ?: defaultTitle)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the spinner while paused. A load that finishes later still resets it in
        // onGetEventsSuccess or onRequestError.
        swipeRefreshLayout.isRefreshing = false
        swipeRefreshLayout.destroyDrawingCache()
        swipeRefreshLayout.clearAnimation()
        presenter.onPause()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_fragment_events, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_calendar -> {
                menuController.navigationController.goEventsCalendar()
                // Returning true consumes the calendar item; any other id returns false and is
                // left to other handlers.
                return true
            }
        }
        return false
    }

    override fun onGetEventsSuccess(eventsResponseModel: EventsResponseModel) {
        Timber.d("onGetEventsSuccess")
        swipeRefreshLayout.isRefreshing = false
        paginationProgress.setVisible(false)
        // Moves the flipper to child 1, the list page, whatever child was shown before.
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        // Replaces all items, unlike addEvents in onLoadMoreEventsSuccess.
        eventsAdapter.setEvents(eventsResponseModel.data)
    }

    override fun onLoadMoreEventsSuccess(eventsResponseModel: EventsResponseModel) {
        Timber.d("onLoadMoreEventsSuccess")
        // Only appends the page; refresh, flipper and placeholder state stay as the last full load
        // left them.
        eventsAdapter.addEvents(eventsResponseModel.data)
    }

    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestError")
        // context!! throws if the fragment is already detached when the error arrives.
        context!!.showErrorToast(errorId, errorMsg)
        paginationProgress.setVisible(false)
        swipeRefreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        // There is no new data; this just redraws the current items so the list and its empty
        // placeholder match what the adapter already holds.
        eventsAdapter.notifyDataSetChanged()
    }

    override fun onRefresh() {
        // A swipe reloads the first page through the same path as the initial load.
        presenter.loadEvents()
    }

    override fun onEventItemClick(event: Event) {
        Timber.d("onEventItemClick")
        menuController.navigationController.goEventDetails(event.id)
    }

    override fun onEventShareItemClick(event: Event) {
        presenter.shareEvent(this, event)
    }

    override fun onEventAttendItemClick(eventId: Long, isSubscribe: Boolean) {
        presenter.onEventAttendClicked(eventId, isSubscribe)
    }

    override fun onEventLocationClick(event: Event) {
        MapActivity.start(context, event.location, MapActivity.SHOW_LOCATION_MODE)
    }

    override fun updateEvent(eventId: Long) {
        eventsAdapter.updateEvent(eventId)
    }

    private fun initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(menuController.brandColor)
        swipeRefreshLayout.setOnRefreshListener(this)
    }

    /**
     * Overrides must call super, because this is where eventsAdapter is created, and every result
     * callback uses it.
     */
    @CallSuper
    protected open fun initRecycler() {
        // The listener shows paginationProgress at the bottom and calls loadMoreEvents only when
        // shouldLoadMore allows it.
        val onScrollListener = PaginationScrollListener.Builder()
                .setBottomLoader(paginationProgress)
                .setBottomChecker(presenter::shouldLoadMore)
                .setBottomAction(presenter::loadMoreEvents)
                .build()

        recyclerView.setHasFixedSize(true)
        recyclerView.setEmptyView(placeholder)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The fragment itself is passed as all four listeners because, as EventsContract.View, it
        // implements the item, share, attend and location click callbacks.
        eventsAdapter = getRecyclerAdapter(menuController, this, this, this, this)
        recyclerView.adapter = eventsAdapter
        recyclerView.addOnScrollListener(onScrollListener)
    }

    override fun getPresenter(): BasePresenter = presenter

    override fun isDrawerEnabled(): Boolean = true

    abstract fun getRecyclerAdapter(menuController: MenuController,
                           onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                           onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                           onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                           onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener): BaseEventAdapter
    abstract fun setToolbarTitle(title: String)

    companion object {
        val TAG: String = BaseEventsFragment::class.java.simpleName
        // Index of the ViewFlipper child that holds the list; both the success and the error paths
        // switch to it.
        private const val RECYCLER_VIEW_CHILD_ID: Int = 1
    }
}
