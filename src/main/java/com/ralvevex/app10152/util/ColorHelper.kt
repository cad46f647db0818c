/*
 * Converts a colour string to an int, returning light grey for values without a leading #.
 */
package com.ralvevex.app10152.util

import android.graphics.Color

private const val PREFIX = "#"

fun parseColor(color: String): Int {
    if (!color.startsWith(PREFIX)) {
        return Color.LTGRAY
    }
    var newColor = color
    // A four-character value such as #abc becomes #abcabc by repeating its digits before parsing.
    if (color.length == 4) {
        newColor = getNewColor(color)
    }
    return Color.parseColor(newColor)
}

private fun getNewColor(color: String): String {
    val builder = StringBuilder(color).append(color.replace(PREFIX, ""))
    return builder.toString()
}
