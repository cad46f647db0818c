/*
 * Runs the section request for PageFragment through the request manager it gets from
 * MenuController. On success and on error alike, the result goes to the view first and then the
 * loading indicator is hidden. The subscription is handed to the base presenter through
 * addSubscription.
 */
package com.ralvevex.app10152.fragment.addon.page

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.addon.TabSectionsItem

class PagePresenter(private val view : PageContract.View, private val menuController : MenuController) : PageContract.Presenter() {

    override fun getSections(tabId: Int, lastSectionId: Int?, isPagination: Boolean) {
        val sectionsListRequestSubscription = menuController.getRequestManager().getTabSections(tabId, lastSectionId, object : ResponseSubscriber<PaginationResponse<TabSectionsItem>>() {
            override fun onSuccess(response: PaginationResponse<TabSectionsItem>) {
                // isPagination is passed through unchanged so the view can tell the first page
                // from a later one.
                view.getSectionsSuccess(response, isPagination)
                view.hideLoading()
            }

            override fun onError(exception: RetrofitException?, errorId: Int?, errorMsg: String?) {
                view.getSectionsFail(errorId, errorMsg)
                view.hideLoading()
            }
        })

        addSubscription(sectionsListRequestSubscription)
    }

}
