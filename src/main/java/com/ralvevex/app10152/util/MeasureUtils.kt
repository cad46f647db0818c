/*
 * Converts between dp, px and sp using the device display density.
 */
package com.ralvevex.app10152.util

import android.content.res.Resources

import java.util.Random

fun dp2px(resources: Resources, dpValue: Float): Int {
    val scale = resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5, so 5px.
    return (dpValue * scale + 0.5f).toInt()
}

@JvmName("dp2pxOf")
fun Resources.dp2px(dpValue: Number): Int = dp2px(this, dpValue.toFloat())

fun px2sp(resources: Resources, pxValue: Float): Float {
    val sc = resources.displayMetrics.scaledDensity
    return pxValue / sc
}

/**
 * The dp value falls from fromDp up to toDp minus one, so toDp must exceed fromDp or nextInt
 * throws.
 */
fun randomPxSize(resources: Resources, fromDp: Int, toDp: Int) = dp2px(resources,
        (fromDp + Random().nextInt(toDp - fromDp)).toFloat())
