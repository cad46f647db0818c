/*
 * Loads one addon page for the pageId given at construction and sends share-page emails, passing
 * each result to the view. Both requests go through the menu controller's request manager, and
 * their subscriptions are handed to addSubscription from the base presenter. A successful page
 * load also stores the page in appPage.
 */
package com.ralvevex.app10152.fragment.addon

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.model.addon.AppPageModel
import com.ralvevex.app10152.model.addon.PageEmailModel
import okhttp3.ResponseBody
import timber.log.Timber

class AddonPresenter(
    private val view: AddonContract.View,
    private val menuController: MenuController,
    private val pageId: Int
) : AddonContract.Presenter() {

    private val requestManager: RequestManager

    /**
     * Assigned only in the success callback of requestAppPages, so reading it before that first
     * success throws UninitializedPropertyAccessException.
     */
    private lateinit var appPage: AppPageModel

    init {
        requestManager = menuController.requestManager
    }

    override fun requestAppPages() {
        Timber.d("requestAppPages")
        addSubscription(
            requestManager.getAppPages(pageId, object : ResponseSubscriber<AppPageModel>() {
                override fun onSuccess(response: AppPageModel) {
                    Timber.d("requestAppPages, onSuccess")
                    // The page is stored before the view is told, so it is already set by the time
                    // onAddonRequestSuccess runs.
                    appPage = response
                    view.onAddonRequestSuccess(response)
                }

                override fun onError(error: RetrofitException, errorId: Int?, errorMsg: String?) {
                    Timber.e("requestAppPages, onError")
                    view.onAddonRequestError(errorId, errorMsg)
                }
            })
        )
    }

    /**
     * Uses its own pageId argument, which can differ from the constructor's, and resolves it
     * through the menu config storage.
     */
    override fun getTitle(pageId: Int): String {
        return menuController.menuConfigStorage().findNavigationItemTitleById(pageId)
    }

    override fun sendSharingEmail(pageEmailModel: PageEmailModel) {
        addSubscription(requestManager.sendSharePage(pageEmailModel,
            object : ResponseSubscriber<ResponseBody>() {
                // The response body is ignored, and any success only notifies the view.
                override fun onSuccess(response: ResponseBody?) {
                    view.onSharePageSuccess()
                }

                override fun onError(
                    exception: RetrofitException?,
                    errorId: Int?,
                    errorMsg: String?
                ) {
                    view.onSharePageFail(errorId, errorMsg)
                }
            }))
    }
}
