/*
 * Implemented by anything that supplies the ImageView used for an animated like.
 */
package com.ralvevex.app10152.util

import android.widget.ImageView

interface AnimatedLikeViewProvider {
    val animatedLikeView: ImageView
}
