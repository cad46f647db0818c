/*
 * Shows the user's own feed posts in a swipe-to-refresh, paged list. Loading, liking, sharing and
 * deleting go to a presenter, and results come back through the contract's View callbacks. Feed
 * item actions arrive as event bus events and go to the presenter or to navigation. A scroll focus
 * adapter reports which item is focused, and the fragment sends focus payloads to the feed adapter
 * for it. onAttach must store the MenuController before the layout id, the views or the presenter
 * use it.
 */
package com.ralvevex.app10152.fragment.history.myfeedlist

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.BasePaginationListFragment
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.account.usermodel.fromUserProfile
import com.ralvevex.app10152.model.account.userprofilemodel.hasConversation
import com.ralvevex.app10152.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app10152.model.eventbus.feed.FeedDeletedEvent
import com.ralvevex.app10152.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app10152.model.eventbus.feed.FeedFocusLostEvent
import com.ralvevex.app10152.model.eventbus.feed.FeedFocusReachedEvent
import com.ralvevex.app10152.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app10152.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app10152.model.eventbus.profile.SendUserMessageEvent
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app10152.recycler.adapter.feed.BaseFeedAdapter
import com.ralvevex.app10152.recycler.adapter.feed.ProfileFeedAdapter
import com.ralvevex.app10152.recycler.util.RecyclerScrollFocusAdapter
import com.ralvevex.app10152.util.PendingUIExecutor
import com.ralvevex.app10152.util.builder.showDeleteFeedConfirmationDialog
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.extension.view.destroy
import com.ralvevex.app10152.util.toast.showErrorToast

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class MyFeedListFragment : BasePaginationListFragment(), MyFeedListContract.View {

    private val refreshLayout: SwipeRefreshLayout by view(R.id.refreshLayout)
    private val recycler: RecyclerView by view(R.id.recycler)

    internal lateinit var feedAdapter: BaseFeedAdapter

    private lateinit var menuController: MenuController
    private lateinit var presenter: MyFeedListContract.Presenter

    /**
     * Together with isLoading, gates further page loads; set from each successful response.
     */
    private var isLast = false
    /**
     * Set when a refresh or next page is requested, and cleared on success, or on error only while
     * the spinner shows.
     */
    private var isLoading = false

    private lateinit var recyclerScrollFocusAdapter: RecyclerScrollFocusAdapter

    /**
     * Only onFocusReached runs its notification through this executor; onFocusLost does not.
     */
    internal val pendingFocusExecutor: PendingUIExecutor = PendingUIExecutor(200)

    override fun getLayoutResId(): Int {
        // Reads menuController, so it fails with an uninitialized lateinit error if called before
        // onAttach.
        return menuController.mainTemplate.getMyFeedListFragmentLayoutId()
    }

    override fun getPresenter(): MyFeedListContract.Presenter = presenter

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Throws if the host context does not implement MenuController.
        menuController = context as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Registered here and unregistered in onDestroyView, so subscribers only receive events
        // while the view exists.
        EventBus.getDefault().register(this)

        initRefreshLayout()
        initRecyclerView()

        presenter = MyFeedListPresenter(this, menuController)
        // The first page is requested directly, without showing the spinner or setting isLoading
        // as getFeedPaginationInfo does.
        presenter.requestUserFeedList(false)
    }

    private fun initRefreshLayout() = refreshLayout.apply {
        setColorSchemeColors(menuController.brandColor)
        setOnRefreshListener {
            // A pull-to-refresh always asks for the first page, not the next one.
            getFeedPaginationInfo(false)
        }
    }

    private fun initRecyclerView() = recycler.apply {
        setHasFixedSize(true)
        addItemDecoration(menuController.mainTemplate.createMyFeedListItemDecoration(recycler.context))
        val layoutManager = LinearLayoutManager(recycler.context)
        setLayoutManager(layoutManager)

        recyclerScrollFocusAdapter = RecyclerScrollFocusAdapter()
        // Reached and lost positions are forwarded to the adapter as payload updates in the
        // handlers below.
        recyclerScrollFocusAdapter.onFocusReached = this@MyFeedListFragment::onFocusReached
        recyclerScrollFocusAdapter.onFocusLost = this@MyFeedListFragment::onFocusLost
        addOnScrollListener(recyclerScrollFocusAdapter)

        feedAdapter = ProfileFeedAdapter(context, menuController)
        setAdapter(feedAdapter)
        // The fragment is handed to the bottom-scroll listener, which can use isNeedToLoadMore and
        // loadMoreItems below.
        addOnScrollListener(RecyclerBottomScrolledListener(layoutManager, this@MyFeedListFragment))
    }

    override fun isNeedToLoadMore(): Boolean {
        // Example: with isLast false and isLoading false this returns true; a request in flight or
        // a last page already received returns false.
        return !isLast && !isLoading
    }

    override fun loadMoreItems() {
        getFeedPaginationInfo(true)
    }

    private fun getFeedPaginationInfo(isPagination: Boolean) {
        Timber.d("getFeedPaginationInfo")
        presenter.requestUserFeedList(isPagination)
        // The spinner and flag are set after the request is issued; the success and error
        // callbacks clear them.
        refreshLayout.isRefreshing = true
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
        presenter.onPause()
        // The focused item gets a focus-lost payload on pause and a focus-reached payload on
        // resume, so it can stop and restart whatever it does while focused.
        feedAdapter.notifyItemChanged(recyclerScrollFocusAdapter.focusedPosition, FeedFocusLostEvent())
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        feedAdapter.notifyItemChanged(recyclerScrollFocusAdapter.focusedPosition, FeedFocusReachedEvent())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedLikeReceived(event: FeedLikeEvent) {
        Timber.d("onFeedLikeReceived")
        // The adapter is passed so the presenter can update the liked item itself.
        presenter.requestToggleLike(event.feed, feedAdapter)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedShareReceived(event: FeedShareEvent) {
        Timber.d("onFeedShareReceived")
        presenter.shareFeed(this, event.feed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDeleteReceived(event: FeedDeleteEvent) {
        Timber.d("onFeedDeleteReceived")
        // The delete request is sent only after the user confirms; context!! throws if the
        // fragment is detached.
        showDeleteFeedConfirmationDialog(context!!, menuController) {
            presenter.requestFeedDelete(event.feed)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedEditReceived(event: FeedEditEvent) {
        Timber.d("onFeedEditReceived")
        menuController.navigationController.goEditPost(event.feed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendUserMessageReceived(event: SendUserMessageEvent) {
        Timber.d("onSendUserMessageReceived")
        val userProfile = event.userProfile
        val navigationController = menuController.navigationController
        // An existing conversation opens that chat room; otherwise a new one is started from a
        // user model built from the profile.
        if (hasConversation(userProfile)) {
            navigationController.goExistedChatRoom(userProfile.conversation)
        } else {
            navigationController.goInitialChatRoom(fromUserProfile(userProfile))
        }
    }

    override fun onFeedDeleted(feed: FeedModel) {
        Timber.d("onFeedDeleted $feed")
        // Other listeners are notified before the item is removed from this adapter.
        EventBus.getDefault().post(FeedDeletedEvent())
        feedAdapter.deleteFeed(feed)
    }

    override fun showErrorMessage(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorMessage")
        // The flags are reset only while the spinner shows, so an error on the initial request
        // leaves them as they are.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.isRefreshing = false
            isLoading = false
        }
        showErrorToast(context!!, errorId, errorMsg)
    }

    private fun onFocusReached(position: Int) {
        Timber.d("Focus reached at position: $position")
        // Focus updates are debounced through the pending executor
        UI_HANDLER.post {
            pendingFocusExecutor.runPending {
                feedAdapter.notifyItemChanged(position, FeedFocusReachedEvent())
            }
        }
    }

    private fun onFocusLost(position: Int) {
        Timber.d("Focus lost at position: $position")
        UI_HANDLER.post {
            feedAdapter.notifyItemChanged(position, FeedFocusLostEvent())
        }
    }

    override fun onFeedPaginationInfoResponseSuccess(modelList: PaginationResponse<FeedModel>, isPagination: Boolean) {
        Timber.d("onFeedPaginationInfoResponseSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        // Once a response marks the last page, isNeedToLoadMore stays false until a later response
        // clears it.
        isLast = modelList.isLast
        val data = modelList.data
        // Null or empty data on a first page hides the list instead of changing the adapter.
        if (data != null && data.isNotEmpty()) {
            recycler.setVisible(true)
            // isPagination is passed through so the adapter can tell a next page from a first
            // page.
            feedAdapter.updateFeeds(data, isPagination)
        } else if (!isPagination) {
            recycler.setVisible(false)
        }
    }

    companion object {

        /**
         * Shared by every instance and bound to the main looper, so posted focus updates run on
         * the UI thread.
         */
        private val UI_HANDLER = Handler(Looper.getMainLooper())

        fun newInstance(): MyFeedListFragment {
            return MyFeedListFragment()
        }
    }
}
