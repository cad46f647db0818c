/*
 * Fetches app details through RequestManager and forwards the result to the view. On success it
 * passes the model, which may be null; on error it passes only the error id and message and drops
 * the exception. The subscription goes to addSubscription from BasePresenter. setAppSharedTrue
 * only delegates to MarketingPopupConfig.
 */
package com.ralvevex.app10152.fragment.about.aboutus

import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.component.stat.MarketingPopupConfig
import com.ralvevex.app10152.model.about.appdetailsmodel.AppDetailsModel

class BaseAboutUsPresenter(private val view: BaseAboutUsContract.View, private val requestManager: RequestManager,
        private val marketingPopupConfig: MarketingPopupConfig): BaseAboutUsContract.Presenter() {
    override fun requestAppDetails(appId: Int) {
        addSubscription(requestManager.getAppDetails(appId, object : ResponseSubscriber<AppDetailsModel?>() {
            override fun onSuccess(response: AppDetailsModel?) {
                view.onRequestAppDetailsSuccess(response)
            }

            // The RetrofitException is not passed on, so the view sees only errorId and errorMsg,
            // and either may be null.
            override fun onError(exception: RetrofitException?, errorId: Int?, errorMsg: String?) {
                view.onRequestAppDetailsError(errorId, errorMsg)
            }
        }))
    }

    override fun setAppSharedTrue() = marketingPopupConfig.setIsSharedTrue()
}
