/*
 * Shows the user's purchases in a swipe-to-refresh recycler and loads them page by page through
 * MyPurchaseListPresenter. onViewCreated registers on the EventBus, sets up the refresh layout and
 * recycler, then creates the presenter and asks for the first page. Later pages come through
 * loadMoreItems, and pull-to-refresh reloads from the start. The isLoading and isLast flags decide
 * whether another page may be requested. Deletion starts from a PurchaseDeleteEvent on the bus and
 * goes through the presenter. On success the fragment posts PurchaseDeletedEvent and removes the
 * row.
 */
package com.ralvevex.app10152.fragment.history.mypurchaselist

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.BasePaginationListFragment
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.eventbus.TryAgainEvent
import com.ralvevex.app10152.model.eventbus.shop.PurchaseDeleteEvent
import com.ralvevex.app10152.model.eventbus.shop.PurchaseDeletedEvent
import com.ralvevex.app10152.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app10152.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app10152.recycler.adapter.history.MyPurchaseListAdapter
import com.ralvevex.app10152.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app10152.util.showSnackbar
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.extension.view.destroy

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class MyPurchaseListFragment : BasePaginationListFragment(), MyPurchaseListContract.View {

    /**
     * This reads menuController, so it only works after onAttach has assigned it.
     */
    override fun getLayoutResId(): Int =
            menuController.mainTemplate.getMyPurchaseListFragmentLayoutId()
    private val root : LinearLayout by view(R.id.root)
    private val refreshLayout : SwipeRefreshLayout by view(R.id.refreshLayout)
    private val card : CardView by view(R.id.card)
    private val recycler : RecyclerView by view(R.id.recycler)

    private lateinit var presenter : MyPurchaseListContract.Presenter
    override fun getPresenter() = presenter
    /**
     * Set in getPurchasesPaginationInfo. Cleared on success, or on error while the spinner shows.
     */
    private var isLoading = false
    /**
     * Copied from each successful response, so a refresh that returns a non-last page allows
     * loading again.
     */
    private var isLast = false
    private lateinit var menuController : MenuController
    private lateinit var recyclerAdapter : MyPurchaseListAdapter

    /**
     * For example, after a response with isLast true, this returns false until a later response
     * says otherwise.
     */
    override fun isNeedToLoadMore(): Boolean = !isLast && !isLoading
    override fun loadMoreItems() = getPurchasesPaginationInfo(true)

    companion object {
        fun newInstance(): MyPurchaseListFragment = MyPurchaseListFragment()
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement MenuController.
        menuController = context as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Paired with unregister in onDestroyView, so the bus stops delivering events once the
        // view is gone.
        EventBus.getDefault().register(this)

        initRefreshLayout()
        initRecycler()

        // The presenter is built after initRecycler, so its callbacks can reach recyclerAdapter.
        // Unlike getPurchasesPaginationInfo, this first request neither sets isLoading nor shows
        // the spinner.
        presenter = MyPurchaseListPresenter(this, menuController.requestManager)
        presenter.requestMyPurchasesPaginationInfo(false)
    }

    private fun initRefreshLayout() = refreshLayout.apply {
        setColorSchemeColors(menuController.brandColor)
        setOnRefreshListener {
            // false makes the presenter drop its cursor and fetch from the first page.
            getPurchasesPaginationInfo(false)
        }
    }

    private fun initRecycler() = recycler.apply {
        // context!! throws if the fragment is not attached.
        addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(context!!, R.drawable.recycler_profile_line_divider)))

        val layoutManager = LinearLayoutManager(activity)
        setLayoutManager(layoutManager)

        recyclerAdapter = MyPurchaseListAdapter(menuController)
        adapter = recyclerAdapter

        addOnScrollListener(RecyclerBottomScrolledListener(layoutManager, this@MyPurchaseListFragment))
    }
    
    /**
     * Setting isLoading makes isNeedToLoadMore false until a response or error is handled, which
     * stops duplicate page requests while scrolling.
     */
    private fun getPurchasesPaginationInfo(isPagination: Boolean) {
        presenter.requestMyPurchasesPaginationInfo(isPagination)
        refreshLayout.isRefreshing = true
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onPurchasesPaginationInfoRequestSuccess(response: PaginationResponse<PurchaseModel>, isPagination: Boolean) {
        Timber.d("onPurchasesPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        isLast = response.isLast

        val purchases = response.data
        // An empty page keeps any rows already shown. With 0 rows the card is hidden. With 5 rows
        // and an empty next page the card stays visible and the adapter is left untouched.
        if (purchases.isNullOrEmpty()) {
            card.setVisible(recyclerAdapter.itemCount != 0)
        } else {
            card.setVisible(true)
            // The isPagination flag goes to the adapter as received from the presenter.
            recyclerAdapter.updatePurchases(purchases!!, isPagination)
        }
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        // Both list and delete failures reach this method. Loading state is reset only when a
        // refresh spinner is showing.
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
            isLoading = false
        }
        // The snackbar action posts TryAgainEvent on the bus. This fragment has no subscriber for
        // it.
        showSnackbar(root, errorId, errorMsg) { EventBus.getDefault().post(TryAgainEvent()) }
    }

    /**
     * MAIN thread mode delivers the event on the main thread before the presenter is called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseDeleteReceived(event: PurchaseDeleteEvent) {
        Timber.d("onPurchaseDeleteReceived")
        presenter.requestDeletePurchase(event.purchase.id)
    }

    override fun onPurchaseDeleted(purchaseId: Int) {
        Timber.d("onPurchaseDeleted, $purchaseId")
        // The event is posted first, and then the row with that id is removed from the adapter.
        EventBus.getDefault().post(PurchaseDeletedEvent())
        recyclerAdapter.deletePurchase(purchaseId)
    }
}
