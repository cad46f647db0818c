/*
 * Pairs the addon page screen's presenter with its view. The presenter loads a page by id, looks
 * up its title and sends a share email, and the view receives each outcome through a success or a
 * fail callback whose error code and message may both be null. The view also acts as the
 * swipe-to-refresh listener.
 */
package com.ralvevex.app10152.fragment.addon

import android.support.v4.widget.SwipeRefreshLayout
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.model.addon.AppPageModel
import com.ralvevex.app10152.model.addon.PageEmailModel

interface AddonContract {

    abstract class Presenter : BasePresenter() {

        abstract fun requestAppPages()

        abstract fun getTitle(pageId: Int): String

        abstract fun sendSharingEmail(pageEmailModel: PageEmailModel)
    }

    interface View : SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {

        fun onAddonRequestSuccess(addonModel: AppPageModel)

        fun onAddonRequestError(errorCode: Int?, errorMessage: String?)

        fun onSharePageFail(errorCode: Int?, errorMessage: String?)

        fun onSharePageSuccess()
    }
}
