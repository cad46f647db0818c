package com.ralvevex.app10152.util.listener

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.ralvevex.app10152.util.extension.android.setVisible

/**
 * On scrolling down to the last item of a LinearLayoutManager list, asks the checker whether more
 * may be loaded; if so shows the loader and runs the action. The caller hides the loader when the
 * page arrives.
 */
class PaginationScrollListener private constructor(private val bottomLoader: View?,
                                                   private val bottomChecker: () -> Boolean,
                                                   private val bottomAction: () -> Unit) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val isAtBottom = layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1
        if (dy > 0 && isAtBottom && bottomChecker()) {
            bottomLoader?.setVisible(true)
            bottomAction()
        }
    }

    class Builder {
        private var bottomLoader: View? = null
        private var bottomChecker: () -> Boolean = { true }
        private var bottomAction: () -> Unit = {}

        fun setBottomLoader(loader: View) = apply { bottomLoader = loader }
        fun setBottomChecker(checker: () -> Boolean) = apply { bottomChecker = checker }
        fun setBottomAction(action: () -> Unit) = apply { bottomAction = action }
        fun build() = PaginationScrollListener(bottomLoader, bottomChecker, bottomAction)
    }
}
