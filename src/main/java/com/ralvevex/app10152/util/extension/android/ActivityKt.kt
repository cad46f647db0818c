/*
 * Extension helpers for an Activity: display width and size reads, a typed view delegate, and a
 * checked cast of the activity to a required interface. The size helpers differ: displayWidth uses
 * getRealSize, which does not subtract system decorations, while screenSize uses getSize.
 */
@file:JvmName("ActivityKt")

package com.ralvevex.app10152.util.extension.android

import android.app.Activity
import android.graphics.Point
import android.support.annotation.IdRes
import android.view.View
import com.ralvevex.app10152.util.extension.ViewFinderDelegate
import kotlin.properties.ReadOnlyProperty

fun Activity.displayWidth(): Int {
    val display = this.windowManager.defaultDisplay
    val point = Point()
    display.getRealSize(point)
    return point.x
}

fun <T : View> Activity.view(@IdRes id: Int): ReadOnlyProperty<Activity, T> = ViewFinderDelegate(id)

/**
 * A failed cast is rethrown with a message that names the activity and the interface it lacks.
 */
fun <T : Any> Activity.castActivity(castType: Class<T>): T = try {
    castType.cast(this)
} catch (exception: ClassCastException) {
    throw ClassCastException("Activity $this must implement ${castType.simpleName}")
}

/**
 * A Java-callable form; a null activity fails on the non-null assertion before any cast.
 */
@JvmName("castActivityOf")
fun <T : Any> castActivity(activity: Activity?, castType: Class<T>): T = activity!!.castActivity(castType)

/**
 * Builds a new Point on every read, so callers may change the result.
 */
val Activity.screenSize: Point
    get() {
        val display = this.windowManager.defaultDisplay
        val outPoint = Point()
        display.getSize(outPoint)
        return outPoint
    }

val Activity.screenWidth: Int
    get() = this.screenSize.x
