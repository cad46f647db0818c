/*
 * Shows a paginated, pull-to-refresh list of feed items and passes user actions on those items to
 * a presenter. The host context is taken as a MenuController in onAttach and the adapter is built
 * in onCreate. onViewCreated then registers for EventBus events, creates the presenter, wires the
 * recycler and refresh layout, and loads data. Item actions arrive as main-thread EventBus events
 * and go to the presenter or to navigation. Presenter results come back through the contract View
 * callbacks, which update feedAdapter, while isLoading and isLast gate page requests. A scroll
 * focus adapter tracks the focused position, which gets focus reached or lost payloads on scroll,
 * resume, pause and drawer open.
 */
package com.ralvevex.app10152.fragment.feed.newsfeed

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.db.model.feed.RCommentCounterModel
import com.ralvevex.app10152.db.model.feed.REditOwnerModel
import com.ralvevex.app10152.fragment.BasePaginationListFragment
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app10152.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app10152.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app10152.model.eventbus.feed.FeedFocusLostEvent
import com.ralvevex.app10152.model.eventbus.feed.FeedFocusReachedEvent
import com.ralvevex.app10152.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app10152.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app10152.model.eventbus.profile.UserLoggedOutEvent
import com.ralvevex.app10152.model.feed.EditFeedModel
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.recycler.adapter.feed.BaseFeedAdapter
import com.ralvevex.app10152.recycler.adapter.feed.FeedAdapter
import com.ralvevex.app10152.recycler.util.RecyclerScrollFocusAdapter
import com.ralvevex.app10152.util.PendingUIExecutor
import com.ralvevex.app10152.util.builder.showDeleteFeedConfirmationDialog
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.hideKeyboard
import com.ralvevex.app10152.util.toast.showErrorToast
import com.ralvevex.app10152.view.PlaceholderView
import com.ralvevex.app10152.view.RecyclerViewWithEmptyPlaceholder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Subclasses supply the menu resource, item decoration and toolbar title handling.
 */
abstract class BaseNewsFeedFragment : BasePaginationListFragment(), BaseNewsFeedContract.View {

    val toolbar: Toolbar by view(R.id.toolbar)
    val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    val title: String by lazy { getString(R.string.NEWS_FEED) }

    /**
     * Set in onAttach by casting the context, so the host must implement MenuController or
     * attaching throws ClassCastException.
     */
    protected lateinit var menuController: MenuController
    /**
     * Built in onCreate rather than with the view, so its items outlive onDestroyView and
     * loadFeedList can find a non-empty list when the view is recreated.
     */
    protected lateinit var feedAdapter: BaseFeedAdapter
    protected lateinit var presenter: BaseNewsFeedContract.Presenter
    private lateinit var recyclerScrollFocusAdapter : RecyclerScrollFocusAdapter
    /**
     * Wraps only the focus-reached notification in onFocusReached; the 200 ms delay comes from
     * PENDING_EXECUTOR_DELAY.
     */
    internal val pendingFocusExecutor = PendingUIExecutor(PENDING_EXECUTOR_DELAY)

    /**
     * Copied from each successful response; once true, isNeedToLoadMore stays false until a later
     * response clears it.
     */
    private var isLast = false
    /**
     * True from a page request until its success or error callback, so scrolling does not fire a
     * second request while one is in flight.
     */
    private var isLoading = false

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // context is non-null here because onCreate runs after onAttach.
        feedAdapter = FeedAdapter(context!!, menuController)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag(TAG).v("onViewCreated")

        // Paired with unregister in onDestroyView, so events are handled only while the view
        // exists.
        EventBus.getDefault().register(this)

        // A new presenter is made on every view creation and takes this view and the menu
        // controller.
        presenter = BaseNewsFeedPresenter(this, menuController)

        placeholder.setColor(menuController.brandColor)

        initFeedRecycler()
        initRefreshLayout()
        // Runs last because it may touch feedAdapter through presenter callbacks, and the recycler
        // must already be wired.
        loadFeedList()
    }

    override fun isDrawerEnabled() = true

    override fun getPresenter(): BasePresenter = presenter

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(menuResource, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The listener given to the cart counter sends a focus-lost payload to the focused item
        // when it fires.
        menuController.productCartManager.updateCounter(menu, menuController, View.OnClickListener { notifyVideoFeedViewOnPause() })
        super.onPrepareOptionsMenu(menu)
    }

    protected abstract val menuResource: Int

    private fun initFeedRecycler() {
        recycler.setHasFixedSize(true)
        recycler.addItemDecoration(itemDecoration())
        recycler.setEmptyView(placeholder)

        recycler.layoutManager = LinearLayoutManager(activity as Context?)

        // Its callbacks post notifications to the adapter for the position that gains or loses
        // focus.
        recyclerScrollFocusAdapter = RecyclerScrollFocusAdapter().apply {
            onFocusReached = this@BaseNewsFeedFragment::onFocusReached
            onFocusLost = this@BaseNewsFeedFragment::onFocusLost
        }
        recycler.addOnScrollListener(recyclerScrollFocusAdapter)

        recycler.adapter = feedAdapter
        // Added after the focus listener and given this fragment, whose isNeedToLoadMore and
        // loadMoreItems overrides gate and trigger paging.
        recycler.addOnScrollListener(getRecyclerListener(recycler.layoutManager as LinearLayoutManager,
                this))
    }

    abstract fun itemDecoration(): RecyclerView.ItemDecoration

    /**
     * For example, isLast false with isLoading true gives false, so no request is made.
     */
    override fun isNeedToLoadMore() = !isLast && !isLoading

    override fun loadMoreItems() {
        getFeedPaginationInfo(true)
    }

    /**
     * The flag goes to the presenter and returns in onFeedPaginationInfoResponseSuccess, where
     * feedAdapter.updateFeeds receives it; paging passes true, first load and refresh pass false.
     */
    private fun getFeedPaginationInfo(isPagination: Boolean) {
        Timber.tag(TAG).v("getFeedPaginationInfo")
        presenter.requestFeedPaginationInfo(isPagination)
        isLoading = true
    }

    private fun initRefreshLayout() {
        with(refreshLayout) {
            setColorSchemeColors(menuController.brandColor)
            setOnRefreshListener(this@BaseNewsFeedFragment)
        }
    }

    /**
     * An empty adapter means a first load, so a non-paging request is made. Otherwise the retained
     * items are kept, and the presenter is only asked for pending owner edits, comment counts,
     * incoming posts and edited feeds.
     */
    private fun loadFeedList() {
        if (feedAdapter.isFeedListEmpty) {
            getFeedPaginationInfo(false)
        } else {
            presenter.apply {
                tryGetEditedOwnerModel()
                tryGetCommentsCounter()
                tryGetIncomingPost()
                tryGetEditFeed()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.tag(TAG).v("onResume")

        val screenTitle = presenter.serverScreenTitle()
        // An empty server title falls back to the NEWS_FEED string.
        setToolbarTitle(if (screenTitle.isEmpty()) title else screenTitle)

        notifyVideoFeedViewOnResume()
    }

    abstract fun setToolbarTitle(title: String)

    override fun onPause() {
        super.onPause()
        Timber.tag(TAG).v("onPause")

        // Stops any running refresh spinner, so it is not left showing when the fragment returns.
        refreshLayout.apply {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }

        presenter.onPause()

        notifyVideoFeedViewOnPause()
        activity.hideKeyboard()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDrawerOpenedReceived(event: DrawerOpenedEvent) {
        Timber.tag(TAG).v("onDrawerOpenedReceived")
        notifyVideoFeedViewOnPause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedLikeReceived(event: FeedLikeEvent) {
        Timber.tag(TAG).v("onFeedLikeReceived")
        val feed = event.feed
        presenter.requestToggleLike(feed, feedAdapter)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedShareReceived(event: FeedShareEvent) {
        Timber.tag(TAG).v("onFeedShareReceived")
        presenter.shareFeed(this, event.feed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedEditReceived(event: FeedEditEvent) {
        Timber.tag(TAG).v("onFeedEditReceived")
        menuController.navigationController.goEditPost(event.feed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDeleteReceived(event: FeedDeleteEvent) {
        Timber.tag(TAG).v("onFeedDeleteReceived")
        // The lambda passed to the dialog is what issues the delete request through the presenter.
        context!!.showDeleteFeedConfirmationDialog(menuController) { presenter.requestFeedDelete(event.feed) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoggedOutReceived(event: UserLoggedOutEvent) {
        // This goes through loadFeedList, so a non-empty list is not refetched; only pending
        // updates are requested.
        loadFeedList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.tag(TAG).v("onDestroyView")

        EventBus.getDefault().unregister(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.tag(TAG).v("onRequestPermissionsResult")
        presenter.onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun onFocusReached(position: Int) {
        Timber.tag(TAG).v("Focus reached at position: $position")
        // The notification is posted to the main handler instead of run inline, so it runs after
        // the current scroll callback returns. Reaching focus also goes through
        // pendingFocusExecutor, while losing focus does not.
        UI_HANDLER.post {
            pendingFocusExecutor.runPending {
                feedAdapter.notifyItemChanged(position, FeedFocusReachedEvent())
            }
        }
    }

    private fun onFocusLost(position: Int) {
        Timber.tag(TAG).v("Focus lost at position: $position")
        UI_HANDLER.post {
            feedAdapter.notifyItemChanged(position, FeedFocusLostEvent())
        }
    }

    private fun notifyVideoFeedViewOnResume() {
        // Uses whatever position the focus adapter last recorded.
        val focusedPosition = recyclerScrollFocusAdapter.focusedPosition
        feedAdapter.notifyItemChanged(focusedPosition, FeedFocusReachedEvent())
    }

    private fun notifyVideoFeedViewOnPause() {
        val focusedPosition = recyclerScrollFocusAdapter.focusedPosition
        feedAdapter.notifyItemChanged(focusedPosition, FeedFocusLostEvent())
    }

    override fun onRefresh() {
        Timber.tag(TAG).v("onRefresh")
        getFeedPaginationInfo(false)
    }

    override fun onFeedPaginationInfoResponseSuccess(response: PaginationResponse<FeedModel>, isPagination: Boolean) {
        Timber.tag(TAG).v("onFeedPaginationInfoResponseSuccess" + response)
        // Any success ends both the refresh spinner and the in-flight state before the data is
        // checked.
        refreshLayout.isRefreshing = false
        isLoading = false
        isLast = response.isLast
        val data = response.data
        // Null or empty data only shows the placeholder text and leaves the adapter items as they
        // were.
        if (data == null || data.isEmpty()) {
            placeholder.showText()
        } else {
            feedAdapter.updateFeeds(data, isPagination)
        }
    }

    override fun onFeedListRequestError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onFeedListRequestError")
        // isLast is left unchanged, so a later scroll can request the page again.
        isLoading = false
        context!!.showErrorToast(errorId, errorMsg)
        refreshLayout.isRefreshing = false
        placeholder.showText()
        // Redraws the list so the empty placeholder and the existing items match the current
        // state.
        feedAdapter.notifyDataSetChanged()
    }

    override fun showErrorMessage(errorId: Int?, errorMsg: String?) {
        context!!.showErrorToast(errorId, errorMsg)
    }

    override fun addNewFeed(newFeed: FeedModel) {
        feedAdapter.addNewFeed(newFeed)
    }

    override fun editFeed(editFeedModel: EditFeedModel) {
        feedAdapter.editFeed(editFeedModel)
    }

    override fun onFeedDeleted(feed: FeedModel) {
        feedAdapter.onFeedDeleted(feed)
    }

    override fun updateOwnerData(rEditOwnerModel: REditOwnerModel) {
        feedAdapter.updateFieldsIfNeed(rEditOwnerModel)
    }

    override fun updateCommentCounter(rCommentCounterModel: RCommentCounterModel) {
        feedAdapter.updateCommentCounter(rCommentCounterModel)
    }

    companion object {
        val TAG = "BaseNewsFeedFragment"
        /**
         * Shared by all instances and bound to the main looper, so posted focus notifications run
         * on the UI thread.
         */
        private val UI_HANDLER = Handler(Looper.getMainLooper())
        /**
         * Delay in milliseconds given to pendingFocusExecutor.
         */
        const val PENDING_EXECUTOR_DELAY = 200L
    }
}
