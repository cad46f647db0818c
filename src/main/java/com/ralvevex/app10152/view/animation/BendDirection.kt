/*
 * Chooses WaveBackgroundView's curve: RIGHT indents the lower edge, LEFT the upper.
 */
package com.ralvevex.app10152.view.animation

enum class BendDirection {
    RIGHT,
    LEFT,
}
