/*
 * Abstract base for the user's own profile screen, where a horizontal tab strip drives a
 * non-swipeable ViewPager of history lists. Subclasses must call the protected setup methods in
 * order: initRecycler with the loaded profile and createViewPagerAdapter, then initAdapters, then
 * initViewPager. This order matters because addDataToAdapters needs both lateinit adapters, and
 * initViewPager reads the page count. The profile is fetched through the presenter. While the
 * fragment is started, EventBus events lower tab counters or request the profile again.
 */
package com.ralvevex.app10152.fragment.profile.myprofile

import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.MenuRes
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils

import com.ralvevex.app10152.R
import com.ralvevex.app10152.adapter.DefaultViewPagerAdapter
import com.ralvevex.app10152.fragment.history.myappointmentlist.MyAppointmentListFragment
import com.ralvevex.app10152.fragment.history.myfeedlist.MyFeedListFragment
import com.ralvevex.app10152.fragment.history.mypurchaselist.MyPurchaseListFragment
import com.ralvevex.app10152.fragment.history.mywishlist.MyWishListFragment
import com.ralvevex.app10152.fragment.profile.BaseProfileFragment
import com.ralvevex.app10152.model.account.AppProfile
import com.ralvevex.app10152.model.eventbus.TryAgainEvent
import com.ralvevex.app10152.model.eventbus.feed.FeedDeletedEvent
import com.ralvevex.app10152.model.eventbus.shop.PurchaseDeletedEvent
import com.ralvevex.app10152.model.eventbus.shop.WishDeletedEvent
import com.ralvevex.app10152.recycler.adapter.profile.ProfileTabAdapter
import com.ralvevex.app10152.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.view.NonSwipeableViewPager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

abstract class BaseMyProfileFragment : BaseProfileFragment(), BaseMyProfileContract.View {

    companion object {
        val TAG = "BaseMyProfileFragment"

        /**
         * Key under which getArgumentsBundle stores, and getBundleData reads, the requested pager
         * index.
         */
        private const val FOCUSED_TAB_EXTRA = "FOCUSED_TAB_EXTRA"

        /**
         * Category ids given to ProfileTabAdapter, not pager positions: with the shop off,
         * TAB_WISHES (3) sits at pager index 2.
         */
        const val TAB_FEEDS = 0
        const val TAB_PURCHASES = 1
        const val TAB_APPOINTMENTS = 2
        const val TAB_WISHES = 3

        private const val TAB_ANIMATION_DURATION_MS = 400L
        private const val VIEW_PAGER_ANIMATION_DURATION_MS = 300L
        private const val VIEW_PAGER_ANIMATION_START_OFFSET_MS = 100L

        private const val DEFAULT_FOCUSED_TAB = 0

        /**
         * Builds the arguments later read by getBundleData, so the fragment opens on focusedTab.
         */
        fun getArgumentsBundle(focusedTab: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt(FOCUSED_TAB_EXTRA, focusedTab)

            return bundle
        }
    }

    val viewPager: NonSwipeableViewPager by view(R.id.viewpager)
    private val tabRecycler: RecyclerView by view(R.id.tab_recycler)
    /**
     * Position last clicked in the tab strip, or -1 before any click; it lives on the fragment, so
     * it outlasts the view and wins over focusedTab when the pager is rebuilt.
     */
    private var lastSelectedItem = -1

    private lateinit var presenter: BaseMyProfileContract.Presenter

    private var focusedTab: Int = 0

    private lateinit var viewPagerAdapter: DefaultViewPagerAdapter

    private lateinit var recyclerAdapter: ProfileTabAdapter
    /**
     * Edit item from the inflated menu; null before the menu is created or when the menu has no
     * such item.
     */
    protected var menuItem: MenuItem? = null

    @MenuRes abstract fun getMenuId(): Int
    protected override fun getPresenter() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called at all.
        setHasOptionsMenu(true)
    }

    override fun onStart() {
        super.onStart()
        // Subscribers below run only between onStart and onStop, so deletions posted while stopped
        // do not change the counters.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the pager from its adapter along with the view; initViewPager attaches a fresh
        // one on the next view.
        viewPager.adapter = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(getMenuId(), menu)
        menuItem = menu.findItem(R.id.menu_item_edit)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun getBundleData() {
        // Throws if the fragment has no arguments; a missing key reads as 0, the first page.
        focusedTab = arguments!!.getInt(FOCUSED_TAB_EXTRA)
    }

    override fun initPresenter() {
        // Must run before getPresenter or any request, since presenter is lateinit.
        presenter = BaseMyProfilePresenter(this, menuController, menuController.requestManager)
    }

    override fun requestProfileData() {
        presenter.requestMyProfile()
    }

    override fun updateTitle() {
        // Uses the configured navigation title, or MY_ACCOUNT when it is null or empty.
        title = (presenter.getTitle().takeIfNotNullNorEmpty()
                ?: getString(R.string.MY_ACCOUNT))
    }

    override fun isDrawerEnabled() = true

    protected fun getLocation(appProfile: AppProfile): String =
            appProfile.address?.address.takeIfNotNullNorEmpty() ?: getString(R.string.NO_LOCATION)

    protected fun initRecycler(appProfile: AppProfile) {
        Timber.d("initRecycler")
        val recycler = tabRecycler
        // Click callback: a strip position equals a pager index because addDataToAdapters adds
        // categories and fragments in the same order.
        recyclerAdapter = ProfileTabAdapter(menuController, appProfile) {
            viewPager.currentItem = it
            recycler.smoothScrollToPosition(it)
            lastSelectedItem = it
        }
        recycler.layoutManager = LinearLayoutManager(recycler.context,
                LinearLayoutManager.HORIZONTAL, false)
        recycler.adapter = recyclerAdapter
        with(recyclerAdapter) {
            setLastChosenPosition(lastSelectedItem)
        }
        // Non-null because a layout manager was set just above.
        recycler.layoutManager!!.scrollToPosition(lastSelectedItem)
    }

    protected fun createViewPagerAdapter() {
        viewPagerAdapter = DefaultViewPagerAdapter(childFragmentManager)
    }

    protected fun initAdapters() {
        Timber.d("initAdapters")
        val settings = menuController.appConfigStorage().appSettings()
        // Feeds and wishes are always added; purchases and appointments depend on app settings, so
        // the count ranges from 2 to 4.
        addDataToAdapters(TAB_FEEDS, MyFeedListFragment.newInstance())
        if (settings.isShopAvailable) {
            addDataToAdapters(TAB_PURCHASES, MyPurchaseListFragment.newInstance())
        }
        if (settings.isBookingAvailable) {
            addDataToAdapters(TAB_APPOINTMENTS, MyAppointmentListFragment.newInstance())
        }
        addDataToAdapters(TAB_WISHES, MyWishListFragment.newInstance())
    }

    /**
     * Keeps the tab strip and the pager aligned index for index.
     */
    private fun addDataToAdapters(tabCategory: Int, fragment: Fragment) {
        recyclerAdapter.addCategory(tabCategory)
        viewPagerAdapter.addFragment(fragment)
    }

    protected fun initViewPager(): NonSwipeableViewPager {
        return viewPager.also {
            with(it) {
                adapter = viewPagerAdapter
                animateViewPagerAndRecycler()
                // Priority: last click, then the requested tab if in range, else 0. Example:
                // focusedTab 3 with shop and booking off gives count 2, so page 0 opens.
                val targetTabPosition =
                    when {
                        lastSelectedItem != -1 -> lastSelectedItem
                        focusedTab < viewPagerAdapter.count -> focusedTab
                        else -> DEFAULT_FOCUSED_TAB
                    }
                setCurrentItem(targetTabPosition, true)
            }
        }
    }

    /**
     * The pager starts 100 ms late and runs 300 ms, so both slide-ins end at 400 ms.
     */
    private fun animateViewPagerAndRecycler() {
        var animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_left).apply {
            duration = TAB_ANIMATION_DURATION_MS
        }
        tabRecycler.apply {
            visibility = View.VISIBLE
            startAnimation(animation)
        }
        animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_up).apply {
            duration = VIEW_PAGER_ANIMATION_DURATION_MS
            startOffset = VIEW_PAGER_ANIMATION_START_OFFSET_MS
        }
        viewPager.apply {
            visibility = View.VISIBLE
            startAnimation(animation)
        }
    }

    /**
     * The edit item opens profile editing and is consumed; other items go to super, and overrides
     * must call this.
     */
    @CallSuper override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_edit) {
            menuController.navigationController.goEditProfile()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Deletion events arrive on the main thread and lower the counter of the matching category.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeletedPostReceived(event: FeedDeletedEvent) {
        Timber.d("onDeletedPostReceived")
        recyclerAdapter.decreaseCounter(TAB_FEEDS)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseDeleted(event: PurchaseDeletedEvent) {
        Timber.d("onPurchaseDeleted")
        recyclerAdapter.decreaseCounter(TAB_PURCHASES)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishDeleted(event: WishDeletedEvent) {
        Timber.d("onWishDeleted")
        recyclerAdapter.decreaseCounter(TAB_WISHES)
    }

    /**
     * Retry request from an error screen reloads the profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTryAgainEventReceived(event: TryAgainEvent) {
        Timber.d("onTryAgainEventReceived")
        presenter.requestMyProfile()
    }

}
