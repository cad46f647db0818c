package com.ralvevex.app10152.model.settings.menu

import android.graphics.Color
import com.ralvevex.app10152.model.settings.NavigationItem
import com.ralvevex.app10152.model.settings.brandgradient.BrandGradient

/**
 * The drawer: its style, brand colour, gradient colours ("#RRGGBB"), items in display order and
 * whether it shows the user's profile.
 */
data class MenuConfig(var menuType: MenuType = MenuType.ESSENTIAL,
                      var isProfileAvailable: Boolean = true,
                      var color: String? = null,
                      var appColors: List<String> = emptyList(),
                      var navigationItems: List<NavigationItem> = emptyList()) {

    /**
     * The brand colour, or null when it is missing or not a colour.
     */
    fun parsedColor(): Int? = try {
        color?.let { Color.parseColor(it) }
    } catch (e: IllegalArgumentException) {
        null
    }

    /**
     * Gradient from the first two app colours; a missing colour repeats the one before it.
     */
    fun gradient(): BrandGradient {
        val start = appColors.getOrNull(0) ?: color ?: DEFAULT_COLOR
        return BrandGradient(start, appColors.getOrNull(1) ?: start)
    }

    companion object {
        private const val DEFAULT_COLOR = "#000000"
    }
}
