@file:JvmName("WaveBackgroundViewKt")

package com.ralvevex.app10152.view.animation

const val ALPHA_FUNCTION_THRESHOLD = 0.9f

// Only 4 points are needed to draw a wave here:
// the top-right corner, the two control points of the curve and its bottom end
internal val RIGHT_BENT_COEFFICIENTS = arrayOf(0f, 0f, 0.19f, 0.33f)
internal val LEFT_BENT_COEFFICIENTS = arrayOf(0.33f, 0.19f, 0f, 0f)

/**
 * Returns 0 below the threshold, then rises linearly to 1 at offset 1, so 0.95 gives 0.5. The
 * threshold must stay below 1 to avoid dividing by zero.
 */
fun cutoffFunction(offset: Float, threshold: Float = ALPHA_FUNCTION_THRESHOLD): Float {
    return if (offset < threshold) 0f else (offset - threshold) / (1f - threshold)
}
