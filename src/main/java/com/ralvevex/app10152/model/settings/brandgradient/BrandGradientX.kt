package com.ralvevex.app10152.model.settings.brandgradient

import android.graphics.Color

/**
 * The parsed start and end colours, in that order.
 */
fun BrandGradient.colors(): IntArray = intArrayOf(Color.parseColor(startColor), Color.parseColor(endColor))

@JvmName("colorsOf")
fun colors(gradient: BrandGradient): IntArray = gradient.colors()
