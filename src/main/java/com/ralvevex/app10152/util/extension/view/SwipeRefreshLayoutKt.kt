package com.ralvevex.app10152.util.extension.view

import android.support.v4.widget.SwipeRefreshLayout

/**
 * Stops a running refresh before the layout goes away, so its spinner is not left drawn over the
 * next screen.
 */
fun SwipeRefreshLayout.destroy() {
    isRefreshing = false
    destroyDrawingCache()
    clearAnimation()
}
