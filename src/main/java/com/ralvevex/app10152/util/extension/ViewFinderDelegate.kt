package com.ralvevex.app10152.util.extension

import android.app.Activity
import android.app.Dialog
import android.support.annotation.IdRes
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Finds the view with the given id under the owner's root view: the view itself, the activity or
 * dialog window, the fragment's view or the holder's itemView. The found view is kept until the
 * root changes, so a fragment whose view is recreated gets the new views; while the owner has no
 * root (a fragment after onDestroyView) the last found view is kept.
 */
class ViewFinderDelegate<T : View?>(@IdRes id: Int) : OptionalViewFinderDelegate<T>(id) {

    override fun getValue(thisRef: Any, property: KProperty<*>): T =
            super.getValue(thisRef, property) ?: throw IllegalStateException("View '${property.name}' not found")
}

/**
 * Like ViewFinderDelegate, but yields null when the root has no such view.
 */
open class OptionalViewFinderDelegate<T : View?>(@IdRes private val id: Int) : ReadOnlyProperty<Any, T> {

    private var root: View? = null
    private var found: View? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        val currentRoot = rootViewOf(thisRef) ?: return found as T
        if (currentRoot !== root || found == null) {
            root = currentRoot
            found = currentRoot?.findViewById(id)
        }
        return found as T
    }

    private fun rootViewOf(owner: Any): View? = when (owner) {
        is View -> owner
        is Activity -> owner.window.decorView
        is Dialog -> owner.window?.decorView
        is Fragment -> owner.view
        is RecyclerView.ViewHolder -> owner.itemView
        else -> throw IllegalArgumentException("No views to find in ${owner.javaClass.simpleName}")
    }
}
