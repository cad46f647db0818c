package com.ralvevex.app10152.util.listener

/**
 * A screen that may handle the back button itself. true means it did; by default it does not,
 * and the navigation goes back as usual.
 */
interface OnBackPressListener {
    fun onBackPressed(): Boolean = false
}
