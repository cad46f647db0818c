/*
 * Sends a report through the activity's RequestManager and routes the outcome back to the view. A
 * successful response ignores its body and calls onReportFeedSuccess. A failure forwards the
 * exception, the error id and the message unchanged to onReportFeedError.
 */
package com.ralvevex.app10152.fragment.feed.report

import android.support.annotation.StringRes

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.model.feed.ReportModel

import okhttp3.ResponseBody

class ReportFeedPresenter(private val mView: ReportFeedContract.View, menuController: MenuController) : ReportFeedContract.Presenter() {

    companion object {
        private val TAG = ReportFeedPresenter::class.java.simpleName
    }

    private val requestManager: RequestManager = menuController.getRequestManager()

    override fun reportFeed(report: ReportModel) {
        val reportFeedCall = requestManager.reportFeed(report,
            object : ResponseSubscriber<ResponseBody>() {
                // The response body is not read; success alone triggers the view callback.
                override fun onSuccess(response: ResponseBody) = mView.onReportFeedSuccess()
                override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) =
                    mView.onReportFeedError(exception, errorId, errorMsg)
            })
        // The returned call is registered through BasePresenter's addSubscription, tying this
        // request to the presenter's subscriptions.
        addSubscription(reportFeedCall)
    }
}
