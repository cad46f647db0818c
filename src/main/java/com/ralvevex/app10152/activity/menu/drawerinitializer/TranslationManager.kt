/*
 * Computes each visible drawer row's horizontal shift from the drawer offset, row count and bend
 * direction.
 */
package com.ralvevex.app10152.activity.menu.drawerinitializer

import com.ralvevex.app10152.view.animation.BendDirection
import com.ralvevex.app10152.view.animation.cutoffFunction

class TranslationManager(private val itemWidth: Int) {
    var drawerOffset: Float = 0f
    var itemCount: Int = 0
    var bendDirection: BendDirection = BendDirection.RIGHT

    fun getTranslation(position: Int): Float {
        // Example with itemCount 4: RIGHT at position 2 gives itemWidth*(1-f)*-0.15; LEFT counts
        // from the far end, so position 0 gets itemWidth*(1-f)*-0.3.
        return when (bendDirection) {
            BendDirection.RIGHT -> {
                val f = cutoffFunction(drawerOffset)
                itemWidth * (1 - f) * (-.3f / itemCount * position)
            }

            BendDirection.LEFT -> {
                val f = cutoffFunction(drawerOffset)
                itemWidth * (1 - f) * (-.3f / itemCount * (itemCount - position))
            }
        }
    }
}
