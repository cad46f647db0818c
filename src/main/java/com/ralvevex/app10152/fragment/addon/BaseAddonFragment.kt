/*
 * Loads one page model through AddonPresenter, shows its tabs as PageFragments in a ViewPager, and
 * lets the user email the sections they selected. onAttach takes the host activity as the
 * MenuController. onViewCreated then reads the page id, builds the presenter and email validator,
 * and requests pages, and the result comes back through onAddonRequestSuccess or
 * onAddonRequestError. Section ids collect in shareList from EventBus events received between
 * onStart and onStop, and the share button sends them with the typed address. Subclasses supply
 * the layout, toolbar setup, title display and placeholder image.
 */
package com.ralvevex.app10152.fragment.addon

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ViewFlipper

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.adapter.PagesViewPagerAdapter
import com.ralvevex.app10152.base.fragment.BaseFragment
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.addon.page.PageFragment
import com.ralvevex.app10152.model.addon.AppPageModel
import com.ralvevex.app10152.model.addon.PageEmailModel
import com.ralvevex.app10152.model.addon.PageType
import com.ralvevex.app10152.model.eventbus.AddSectionToShareListEvent
import com.ralvevex.app10152.util.hideKeyboard
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.colorizeBackgroundGradientView
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.toast.showToast
import com.ralvevex.app10152.util.toast.showErrorToast
import com.ralvevex.app10152.util.toast.ToastType
import com.ralvevex.app10152.util.validation.EmailValidator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

abstract class BaseAddonFragment : BaseFragment(), AddonContract.View {

    /**
     * Stays -1 until onViewCreated reads it from the arguments.
     */
    private var pageId: Int = -1

    protected val toolbar: Toolbar by view(R.id.toolbar)

    private val tabLayout: TabLayout by view(R.id.tabs)
    protected val viewFlipper: ViewFlipper by view(R.id.addon_view_flipper)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.addon_refresh)
    private val pagesViewPager: ViewPager by view(R.id.pages_view_pager)
    private val sharePageContainer: FrameLayout by view(R.id.share_page_container)
    private val sharePageBtn: FrameLayout by view(R.id.share_page_view)
    private val shareEmailEt: EditText by view(R.id.share_email_et)

    protected lateinit var menuController: MenuController
    protected lateinit var presenter: AddonContract.Presenter
    private lateinit var emailValidator: EmailValidator

    /**
     * Section ids chosen for sharing. A repeated checked event adds the id again, and an unchecked
     * event removes only one occurrence.
     */
    private val shareList = mutableListOf<Int>()


    private val defaultToolbarTitle: String by lazy { getString(R.string.LABEL_ADDONS) }


    override fun onAttach(activity: Context?) {
        super.onAttach(activity)

        Timber.d("onAttach")
        // The host activity must implement MenuController, otherwise this cast throws
        // ClassCastException.
        menuController = activity as MenuController
    }

    override fun onStart() {
        super.onStart()

        // Registration is paired with unregister in onStop, so share-list events only arrive while
        // the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")

        // Throws if the fragment was created without arguments; a missing key yields 0 rather than
        // -1.
        pageId = arguments!!.getInt(PAGE_ID_EXTRA)

        // The presenter exists only from here on, so onResume, onRefresh and getPresenter rely on
        // onViewCreated having run first.
        presenter = AddonPresenter(this, menuController, pageId)
        emailValidator = EmailValidator(shareEmailEt)

        initToolbar()
        initSwipeRefresh()
        sharePageBtn.setOnClickListener {
            if (isCanShare()) {
                presenter.sendSharingEmail(PageEmailModel(shareEmailEt.text.toString(), shareList))
            }
        }
        presenter.requestAppPages()
    }

    /**
     * An empty selection shows an info toast and blocks sending. An invalid address just returns
     * false, leaving any feedback to EmailValidator, which is bound to the email field.
     */
    private fun isCanShare(): Boolean {
        if (shareList.isEmpty()) {
            showToast(context!!, getString(R.string.SELECT_ITEM_TO_SHARE), ToastType.INFO)
            return false
        }

        if (!emailValidator.isValid()) {
            return false
        }

        return true
    }

    abstract fun initToolbar()

    private fun initSwipeRefresh() {
        refreshLayout.setColorSchemeColors(menuController.getBrandColor())
        refreshLayout.setOnRefreshListener(this)
    }

    override fun onResume() {
        super.onResume()

        Timber.d("onResume")

        // An empty title from the presenter falls back to the localized default label.
        var title = presenter.getTitle(pageId)

        if (title.isEmpty()) {
            title = defaultToolbarTitle
        }

        setToolbarTitle(title)
    }

    abstract fun setToolbarTitle(title: String)

    override fun onPause() {
        super.onPause()

        Timber.d("onPause")

        // Stops a spinner left running when the fragment pauses mid-refresh.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")

        presenter.requestAppPages()
    }

    override fun onStop() {
        super.onStop()

        EventBus.getDefault().unregister(this)
    }

    override fun onAddonRequestError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        // Flips to child 1, the no-items view, so a failed load shows the empty state rather than
        // stale content.
        viewFlipper.displayedChild = NO_ITEMS_CHILD
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onAddonRequestSuccess(model: AppPageModel) {
        // Pull-to-refresh is turned off after the first successful load, so onRefresh can only
        // retry until content arrives.
        refreshLayout.isEnabled = false
        viewFlipper.displayedChild = CONTENT_AVAILABLE_CHILD

        initContent(model)
    }

    private fun initContent(model: AppPageModel) {
        initViewPager(model)
    }


    override fun onSharePageFail(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, getString(R.string.SHARE_FAIL))
    }

    override fun onSharePageSuccess() {
        showToast(context!!, getString(R.string.SHARE_SUCCESS), ToastType.SUCCESS)
        // After a successful send, the address and selection are reset. notifyDataSetChanged asks
        // the pager to rebuild its pages, so shown selections can match the now-empty list.
        shareEmailEt.text.clear()
        shareList.clear()
        pagesViewPager.adapter?.notifyDataSetChanged()

        hideKeyboard(menuController.getActivity(), shareEmailEt)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViewPager(model: AppPageModel) {
        Timber.v(model.toString())

        val adapter = PagesViewPagerAdapter(childFragmentManager)
        // The share panel is shown, tinted with the brand gradient, only when the model allows
        // sharing by email.
        if (model.shareByEmail) {
            sharePageContainer.setVisible(true)
            sharePageBtn.colorizeBackgroundGradientView(menuController.getBrandGradient())

        } else {
            sharePageContainer.setVisible(false)
        }

        when (model.viewType) {
            // Each tab becomes a page titled from its tab entry, and each page is told whether
            // sharing is on.
            PageType.TABS ->
                for (tab in model.tabs) {
                    val pageFragment = PageFragment.newInstance(tab.id, model.shareByEmail)
                    adapter.addFragment(pageFragment,tab)
                }

            PageType.ONE_PAGE -> {
                tabLayout.setVisible(false)

                // Only the first tab is used, with no title and the tab strip hidden; an empty tab
                // list throws IndexOutOfBoundsException here.
                val tab = model.tabs[0]
                val pageFragment = PageFragment.newInstance(tab.id, model.shareByEmail)
                adapter.addFragment(pageFragment, null)
            }
        }

        pagesViewPager.adapter = adapter
        // Binds the tab strip to the new adapter, so tab titles come from the tabs added above.
        tabLayout.setupWithViewPager(pagesViewPager)
    }

    @Subscribe
    fun onAddSectionToShareListEvent(addSectionToShareListEvent: AddSectionToShareListEvent) {
        // Page fragments post these events when a section checkbox changes; the resulting list is
        // what the share button sends.
        if (addSectionToShareListEvent.isChecked) {
            shareList.add(addSectionToShareListEvent.sectionId)
        } else {
            shareList.remove(addSectionToShareListEvent.sectionId)
        }
        Timber.v(shareList.toString())
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    abstract fun getDefaultImage(): Int

    override fun getPresenter(): BasePresenter = presenter

    override fun isDrawerEnabled(): Boolean {
        return true
    }

    companion object {

        @JvmStatic
        val TAG: String = BaseAddonFragment::class.java.simpleName!!
        /**
         * Child indices of the view flipper; child 0 is never selected here.
         */
        private const val CONTENT_AVAILABLE_CHILD = 2
        private const val NO_ITEMS_CHILD = 1
        /**
         * Argument key under which factory methods such as newInstance store the page id read in
         * onViewCreated.
         */
        @JvmStatic
        val PAGE_ID_EXTRA = "PAGE_ID_EXTRA"
    }
}
