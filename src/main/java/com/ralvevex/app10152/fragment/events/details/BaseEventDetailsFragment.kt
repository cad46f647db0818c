/*
 * Shows the details of one event. When the view is created, it builds an EventDetailsPresenter
 * from this fragment and the host's MenuController and asks it to load the event whose id came in
 * the arguments. The result comes back through onLoadEventSuccess or onRequestError. Success runs
 * fillData, which picks the preview and tap action from the first attachment and then calls
 * initViews and setListeners. Subclasses supply the layout and toolbar title and may extend those
 * three hooks, but must call super. Pull-to-refresh reloads through the same presenter call.
 */
package com.ralvevex.app10152.fragment.events.details

import android.app.Activity
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.FullscreenExoVideoPlayerActivity
import com.ralvevex.app10152.activity.FullscreenImageActivity
import com.ralvevex.app10152.activity.FullscreenWebViewActivity
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BaseFragment
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.model.event.Event
import com.ralvevex.app10152.model.file.ServerAttachmentType
import com.ralvevex.app10152.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app10152.util.extension.android.castActivity
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.toast.showErrorToast

import org.joda.time.LocalDateTime

import timber.log.Timber

abstract class BaseEventDetailsFragment : BaseFragment(), EventDetailsContract.View {

    companion object {
        /**
         * The ViewFlipper child is switched to this index on both success and error, so a failed
         * load still leaves this child on screen.
         */
        private const val CONTENT_VIEW_CHILD_ID = 1
        /**
         * The id is read as a Long on view creation and on every refresh. The arguments!! call
         * throws if the fragment has no arguments, and a missing key yields getLong's default of
         * 0.
         */
        const val EXTRA_EVENT_ID = "EXTRA_EVENT_ID"
        val TAG = "BaseEventDetailsFragment"
    }

    override fun getPresenter(): BasePresenter = presenter

    override fun isDrawerEnabled() = false
    @LayoutRes
    abstract fun getLayoutRes(): Int
    abstract fun setToolbarTitle(title: String)
    protected val toolbar: Toolbar by view(R.id.toolbar)

    protected val viewFlipper by view<ViewFlipper>(R.id.event_details_view_flipper)
    protected val swipeRefreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    protected val titleView by view<TextView>(R.id.title)
    protected val descriptionView by view<TextView>(R.id.description)
    protected val imageView by view<ImageView>(R.id.image)
    protected val locationView by view<TextView>(R.id.location)
    protected val containerAttend by view<LinearLayout>(R.id.container_attend)
    protected val attendIconView by view<ImageView>(R.id.attend_icon)
    protected val attendTextView by view<TextView>(R.id.attend_text)
    protected val containerFinished by view<LinearLayout>(R.id.container_finished)
    protected val play by view<ImageView>(R.id.play)
    protected val placeholderView by view<View>(R.id.placeholder)

    protected lateinit var menuController: MenuController

    protected lateinit var presenter: EventDetailsContract.Presenter
    /**
     * This is assigned in fillData before setListeners wires the image and play clicks to it, so
     * no tap can reach it uninitialised.
     */
    private lateinit var imageClickListener: (View) -> Unit

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // This must be set here, before onViewCreated, because the presenter and refresh colours
        // both read it.
        menuController = activity.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is created only here, so onResume, onPause and onRefresh depend on
        // onViewCreated having run first.
        presenter = EventDetailsPresenter(this, menuController)
        initRefreshLayout()
        presenter.loadEventDetails(arguments!!.getLong(EXTRA_EVENT_ID))
    }

    override fun onResume() {
        super.onResume()
        val serverTitle = presenter.serverTitle()
        val defaultTitle = getString(R.string.EVENTS)
        // A null or empty server title falls back to the EVENTS string. For example, "" gives the
        // localised EVENTS text.
        val title = serverTitle.takeIfNotNullNorEmpty() ?: defaultTitle
        setToolbarTitle(title)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // The refresh spinner is stopped and its cache and animation cleared before the pause is
        // passed on to the presenter.
        swipeRefreshLayout.isRefreshing = false
        swipeRefreshLayout.destroyDrawingCache()
        swipeRefreshLayout.clearAnimation()
        presenter.onPause()
    }

    private fun initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(menuController.brandColor)
        // The fragment itself is the listener, so a pull gesture ends up in onRefresh below.
        swipeRefreshLayout.setOnRefreshListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_fragment_events, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Only the calendar item is consumed and returns true. Every other item returns false so other
     * handlers may take it.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.menu_item_calendar -> {
            menuController.navigationController.goEventsCalendar()
            true
        }
        else -> false
    }

    override fun onRefresh() {
        presenter.loadEventDetails(arguments!!.getLong(EXTRA_EVENT_ID))
    }

    override fun onLoadEventSuccess(event: Event) {
        swipeRefreshLayout.isRefreshing = false
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID
        fillData(event)
    }

    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        // context!! throws if the error arrives after the fragment has been detached.
        showErrorToast(context!!, errorId, errorMsg)
        swipeRefreshLayout.isRefreshing = false
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID
    }

    @CallSuper
    open fun fillData(event: Event) {
        var imageUrl: String? = null
        // Only the first attachment decides the preview. With no attachments the type is null, the
        // else branch installs a no-op tap, and a null imageUrl goes to the downloader.
        when (event.attachments.firstOrNull()?.type) {
            ServerAttachmentType.IMAGE -> {
                // Images preview their own fileName. Videos and web players below use thumbnail
                // for the preview and keep fileName or the whole attachment for playback.
                imageUrl = event.attachments.first().fileName
                imageClickListener = {
                    FullscreenImageActivity.show(menuController.activity, imageView, imageUrl)
                }
            }
            ServerAttachmentType.VIDEO -> {
                imageUrl = event.attachments.first().thumbnail
                // The play overlay is made visible only for playable types, and tapping it runs
                // the same action as tapping the image.
                play.setVisible(true)
                imageClickListener = {
                    FullscreenExoVideoPlayerActivity.start(activity, imageView, imageUrl, event.attachments.first().fileName)
                }
            }
            ServerAttachmentType.YOUTUBE, ServerAttachmentType.YOUKU -> {
                imageUrl = event.attachments.first().thumbnail
                play.setVisible(true)
                imageClickListener = {
                    FullscreenWebViewActivity.startMe(context!!, event.attachments.first())
                }
            }
            else -> imageClickListener = {}
        }
        // The downloader is called for every branch, so it receives null when there is no preview.
        menuController.imageDownloader.downloadArtyGeekImage(imageUrl, imageView)

        titleView.text = event.name
        descriptionView.text = event.description
        initViews(event)
        setListeners(event)
    }

    @CallSuper
    open fun initViews(event: Event) {
        // Placeholder versus image depends on the first attachment's fileName, not its type. For
        // example, a YOUTUBE attachment with an empty fileName shows the placeholder even though a
        // thumbnail was requested.
        val isAttachmentAbsent = event.attachments.firstOrNull()?.fileName.isNullOrEmpty()
        placeholderView.setVisible(isAttachmentAbsent)
        imageView.setVisible(!isAttachmentAbsent)

        // Attend shows only while subscribing is allowed and the event is not over. For example,
        // canSubscribe true, isSubscribed false and an endDate of yesterday hide attend and show
        // the finished container.
        containerAttend.setVisible(isSubscribeAllowed(event) && !isEventFinished(event))
        containerFinished.setVisible(isEventFinished(event))
    }

    @CallSuper
    open fun setListeners(event: Event) {
        containerAttend.setOnClickListener {
            Timber.d("onAttendClicked")
            presenter.onEventAttendClicked()
        }
        // Both image and play read imageClickListener when tapped, so a later fillData after a
        // refresh swaps their action without rebinding.
        imageView.setOnClickListener {
            imageClickListener.invoke(it)
        }
        play.setOnClickListener {
            imageClickListener.invoke(it)
        }
    }

    // True when exactly one of canSubscribe and isSubscribed holds
    private fun isSubscribeAllowed(event: Event) =
            (event.canSubscribe && !event.isSubscribed || !event.canSubscribe && event.isSubscribed)

    // Events without an end date count as finished one day after their start
    private fun isEventFinished(event: Event) =
            (event.endDate?.isBefore(LocalDateTime.now()) ?: false) ||
            (event.endDate == null && event.startDate.plusDays(1).isBefore(LocalDateTime.now()))
}
