/*
 * Pairs the about-us view with its presenter. The presenter requests app details and reports the
 * outcome through the view's success or error callback. The view also takes map readiness, app bar
 * offset changes and drawer option callbacks through the interfaces it extends.
 */
package com.ralvevex.app10152.fragment.about.aboutus

import android.support.design.widget.AppBarLayout

import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.model.about.appdetailsmodel.AppDetailsModel
import com.google.android.gms.maps.OnMapReadyCallback

interface BaseAboutUsContract {
    interface View: OnMapReadyCallback, AppBarLayout.OnOffsetChangedListener, OnDrawerOptionEnabled {
        fun onRequestAppDetailsSuccess(appDetails: AppDetailsModel?)
        fun onRequestAppDetailsError(errorId: Int?, errorMsg: String?)
    }
    abstract class Presenter: BasePresenter() {
        abstract fun requestAppDetails(appId: Int)
        abstract fun setAppSharedTrue()
    }
}
