/*
 * Shows who liked one feed item in a pull-to-refresh list. The feed id arrives through the
 * fragment arguments that newInstance sets. onViewCreated wires up the toolbar, colors, list and
 * refresh handling, then asks a FeedLikesPresenter for the likes. The presenter answers through
 * the contract callbacks, which stop the spinner, call showText on the placeholder and either hand
 * the likes to the adapter or show an error toast. The host activity supplies a MenuController,
 * which must be captured in onAttach before the view is built.
 */
package com.ralvevex.app10152.fragment.feed.likes

import android.app.Activity
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BaseFragment
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.model.feed.LikeModel
import com.ralvevex.app10152.recycler.adapter.feed.LikerAdapter
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app10152.util.extension.android.castActivity
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.toast.showErrorToast
import com.ralvevex.app10152.view.PlaceholderView
import com.ralvevex.app10152.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

class FeedLikesFragment : BaseFragment(), FeedLikesContract.View {

    val statusBar: View by view(R.id.status_bar)
    val toolbar: Toolbar by view(com.google.android.gms.R.id.toolbar)
    val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler_view)
    val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    /**
     * Captured in onAttach. onViewCreated relies on it for the presenter, the adapter and the
     * brand color.
     */
    private lateinit var menuController: MenuController
    private lateinit var presenter: FeedLikesContract.Presenter
    private lateinit var likeRecyclerAdapter: LikerAdapter

    /**
     * Stays 0 until onViewCreated reads it from the arguments. onRefresh reuses this stored value
     * for every reload.
     */
    private var feedId: Int = 0

    companion object {
        private const val FEED_ID_EXTRA = "FEED_ID_EXTRA"

        /**
         * The !! turns a null simple name into an exception when the companion initializes.
         */
        val TAG: String = FeedLikesFragment::class.java.simpleName!!

        /**
         * Stores the id in the arguments so it survives fragment recreation and can be read back
         * in onViewCreated.
         */
        fun newInstance(feedId: Int): FeedLikesFragment {
            val fragment = FeedLikesFragment()

            val args = Bundle()
            args.putInt(FEED_ID_EXTRA, feedId)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        Timber.tag(TAG).v("onAttach")
        // Throws if the activity is null. The cast result is kept for the rest of the fragment's
        // life.
        menuController = activity!!.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): android.view.View? {
        Timber.tag(TAG).v("onCreateView")
        return inflater.inflate(R.layout.fragment_feed_likes, container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag(TAG).v("onViewCreated")

        // Created before any request is made. onRefresh and getPresenter read this lateinit and
        // would throw if called earlier.
        presenter = FeedLikesPresenter(this, menuController)

        // Requires the arguments that newInstance sets. A missing key reads as 0 under
        // Bundle.getInt.
        feedId = arguments!!.getInt(FEED_ID_EXTRA)

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        placeholder.setColor(menuController.getBrandColor())

        likeRecyclerAdapter = LikerAdapter(menuController)

        recycler.setHasFixedSize(true)
        recycler.addItemDecoration(DividerItemDecoration(recycler.context, DividerItemDecoration.VERTICAL))
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = LinearLayoutManager(activity)
        recycler.adapter = likeRecyclerAdapter

        refreshLayout.setColorSchemeColors(menuController.getBrandColor())
        // Registered only after the adapter is attached, so a pull cannot reach callbacks that
        // touch an uninitialized adapter.
        refreshLayout.setOnRefreshListener(this)

        // Starts the initial load. Results come back through onLikesListRequestSuccess or
        // onLikesListRequestError.
        presenter.requestLikesList(feedId)
    }

    override fun onResume() {
        super.onResume()
        Timber.tag(TAG).v("onResume")
        activity?.setTitle(R.string.NEWS_FEED)
    }

    override fun onPause() {
        super.onPause()
        Timber.tag(TAG).v("onPause")
        // Stops the spinner so it is not left running while the fragment is paused. A later
        // response also clears it.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun getPresenter(): BasePresenter? {
        return presenter
    }

    /**
     * Reloads the same feed id that onViewCreated captured.
     */
    override fun onRefresh() {
        Timber.tag(TAG).v("onRefresh")
        presenter.requestLikesList(feedId)
    }

    override fun onLikesListRequestSuccess(likes: List<LikeModel>) {
        Timber.tag(TAG).v("onLikesListRequestSuccess")
        refreshLayout.isRefreshing = false
        placeholder.showText()
        // Each successful load, including refreshes, passes its whole list to add.
        likeRecyclerAdapter.add(likes)
    }

    override fun onLikesListRequestError(exception: RetrofitException, @StringRes errorId: Int?,
                                         errorMsg: String?) {
        Timber.tag(TAG).v("onLikesListRequestError")
        refreshLayout.isRefreshing = false
        placeholder.showText()
        // Needs the fragment to still have a context when the response arrives. errorId and
        // errorMsg are passed on as received.
        context!!.showErrorToast(errorId, errorMsg)
    }

    /**
     * Keeps the navigation drawer disabled on this screen.
     */
    override fun isDrawerEnabled(): Boolean {
        return false
    }

}
