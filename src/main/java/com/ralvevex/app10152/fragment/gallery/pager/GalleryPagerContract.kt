/*
 * Declares the two sides of the gallery pager screen: the view receives like results and the cue
 * to animate, while the presenter, built on BasePresenter, sends like and share requests and
 * updates like counts locally.
 */
package com.ralvevex.app10152.fragment.gallery.pager

import android.support.annotation.StringRes

import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.model.gallery.albumfile.AlbumFile

interface GalleryPagerContract {

    interface View: OnDrawerOptionEnabled {
        fun onToggleLikeSuccess()
        /**
         * Both values are nullable, so an implementation has to cope with either one missing.
         */
        fun onToggleLikeError(@StringRes errorId: Int?, errorMsg: String?)
        fun startLikeAnimation()
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestToggleLike(itemId: Int)
        abstract fun requestIncrementAmountOfShares(itemId: Int)
        abstract fun updateLikesInModel(newIsLiked: AlbumFile)
    }
}
