/*
 * Shows anchored menus of two kinds: a PopupMenu inflated from a menu resource, and a PopupWindow
 * around a custom view placed at the anchor's position in the window. Both take optional triples
 * of id, visibility and action. showPopup reads only the id and the visibility. showPopupWindow
 * also sets each view's click to run the action and then dismiss the window.
 */
package com.ralvevex.app10152.util

import android.os.Build
import android.support.annotation.MenuRes
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupMenu
import android.widget.PopupWindow

import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.extension.android.setVisible

@JvmOverloads
fun showPopup(
        @MenuRes menuRes: Int,
        anchorView: View,
        listener: PopupMenu.OnMenuItemClickListener,
        menuItemsVisibility: List<Triple<Int, Boolean, (() -> Unit)?>>? = null
) {
    PopupMenu(anchorView.context, anchorView).apply {
        inflate(menuRes)
        menuItemsVisibility?.forEach {
            // findItem gives null for an id that is not in the inflated menu, so an unknown id
            // throws here.
            menu.findItem(it.first).isVisible = it.second
        }
        setOnMenuItemClickListener(listener)
        show()
    }
}

fun showPopupWindow(
        anchorView: View,
        contentView: View,
        menuItemsVisibility: List<Triple<Int, Boolean, (() -> Unit)?>>? = null
) {
    val popup = PopupWindow(contentView, WRAP_CONTENT, WRAP_CONTENT)
    popup.isOutsideTouchable = true
    popup.setBackgroundDrawable(ContextCompat.getDrawable(contentView.context,
            R.drawable.background_feed_menu_violet))
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        val elevation = anchorView.resources.getDimension(R.dimen.violet_menu_elevation)
        popup.elevation = elevation
    }
    val windowCoordinates = IntArray(2)
    anchorView.getLocationInWindow(windowCoordinates)
    // NO_GRAVITY with the anchor's window coordinates puts the popup's top-left corner on the
    // anchor's top-left corner.
    popup.showAtLocation(anchorView, Gravity.NO_GRAVITY,
            windowCoordinates[0], windowCoordinates[1])
    menuItemsVisibility?.forEach {
        val (id, visibleCondition, action) = it
        // Ids are looked up in contentView, so each one must exist there or setVisible fails on a
        // null view.
        val view = contentView.findViewById<View>(id)
        view.setVisible(visibleCondition)
        view.setOnClickListener {
            action?.invoke()
            // Dismissing after the action closes the window whether or not an action was given.
            popup.dismiss()
        }
    }
}
