package com.ralvevex.app10152.recycler

/**
 * Told when an item changed something the screen shows elsewhere, e.g. a cart total.
 */
interface OnUpdateListener {
    fun update()
}
