/*
 * Shows a three-option report form for one feed item, whose id comes from the arguments set in
 * newInstance. A tap on the report button first checks that an option is chosen and that a login
 * token exists. It then builds a ReportModel, starts the button's progress state and hands the
 * model to the presenter created in onViewCreated. The presenter calls back onReportFeedSuccess or
 * onReportFeedError. These finish the button state, show a toast and, on success, pop this screen.
 * menuController must be set in onAttach before onViewCreated reads it.
 */
package com.ralvevex.app10152.fragment.feed.report

import android.app.Activity
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v7.widget.AppCompatRadioButton
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BaseFragment
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.model.feed.ReportModel
import com.ralvevex.app10152.util.PendingUIExecutor
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app10152.util.extension.android.castActivity
import com.ralvevex.app10152.util.toast.ToastType
import com.ralvevex.app10152.util.toast.showErrorToast
import com.ralvevex.app10152.util.toast.showToast
import com.ralvevex.app10152.view.cpb.CircularProgressButton

import timber.log.Timber

class ReportFeedFragment : BaseFragment(), ReportFeedContract.View {

    companion object {
        val TAG = ReportFeedFragment::class.java.simpleName
        private const val FEED_ID_EXTRA = "FEED_ID_EXTRA"

        /**
         * The feed id is kept in the argument bundle so that it survives fragment recreation;
         * requestReportFeed reads it back under FEED_ID_EXTRA.
         */
        fun newInstance(feedId: Int): ReportFeedFragment {
            val fragment = ReportFeedFragment()
            val args = Bundle()
            args.putInt(FEED_ID_EXTRA, feedId)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var menuController: MenuController
    private lateinit var presenter: ReportFeedContract.Presenter

    /**
     * Read only while the view exists. The buttons are looked up in the current view each time, so
     * a view recreated on return from sign-in is the one read.
     */
    private val radioButtons: Array<AppCompatRadioButton>
        get() = arrayOf(
                view!!.findViewById<AppCompatRadioButton>(R.id.reportOption1),
                view!!.findViewById<AppCompatRadioButton>(R.id.reportOption2),
                view!!.findViewById<AppCompatRadioButton>(R.id.reportOption3)
        )

    // Delays UI updates until the progress button has finished morphing
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        Timber.tag(TAG).v("onAttach")
        // The toolbar setup, the presenter, the account check and the navigation to sign-in all
        // depend on this controller, so it must be set before the view is created.
        menuController = activity!!.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_report_feed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag(TAG).v("onViewCreated")
        val toolbar = this.view!!.findViewById<Toolbar>(R.id.toolbar)
        val statusBar = this.view!!.findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        // A new presenter is made for each created view, so callbacks reach the fragment instance
        // that owns the current view.
        presenter = ReportFeedPresenter(this, menuController)
        val reportButton = this.view!!.findViewById<CircularProgressButton>(R.id.reportButton)
        reportButton.setIndeterminateProgressMode(true)
        reportButton.setBackgroundColor(menuController.brandColor)
        reportButton.setOnClickListener { onReportClicked(it) }
    }

    override fun onResume() {
        super.onResume()
        Timber.tag(TAG).v("onResume")
        activity!!.setTitle(R.string.REPORT_POST)
    }

    override fun getPresenter(): BasePresenter? {
        return presenter
    }

    private fun onReportClicked(v: View) {
        Timber.tag(TAG).v("onReportClicked")
        // With no option checked, only an info toast is shown and no request is sent.
        if (!isSomethingChosen()) {
            showToast(context!!, R.string.REPORT_PLEASE_CHOOSE, ToastType.INFO)
            return
        }
        val accountManager = menuController.getAccountManager()
        // Without a token the user is sent to sign-in instead and nothing is queued, so the report
        // must be tapped again after returning.
        if (accountManager.isTokenExist()) {
            requestReportFeed()
        } else {
            menuController.getNavigationController().goLoginSignIn()
        }
    }

    private fun isSomethingChosen(): Boolean {
        return radioButtons.any { it.isChecked }
    }

    private fun requestReportFeed() {
        Timber.tag(TAG).v("requestReportFeed")
        // -1 is used when no id was stored under FEED_ID_EXTRA.
        val feedId = arguments!!.getInt(FEED_ID_EXTRA, -1)
        // The index is zero-based: if reportOption2 is checked, this gives 1, so feed 42 yields
        // ReportModel(42, 1).
        val chosenItem = chosenIndex()
        val reportModel = ReportModel(feedId, chosenItem)
        // The button enters its progress state before the call, so the result callbacks can move
        // it to success or error.
        view!!.findViewById<CircularProgressButton>(R.id.reportButton).setProgressStart()
        presenter.reportFeed(reportModel)
    }

    private fun chosenIndex(): Int {
        val chosenRadioButton = radioButtons.firstOrNull { it.isChecked }
        chosenRadioButton?.let {
            // This is the position in radioButtons order, 0 to 2. The -1 below is returned only
            // when nothing is checked, which onReportClicked rules out before calling.
            return radioButtons.indexOf(it)
        }
        return -1
    }

    override fun onReportFeedSuccess() {
        Timber.tag(TAG).v("onReportFeedSuccess")
        // The success state is set at once, but the toast and the back-stack pop wait on
        // afterMorphingExecutor.
        view!!.findViewById<CircularProgressButton>(R.id.reportButton).setProgressSuccess()
        afterMorphingExecutor.runPending {
            // If the fragment was detached during the delay, context is null and the block returns
            // without a toast or pop.
            val ctx = context ?: return@runPending
            showToast(ctx, R.string.FEED_WAS_REPORTED, ToastType.SUCCESS)
            fragmentManager!!.popBackStack()
        }
    }

    override fun onReportFeedError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onReportFeedError")
        // Unlike success, the error state itself is also deferred, and it is skipped together with
        // the toast when the fragment has no context.
        afterMorphingExecutor.runPending {
            val ctx = context ?: return@runPending
            view!!.findViewById<CircularProgressButton>(R.id.reportButton).setProgressError()
            showErrorToast(ctx, errorId, errorMsg)
        }
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }
}
