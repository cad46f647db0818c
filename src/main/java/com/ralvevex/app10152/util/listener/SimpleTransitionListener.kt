/*
 * A no-op TransitionListener with five empty callbacks; android.transition first appears in
 * KitKat, so TargetApi marks it for that API level and later ones.
 */
package com.ralvevex.app10152.util.listener

import android.annotation.TargetApi
import android.os.Build
import android.transition.Transition

/**
 * Override only the callbacks needed.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
open class SimpleTransitionListener : Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition) {}
    override fun onTransitionEnd(transition: Transition) {}
    override fun onTransitionCancel(transition: Transition) {}
    override fun onTransitionPause(transition: Transition) {}
    override fun onTransitionResume(transition: Transition) {}
}
