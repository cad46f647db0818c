package com.ralvevex.app10152.util

import android.app.Activity
import android.os.Build
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v4.graphics.ColorUtils
import android.support.v7.widget.Toolbar
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.activity.menu.navigationcontroller.BaseNavigationController
import com.ralvevex.app10152.model.settings.brandgradient.colors
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.view.substance.SubstanceToolbarLayout

/**
 * Makes the toolbar the activity's action bar and hands it to the menu, so its navigation icon
 * opens the menu on top-level screens and goes back on the others.
 */
fun initActionBar(menuController: MenuController, toolbar: Toolbar) {
    menuController.activity.setSupportActionBar(toolbar)
    menuController.initActionBar(toolbar)
    (menuController.navigationController as? BaseNavigationController)?.updateMenuState()
}

/**
 * Blueberry and Violet screens: a toolbar in the brand colour, and the status bar too.
 */
fun initEssentialStyleToolbarAndStatusBar(menuController: MenuController, toolbar: Toolbar, statusBar: View) {
    initActionBar(menuController, toolbar)
    toolbar.setBackgroundColor(menuController.brandColor)
    colorizeStatusBar(menuController.activity, statusBar, menuController.brandColor)
}

@JvmName("initEssentialStyleToolbarAndStatusBarOf")
fun MenuController.initEssentialStyleToolbarAndStatusBar(toolbar: Toolbar, statusBar: View) =
        initEssentialStyleToolbarAndStatusBar(this, toolbar, statusBar)

/**
 * The collapsed toolbar and the status bar behind it take the brand colour.
 */
fun initCollapsingToolbar(menuController: MenuController, collapsingToolbar: CollapsingToolbarLayout, toolbar: Toolbar) {
    initActionBar(menuController, toolbar)
    collapsingToolbar.setContentScrimColor(menuController.brandColor)
    collapsingToolbar.setStatusBarScrimColor(menuController.brandColor)
    colorizeStatusBar(menuController.activity, null, menuController.brandColor)
}

/**
 * Substance screens: the brand gradient behind the toolbar layout, the status bar in its first
 * colour.
 */
fun initSubstanceToolbar(menuController: MenuController, substanceToolbar: SubstanceToolbarLayout, toolbar: Toolbar) {
    initActionBar(menuController, toolbar)
    substanceToolbar.setGradient(menuController.brandGradient)
    colorizeStatusBar(menuController.activity, null, menuController.brandGradient.colors()[0])
}

@JvmName("initSubstanceToolbarOf")
fun MenuController.initSubstanceToolbar(substanceToolbar: SubstanceToolbarLayout, toolbar: Toolbar) =
        initSubstanceToolbar(this, substanceToolbar, toolbar)

/**
 * A window drawn under a translucent status bar shows statusBar in its place; otherwise statusBar
 * is hidden and, from Lollipop on, the status bar itself is coloured a little darker.
 */
private fun colorizeStatusBar(activity: Activity, statusBar: View?, color: Int) {
    val window = activity.window
    val isTranslucent = window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS != 0
    statusBar?.setVisible(isTranslucent)
    if (isTranslucent && statusBar != null) {
        val heightId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        statusBar.layoutParams.height = if (heightId > 0) activity.resources.getDimensionPixelSize(heightId) else 0
        statusBar.setBackgroundColor(color)
        statusBar.requestLayout()
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        window.statusBarColor = ColorUtils.blendARGB(color, Color.BLACK, STATUS_BAR_DARKENING)
    }
}

private const val STATUS_BAR_DARKENING = 0.2f
