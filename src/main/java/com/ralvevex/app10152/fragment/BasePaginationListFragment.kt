/*
 * Base fragment for paged lists: a subclass supplies the layout, which must contain a ProgressBar
 * with id pb_loading. The fragment inflates that layout and looks up the bar once the view exists.
 * On each scroll callback it asks the subclass whether more items are needed, and if so it shows
 * the bar and calls loadMoreItems. hideLoading, called through BasePaginationListView, hides the
 * bar after a one-second delay.
 */
package com.ralvevex.app10152.fragment

import android.os.Bundle
import android.os.Handler
import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import com.ralvevex.app10152.R
import com.ralvevex.app10152.base.fragment.BaseFragment
import com.ralvevex.app10152.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app10152.recycler.RecyclerTopScrolledListener
import com.ralvevex.app10152.util.extension.android.isVisible
import com.ralvevex.app10152.util.extension.android.setVisible

abstract class BasePaginationListFragment : BaseFragment(), BasePaginationListView,
        RecyclerBottomScrolledListener.BottomScrolledListener, RecyclerTopScrolledListener.TopScrolledListener {

    companion object {
        /**
         * Delay in milliseconds that hideLoading waits before hiding the progress bar.
         */
        const val PROGRESS_LOADING_DISMISS_DELAY: Long = 1000
    }

    @LayoutRes
    protected abstract fun getLayoutResId(): Int

    private lateinit var pbLoading: ProgressBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(getLayoutResId(), container, false)!!

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subclasses overriding this must call super, because showLoading and hideLoading use this
        // lateinit field and throw if it was never assigned.
        pbLoading = view.findViewById(R.id.pb_loading)
    }

    /**
     * Only pairs the layout manager with the given listener; attaching the result to a
     * RecyclerView is left to the caller.
     */
    protected fun getRecyclerListener(layoutManager: LinearLayoutManager, listener: RecyclerBottomScrolledListener.BottomScrolledListener) =
            RecyclerBottomScrolledListener(layoutManager, listener)

    /**
     * The bar is shown before loading starts, so the subclass is expected to call hideLoading when
     * loadMoreItems finishes.
     */
    override fun onScrolled() {
        if (isNeedToLoadMore()) {
            showLoading()
            loadMoreItems()
        }
    }

    protected fun showLoading() {
        pbLoading.setVisible(true)
    }

    override fun hideLoading() {
        // An already hidden bar gets no delayed post, so repeated calls do not queue extra hide
        // tasks.
        if (!pbLoading.isVisible()) {
            return
        }

        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, normally the main thread.
        Handler().postDelayed({ pbLoading.setVisible(false) }, PROGRESS_LOADING_DISMISS_DELAY)
    }

    protected abstract fun isNeedToLoadMore(): Boolean
    protected abstract fun loadMoreItems()
}
