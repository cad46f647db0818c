/*
 * Every callback has an empty body, so an event a subclass leaves out is ignored.
 */
package com.ralvevex.app10152.util.listener

import android.view.animation.Animation

/**
 * Override only the callbacks needed.
 */
open class SimpleAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {}
    override fun onAnimationRepeat(animation: Animation?) {}
}
