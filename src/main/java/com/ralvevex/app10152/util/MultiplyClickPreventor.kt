/*
 * Makes a view unclickable and restores clickability 100 milliseconds later through the view's own
 * message queue.
 */
package com.ralvevex.app10152.util

import android.view.View

private const val DISABLE_DURATION = 100

fun preventMultipleClick(v: View) {
    v.isClickable = false
    v.postDelayed({ v.isClickable = true }, DISABLE_DURATION.toLong())
}
