/*
 * Turns one drawer offset into the drawer's open animation: each assignment to drawerOffset shifts
 * the visible list rows sideways, sets the special buttons' alpha, moves the wave background and
 * hands the offset to a TranslationManager. bendDirection is stored in that manager and copied to
 * the background whenever it is set.
 */
package com.ralvevex.app10152.activity.menu.drawerinitializer

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.ralvevex.app10152.util.extension.android.activity
import com.ralvevex.app10152.util.extension.android.screenWidth
import com.ralvevex.app10152.view.animation.BendDirection
import com.ralvevex.app10152.view.animation.WaveBackgroundView
import com.ralvevex.app10152.view.animation.cutoffFunction

class AnimationController(private val layoutManager: LinearLayoutManager,
                          private val specialButtons: List<View>,
                          private val background: WaveBackgroundView) {

    var drawerOffset: Float = 0f
        set(value) {
            field = value
            updateItemShift()
            updateSpecialButtonAlpha()
            updateBackground()

            translationManager.drawerOffset = drawerOffset
        }

    /**
     * specialButtons must not be empty, or first() throws; the screen width of its activity
     * becomes the scale of every row shift.
     */
    private val translationManager = TranslationManager(specialButtons.first().activity.screenWidth)

    var bendDirection: BendDirection
        get() = translationManager.bendDirection
        set(value) {
            translationManager.bendDirection = value
            background.bendDirection = value
        }

    private fun updateBackground() {
        background.offset = drawerOffset
    }

    private fun updateSpecialButtonAlpha() {
        specialButtons.forEach {
            // The edge depends only on the bend direction, so every special button gets the same
            // alpha.
            val edge = if (bendDirection == BendDirection.RIGHT) .9f else .99f
            it.alpha = cutoffFunction(drawerOffset, edge)
        }
    }

    private fun updateItemShift() {
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        translationManager.itemCount = lastVisible - firstVisible
        // Indexes passed on are relative, so the first visible row gets 0; positions with no
        // attached view are skipped.
        for (i in firstVisible..lastVisible) {
            val view = layoutManager.findViewByPosition(i)
            view?.translationX = translationManager.getTranslation(i - firstVisible)
        }
    }
}
