/*
 * Base for profile screens that inflates the subclass layout, takes the host activity as its
 * MenuController, and runs a fixed setup sequence once the view exists. Subclasses supply bundle
 * parsing, toolbar, presenter, data request and title logic, and the base refreshes the title on
 * every resume. A ViewFlipper shows either a no-data child after a failed request or a content
 * child that subclasses reveal when data arrives.
 */
package com.ralvevex.app10152.fragment.profile

import android.content.Context
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.support.design.widget.CollapsingToolbarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ViewFlipper

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BaseFragment
import com.ralvevex.app10152.util.showSnackbar
import com.ralvevex.app10152.util.extension.android.view

import timber.log.Timber

abstract class BaseProfileFragment : BaseFragment(), BaseProfileView {

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val collapsingToolbarLayout: CollapsingToolbarLayout by view(R.id.collapse_toolbar)

    private val contentContainer: CoordinatorLayout by view(R.id.content_container)
    private val viewFlipper: ViewFlipper by view(R.id.profile_view_flipper)

    /**
     * Set in onAttach, so it is ready before onViewCreated and before any avatar load.
     */
    protected lateinit var menuController: MenuController
    protected lateinit var title: String

    companion object {
        /**
         * Indices of children inside the flipper; child 0 is never selected by this class.
         */
        private const val NO_DATA_CHILD = 1
        private const val CONTENT_CHILD = 2
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false)!!
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The cast throws if the host does not implement MenuController, and also when context is
        // null.
        menuController = context as MenuController
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Runs on every view creation; the profile request is issued last, after bundle data,
        // toolbar and presenter are set up.
        getBundleData()
        initToolbar()
        initPresenter()
        requestProfileData()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // title is lateinit, so updateTitle must have assigned it by now or reading it throws.
        updateTitle()
        setToolbarTitle(title)
    }

    override fun onProfileRequestError(errorId: Int?, errorMsg: String?) {
        displayViewFlipperNoDataChild()
        // The snackbar's action retries by issuing the same profile request again.
        showSnackbar(contentContainer, errorId, errorMsg) { requestProfileData() }
    }

    @LayoutRes
    abstract fun getLayoutId(): Int
    protected abstract fun getBundleData()
    protected abstract fun initToolbar()
    protected abstract fun initPresenter()
    protected abstract fun requestProfileData()
    protected abstract fun setToolbarTitle(title: String)
    protected abstract fun updateTitle()

    protected fun displayViewFlipperContentChild() = viewFlipper.setDisplayedChild(CONTENT_CHILD)

    private fun displayViewFlipperNoDataChild() = viewFlipper.setDisplayedChild(NO_DATA_CHILD)

    protected fun initUserAvatar(imageView: ImageView, imageName: String?) {
        menuController.getImageDownloader().downloadArtyGeekImage(
                imageName,
                R.drawable.round_image_placeholder,
                R.drawable.placeholder_user_image,
                imageView
        )
    }
}
