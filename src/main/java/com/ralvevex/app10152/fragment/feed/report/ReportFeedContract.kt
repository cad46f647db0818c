/*
 * Defines how the report screen and its presenter talk to each other. The presenter takes a
 * ReportModel and answers the view through either the success callback or the error callback.
 */
package com.ralvevex.app10152.fragment.feed.report

import android.support.annotation.StringRes

import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.model.feed.ReportModel

interface ReportFeedContract {

    interface View : OnDrawerOptionEnabled {
        /**
         * Both errorId and errorMsg may be null, and the RetrofitException is passed along with
         * them.
         */
        fun onReportFeedError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?)
        fun onReportFeedSuccess()
    }

    abstract class Presenter : BasePresenter() {
        abstract fun reportFeed(report: ReportModel)
    }
}
