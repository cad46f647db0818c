/*
 * Shows the user's wish list as a paged list with pull-to-refresh, and passes loads and deletions
 * to a presenter. onViewCreated registers on the EventBus, sets up the refresh layout and
 * recycler, creates the presenter and requests the first page. Later pages come through
 * loadMoreItems. The isLoading and isLast flags control whether more pages may be requested, and a
 * page or an error arriving resets them. A WishDeleteEvent opens a confirmation dialog. Confirming
 * asks the presenter to delete the item, and on success the fragment updates the adapter and posts
 * WishDeletedEvent.
 */
package com.ralvevex.app10152.fragment.history.mywishlist

import android.content.Context
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.FrameLayout

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.BasePaginationListFragment
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.eventbus.TryAgainEvent
import com.ralvevex.app10152.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app10152.model.eventbus.shop.WishDeletedEvent
import com.ralvevex.app10152.model.history.WishModel
import com.ralvevex.app10152.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app10152.recycler.adapter.history.MyWishListAdapter
import com.ralvevex.app10152.util.showSnackbar
import com.ralvevex.app10152.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app10152.util.extension.android.showSuccessToast
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.extension.view.destroy

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class MyWishListFragment : BasePaginationListFragment(), MyWishListContract.View {

    companion object {

        fun newInstance(): MyWishListFragment = MyWishListFragment()
    }

    /**
     * Set in onAttach by casting the host context, so the host activity must implement
     * MenuController. It supplies the layout template, brand color and request manager.
     */
    private lateinit var menuController: MenuController
    /**
     * Assigned only in onViewCreated, so getPresenter or any load before then would touch an
     * uninitialized lateinit.
     */
    private lateinit var presenter: MyWishListContract.Presenter
    private lateinit var recyclerAdapter: MyWishListAdapter

    private val root: FrameLayout by view(R.id.root_layout)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.refreshLayout)
    protected val recycler: RecyclerView by view(R.id.recycler_view)

    /**
     * Overwritten by every successful response, so a refresh that returns a non-last page allows
     * further page loads again.
     */
    private var isLast: Boolean = false
    /**
     * Set by getWishesPaginationInfo, and cleared on success or when an error arrives while the
     * spinner is showing.
     */
    private var isLoading: Boolean = false

    /**
     * Reads menuController, which is only available after onAttach.
     */
    override fun getLayoutResId(): Int =
            menuController.mainTemplate.getMyWishListFragmentLayoutId()

    /**
     * Example: isLast=false and isLoading=false gives true; a request in flight or a last page
     * gives false.
     */
    override fun isNeedToLoadMore(): Boolean =
            !isLast && !isLoading

    override fun loadMoreItems() {
        getWishesPaginationInfo(isPagination = true)
    }

    override fun getPresenter(): MyWishListContract.Presenter = presenter

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        menuController = context as MenuController
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Paired with the unregister in onDestroyView, so the @Subscribe handler only runs while
        // the view exists.
        EventBus.getDefault().register(this)

        initRefreshLayout()
        initRecycler()

        presenter = MyWishListPresenter(this, menuController.requestManager)

        // The first load calls the presenter directly, so unlike getWishesPaginationInfo it sets
        // neither the refresh spinner nor isLoading.
        presenter.requestWishesPaginationInfo(isPagination = false)
    }

    private fun initRefreshLayout(): SwipeRefreshLayout {
        return refreshLayout.apply {
            setColorSchemeColors(menuController.brandColor)
            setOnRefreshListener {
                getWishesPaginationInfo(isPagination = false)
            }
        }
    }

    private fun initRecycler() {
        val layoutManager = LinearLayoutManager(activity)

        recycler.apply {
            val itemDecoration = menuController.mainTemplate.getMyWishListItemDecoration(context)
            itemDecoration?.let { addItemDecoration(it) }

            this.layoutManager = layoutManager

            recyclerAdapter = MyWishListAdapter(menuController)
            this.adapter = recyclerAdapter

            addOnScrollListener(RecyclerBottomScrolledListener(layoutManager, this@MyWishListFragment))
        }
    }

    /**
     * Pull-to-refresh passes false, which makes the presenter restart from the first page, and
     * scroll loads pass true. Setting isLoading makes isNeedToLoadMore refuse duplicate requests
     * until a response arrives.
     */
    private fun getWishesPaginationInfo(isPagination: Boolean) {
        presenter.requestWishesPaginationInfo(isPagination)
        refreshLayout.isRefreshing = true
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")

        refreshLayout.destroy()
    }

    override fun onDestroyView() {
        Timber.d("onDestroyView")
        super.onDestroyView()

        EventBus.getDefault().unregister(this)
    }

    override fun onProductRemovedFromWishList(model: WishModel) {
        showSuccessToast(R.string.PRODUCT_REMOVED_FROM_WISH)

        // Tells other EventBus subscribers that a wish was removed, before this screen's adapter
        // drops the item.
        EventBus.getDefault().post(WishDeletedEvent())

        recyclerAdapter.deleteProductFromWishList(model)
    }

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")

        // Both the spinner and isLoading are reset only while the spinner is showing.
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
            isLoading = false
        }

        // The snackbar action does not retry here; it only posts TryAgainEvent for its subscribers
        // to handle.
        showSnackbar(root, errorId, errorMsg) {
            EventBus.getDefault().post(TryAgainEvent())
        }
    }

    override fun onWishListPaginationInfoRequestSuccess(response: PaginationResponse<WishModel>, isPagination: Boolean) {
        Timber.d("onWishListPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        isLast = response.isLast

        val wishList = response.data

        // For an empty or null page the adapter is not touched; the list is hidden only when this
        // was not a pagination load.
        if (wishList.isNullOrEmpty()) {
            // A failed null check on a pagination load keeps the items already shown; only a fresh
            // load with no items hides the list.
            if (!isPagination) recycler.setVisible(false)
        } else {
            recycler.setVisible(true)
            // The !! holds because isNullOrEmpty returned false for this value.
            recyclerAdapter.updateWishList(wishList!!, isPagination)
        }
    }

    /**
     * Delivered on the main thread, since it builds and shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishDeleteEventReceived(event: WishDeleteEvent) {
        // context!! assumes the fragment is attached, which holds while it is registered between
        // onViewCreated and onDestroyView.
        ConfirmationDialogBuilder(context!!, menuController)
                .setTitle(R.string.CONFIRMATION)
                .setDescription(R.string.WOULD_YOU_LIKE_TO_DELETE_WISH)
                .setNegativeButton(R.string.CANCEL) { dialog -> dialog.dismiss() }
                .setPositiveButton(R.string.DELETE) { dialog ->
                    dialog.dismiss()
                    // The delete request is sent only after the user confirms, and uses the wish
                    // carried by the event.
                    presenter.requestDeleteFromWishList(event.wish)
                }
                .show()
    }
}
