/*
 * Shows an app's "about" screen: its locations, phone numbers, email, opening hours, description,
 * social links, terms-of-use link and a map. onViewCreated binds the subclass's views, creates the
 * presenter and asks it for the app details. The presenter answers through
 * onRequestAppDetailsSuccess or onRequestAppDetailsError. A non-null result fills every section
 * and starts the Google map, whose onMapReady adds the pins. appDetails and aboutUsHelper are set
 * only by that success callback, so click handlers, permission results and map callbacks that read
 * them must run after it. Share results arrive as EventBus events while the view exists.
 */
package com.ralvevex.app10152.fragment.about.aboutus

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v4.widget.NestedScrollView
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BaseFragment
import com.ralvevex.app10152.fragment.about.aboutus.shareappdialog.ShareAppDialogFragment
import com.ralvevex.app10152.model.about.appdata.AppDataModel
import com.ralvevex.app10152.model.about.appdata.SectionType
import com.ralvevex.app10152.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app10152.model.about.appdetailsmodel.termsOfUseText
import com.ralvevex.app10152.model.about.shopschedule.ShopSchedule
import com.ralvevex.app10152.model.eventbus.ShareLinkEvent
import com.ralvevex.app10152.model.eventbus.ShareQRCodeEvent
import com.ralvevex.app10152.model.settings.NavigationItem
import com.ralvevex.app10152.recycler.adapter.about.AboutDataAdapter
import com.ralvevex.app10152.recycler.adapter.about.ScheduleRecyclerAdapter
import com.ralvevex.app10152.recycler.adapter.about.SocialLinkRecyclerAdapter
import com.ralvevex.app10152.util.AboutUsHelper
import com.ralvevex.app10152.util.bitmapDescriptorFromVector
import com.ralvevex.app10152.util.showAlertDialog
import com.ralvevex.app10152.util.startCallPhone
import com.ralvevex.app10152.util.startSendingEmail
import com.ralvevex.app10152.util.startShareImageIntent
import com.ralvevex.app10152.util.startShareTextIntent
import com.ralvevex.app10152.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.view.destroy
import com.ralvevex.app10152.util.toast.showErrorToast
import com.ralvevex.app10152.util.permission.OnPermissionGrantedListener
import com.ralvevex.app10152.view.PlaceholderView
import com.ralvevex.app10152.view.ScrollableMapView
import com.ralvevex.app10152.view.ScrollableWebView
import com.crashlytics.android.Crashlytics
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

import java.util.Locale

/**
 * Subclasses supply the layout, title, app-name display, open/closed status, the hiding of the
 * terms link and their reaction to app bar offset changes.
 */
abstract class BaseAboutUsFragment : BaseFragment(), BaseAboutUsContract.View {

    /**
     * Created in onViewCreated, so getPresenter must not be called before the view exists.
     */
    private lateinit var presenter: BaseAboutUsContract.Presenter
    /**
     * Set only by a non-null onRequestAppDetailsSuccess. onMapReady, the section click handler and
     * businessTermsTitle all read it and need that call to have happened first.
     */
    private lateinit var appDetails: AppDetailsModel
    /**
     * Built from appDetails on each successful response and used for the location and phone lists,
     * location clicks and the call-phone permission flow.
     */
    private lateinit var aboutUsHelper: AboutUsHelper
    /**
     * Read from the arguments. A value of 0 means no id was given, and requestAppDetails then
     * falls back to the host's app id.
     */
    private var appId: Int = 0

    /**
     * Assigned in onAttach by casting the host context, so the hosting activity must implement
     * MenuController.
     */
    protected lateinit var menuController: MenuController

    // --- Views ---
    private val appDataRecycler: RecyclerView by view(R.id.app_data_recycler_view)
    private val scheduleRecycler: RecyclerView by view(R.id.time_table_recycler)
    private val socialLinksRecycler: RecyclerView by view(R.id.social_links_recycler)
    private val scrollView: NestedScrollView by view(R.id.about_us_scroll)
    private val mapContainer: FrameLayout by view(R.id.map_container)
    private val placeHolderView: PlaceholderView by view(R.id.placeholder)
    /**
     * Shown in place of the Google map container by initBaiduMap, which loads a marker page into
     * it.
     */
    internal val baiduMapWebView: ScrollableWebView by view(R.id.wv_baidu_map)
    protected val swipeRefreshView: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val toolbarLayout: CollapsingToolbarLayout by view(R.id.collapse_toolbar)
    private val appDescriptionView: TextView by view(R.id.app_description_tv)
    protected val businessTermsView: TextView by view(R.id.business_terms_tv)
    protected val statusView: TextView by view(R.id.status_tv)

    // --- Adapters ---
    private lateinit var appDataAdapter: AboutDataAdapter
    private lateinit var scheduleAdapter: ScheduleRecyclerAdapter
    private lateinit var socialLinksAdapter: SocialLinkRecyclerAdapter

    // --- Lazy properties ---
    private val title: String by lazy {
        // Uses the navigation item title for the ABOUT menu type when it is present and not empty,
        // otherwise the string resource. Being lazy, it is resolved once, at the first onResume.
        menuController.menuConfigStorage()
                .findNavigationItemTitleByType(NavigationItem.MenuType.ABOUT)
                ?.takeIfNotNullNorEmpty() ?: getString(R.string.ABOUT_US)
    }

    private val businessTermsTitle: String by lazy {
        // Lazy and backed by appDetails, so it must first be read after details arrive, as
        // initTermsOfUseButton does. Later refreshes keep the first computed title.
        appDetails.termsOfUseText()?.takeIfNotNullNorEmpty() ?: getString(R.string.BUSINESS_TERMS_OF_USE)
    }

    /**
     * On a load error, stops the WebView, swaps in a blank page and shows an error toast before
     * handing the error to the default handling.
     */
    private val webClient by lazy {
        object : WebViewClient() {
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                try {
                    baiduMapWebView.stopLoading()
                } catch (e: Exception) {
                    Crashlytics.logException(e)
                }

                // Replaces whatever the failed load left in the WebView with an empty page.
                baiduMapWebView.loadUrl(ABOUT_BLANK_URL)

                context!!.showErrorToast(null, getString(R.string.ERROR_BAIDU_MAP_LOADING))

                super.onReceivedError(view, request, error)
            }
        }
    }

    override fun getPresenter(): BaseAboutUsContract.Presenter = presenter

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu would not be called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun isDrawerEnabled(): Boolean = true

    override fun onPrepareOptionsMenu(menu: Menu) {
        Timber.d("onPrepareOptionsMenu")
        val activityGroupId = R.id.group_menu_activity
        // Hides the host activity's own menu group while this fragment's menu is shown.
        menu.setGroupVisible(activityGroupId, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(R.menu.menu_fragment_about_us, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Timber.d("onOptionsItemSelected")
        return when (item.itemId) {
            R.id.menu_item_share -> {
                // The dialog gets the configured share URL. The share actions it leads to are
                // handled by the EventBus subscribers at the end of this class.
                val sharedUrl = menuController.appConfigStorage().appSettings().sharedUrl
                ShareAppDialogFragment.newInstance(sharedUrl)
                        .show(childFragmentManager, ShareAppDialogFragment.TAG)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(layoutResId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Paired with unregister in onDestroyView. EventBus throws if the same subscriber is
        // registered twice, so the two must stay matched per view.
        EventBus.getDefault().register(this)

        // Runs first so the subclass can bind its own views before the details request and its
        // callbacks.
        onViewInflated(view)

        presenter = BaseAboutUsPresenter(this, menuController.requestManager, menuController.marketingPopupConfig)
        // The fragment must carry an arguments bundle, as built by getArgumentsBundle. A missing
        // bundle throws, and a missing key yields 0.
        appId = arguments!!.getInt(APP_ID_EXTRA)
        swipeRefreshView.setColorSchemeColors(menuController.brandColor)
        // A pull re-runs the same request. The spinner is turned off by the error callback or by a
        // success that carries details.
        swipeRefreshView.setOnRefreshListener {
            swipeRefreshView.isRefreshing = true
            requestAppDetails()
        }

        businessTermsView.setOnClickListener {
            val fileName = menuController.appConfigStorage().termsOfUseFileName()
            // Opens the PDF viewer for the configured terms file, titled with the label currently
            // shown on the button.
            menuController.navigationController.goPdfView(fileName, businessTermsView.text.toString())
        }

        socialLinksAdapter = SocialLinkRecyclerAdapter(menuController)
        // Social links scroll sideways. The schedule and data lists use the default vertical
        // layout.
        initRecycler(socialLinksRecycler, socialLinksAdapter, LinearLayoutManager.HORIZONTAL)

        scheduleAdapter = ScheduleRecyclerAdapter(menuController)
        initRecycler(scheduleRecycler, scheduleAdapter)

        appDataAdapter = AboutDataAdapter(menuController, sectionClickHandler())
        initRecycler(appDataRecycler, appDataAdapter)

        requestAppDetails()
    }

    protected abstract fun onViewInflated(root: View)
    abstract override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int)

    @get:LayoutRes
    protected abstract val layoutResId: Int

    /**
     * Nested scrolling is disabled so each list lays out in full and scrolls with the surrounding
     * NestedScrollView rather than on its own.
     */
    private fun initRecycler(recycler: RecyclerView, recyclerAdapter: RecyclerView.Adapter<*>, orientation: Int = LinearLayoutManager.VERTICAL) {
        recycler.setHasFixedSize(true)
        recycler.layoutManager = LinearLayoutManager(recycler.context, orientation, false)
        recycler.adapter = recyclerAdapter
        recycler.isNestedScrollingEnabled = false
    }

    private fun requestAppDetails() {
        // For example, an argument id of 42 is sent as 42, while 0 makes the request use
        // menuController.appId().
        val finalAppId = if (appId != 0) appId else menuController.appId()
        presenter.requestAppDetails(finalAppId)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Applied on every resume, so the title is restored whenever the fragment comes back into
        // view.
        setTitle(title)
    }

    protected abstract fun setTitle(title: String)

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        swipeRefreshView.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        EventBus.getDefault().unregister(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Delegates to the helper, which holds the pending call-phone request, so details must
        // have loaded before this arrives.
        aboutUsHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Null or empty locations leave the map untouched. Otherwise the camera moves to the first
        // location only if it has coordinates, and every location with coordinates gets a pin. For
        // example, three locations where the second lacks coordinates give two pins.
        appDetails.locations?.takeIf { !it.isEmpty() }?.let { locations ->
            locations.first().coordinates?.let {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(it.latitude, it.longitude), DEFAULT_ZOOM_LEVEL))
            }

            locations.forEach { location ->
                location.coordinates?.let {
                    googleMap.addMarker(MarkerOptions().apply {
                        position(LatLng(it.latitude, it.longitude))
                        icon(bitmapDescriptorFromVector(context!!, R.drawable.ic_about_us_map_pin))
                    })
                }
            }
        }
    }

    override fun onRequestAppDetailsSuccess(appDetails: AppDetailsModel?) {
        Timber.d("onRequestAppDetailsSuccess")
        // A null result shows the placeholder instead of the content.
        if (appDetails != null) {
            scrollView.setVisible(true)
            placeHolderView.setVisible(false)
            swipeRefreshView.isRefreshing = false

            // Stored before the helper, the subclass hook and the init steps run, because all of
            // them read appDetails or aboutUsHelper.
            this.appDetails = appDetails
            this.aboutUsHelper = AboutUsHelper(this.appDetails)
            onAppDetailsReceived(appDetails)

            initAppName(appDetails.name)
            initAppDetailsList()
            initSchedule()
            initTermsOfUseButton()
            appDescriptionView.text = appDetails.description
            appDescriptionView.makeTextViewWithHyperlink()
            socialLinksAdapter.addAll(appDetails.socialLinks)
            // Started last, once appDetails is set, since onMapReady reads the locations.
            initGoogleMap()
        } else {
            placeHolderView.setVisible(true)
            scrollView.setVisible(false)
        }
    }

    protected abstract fun onAppDetailsReceived(appDetails: AppDetailsModel)

    protected abstract fun initAppName(name: String)

    override fun onRequestAppDetailsError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestAppDetailsError")
        swipeRefreshView.isRefreshing = false
        // Only stops the spinner and shows the error. Content from an earlier success stays on
        // screen.
        context!!.showErrorToast(errorId, errorMsg)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initBaiduMap() {
        Timber.d("initBaiduMap")
        // The Google map container and the WebView take the same place, so only one is visible.
        mapContainer.setVisible(false) // hide google map

        baiduMapWebView.setVisible(true) // show Baidu map instead
        // JavaScript and DOM storage are enabled for the web page that draws the marker.
        baiduMapWebView.settings.javaScriptEnabled = true
        baiduMapWebView.settings.domStorageEnabled = true
        baiduMapWebView.webChromeClient = WebChromeClient()
        baiduMapWebView.webViewClient = webClient
        baiduMapWebView.loadUrl(baiduMarkerUrl())
    }

    private fun initGoogleMap() {
        Timber.d("initGoogleMap")
        // Skipped when the subclass layout has no map view. The view is created with the fragment
        // arguments and resumed at once, and getMapAsync later calls onMapReady on this fragment.
        view?.findViewById<ScrollableMapView>(R.id.map)?.let { mapView ->
            mapView.onCreate(arguments)
            mapView.onResume()
            mapView.getMapAsync(this)
        }
    }

    private fun initAppDetailsList() {
        // Three rows in fixed order: location, phone, email. Each row's text comes from the
        // helper's summaries of appDetails.
        appDataAdapter.addAll(mutableListOf(
                AppDataModel(R.string.LOCATION, R.drawable.ic_map_pin, aboutUsHelper.getSimpleLocations(), SectionType.LOCATION),
                AppDataModel(R.string.PHONE, R.drawable.ic_about_app_phone, aboutUsHelper.getSimplePhones(), SectionType.PHONE),
                AppDataModel(R.string.EMAIL, R.drawable.ic_about_email, aboutUsHelper.getEmail(), SectionType.EMAIL)
        ))
    }

    /**
     * Requires a non-empty locations list, since first() throws on an empty one.
     */
    private fun isFirstLocationAvailable(): Boolean = appDetails.locations.first().coordinates != null

    /**
     * Returns null when the first location has no coordinates. Otherwise coordinates are written
     * with six decimals, so a latitude of 39.9 becomes 39.900000, and the name and address are
     * inserted as they are.
     */
    private fun baiduMarkerUrl(): String? {
        var url: String? = null
        if (isFirstLocationAvailable()) {
            val location = appDetails.locations.first()
            url = String.format(Locale.getDefault(), "http://api.map.baidu.com/marker?location=%.6f,%.6f&title=%s&content=%s&output=html",
                    location.coordinates?.latitude, location.coordinates?.longitude, appDetails.name, location.address)
        }
        return url
    }

    private fun initSchedule() {
        // The schedule combines the time offset with the daily entries. The list shows its daily
        // schedules, and the subclass receives the whole schedule to show the current status.
        val schedule = ShopSchedule(appDetails.timeOffsetInHours, appDetails.dailySchedules)
        scheduleAdapter.addAll(schedule.dailySchedules)
        initStatusView(schedule)
    }

    protected abstract fun initStatusView(shopSchedule: ShopSchedule)

    private fun initTermsOfUseButton() {
        // The label is always set. The subclass hides it only when no terms file name is
        // configured.
        businessTermsView.text = businessTermsTitle
        val fileName = menuController.appConfigStorage().termsOfUse()?.fileName
        if (fileName.isNullOrEmpty()) {
            hideBusinessTerms()
        }
    }

    protected abstract fun hideBusinessTerms()

    /**
     * Built in onViewCreated but reading appDetails only when a row is tapped, which requires
     * details to have loaded.
     */
    private fun sectionClickHandler(): (SectionType) -> Unit = { sectionType ->
        when (sectionType) {
            SectionType.LOCATION -> {
                val locations = appDetails.locations
                // With more than one location a chooser dialog is shown. A single entry is used
                // directly, which requires a non-null address, and an empty list does nothing.
                if (locations.size > 1) {
                    showAlertDialog(context!!, aboutUsHelper.getSimpleLocations(), locationClickHandler())
                } else if (locations.isNotEmpty()) {
                    locationClickHandler()(locations[0].address!!)
                }
            }

            SectionType.PHONE -> {
                val phones = appDetails.phoneNumbers
                // More than one number opens a chooser, a single number is used directly, and an
                // empty list does nothing.
                if (phones.size > 1) {
                    showAlertDialog(context!!, aboutUsHelper.getSimplePhones(), phoneNumberClickHandler())
                } else if (phones.isNotEmpty()) {
                    phoneNumberClickHandler()(phones[0].phoneNumber)
                }
            }

            SectionType.EMAIL -> {
                // Email needs no chooser, since appDetails holds a single address.
                startSendingEmail(this, appDetails.email)
            }

            else -> Unit
        }
    }

    private fun locationClickHandler(): (String) -> Unit = { location ->
        aboutUsHelper.handleLocationClick(location, DEFAULT_ZOOM_LEVEL, this)
    }

    private fun phoneNumberClickHandler(): (String) -> Unit = { phone ->
        aboutUsHelper.requestCallPhonePermission(context!!, this, object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                startCallPhone(this@BaseAboutUsFragment, phone)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareLinkEventReceived(event: ShareLinkEvent) {
        // Both share events first mark the app as shared through the presenter, then open the
        // matching share intent.
        presenter.setAppSharedTrue()
        // The text shared natively comes from the app share config, not from the share URL given
        // to the dialog.
        val nativeShareContent = menuController.appConfigStorage().appSettings().shareConfig.app
        context!!.startShareTextIntent(nativeShareContent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareQrCodeEventReceived(event: ShareQRCodeEvent) {
        presenter.setAppSharedTrue()
        context!!.startShareImageIntent(event.sharedBitmapUri)
    }

    companion object {

        val TAG: String = BaseAboutUsFragment::class.java.simpleName!!
        const val APP_ID_EXTRA = "APP_ID_EXTRA"
        const val ABOUT_BLANK_URL = "about:blank"
        /**
         * Used for both the map camera and location clicks.
         */
        const val DEFAULT_ZOOM_LEVEL = 17f

        /**
         * Callers place this bundle as the fragment arguments, and onViewCreated reads it back
         * under APP_ID_EXTRA.
         */
        fun getArgumentsBundle(appId: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt(APP_ID_EXTRA, appId)
            return bundle
        }
    }
}
