/*
 * Shows configured popups as event dialogs when a matching trigger occurs, either on entering a
 * menu section or through the ANY trigger. updatePopups replaces the stored popups, and each
 * trigger shows every stored popup whose trigger equals it. Each shown builder is kept so
 * cancelPreviousPopups can stop it, and runPopupIfNeed does that before showing the new section's
 * popups.
 */
package com.ralvevex.app10152.util.popup

import android.app.Activity

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.settings.AppPopup
import com.ralvevex.app10152.model.settings.NavigationItem.MenuType
import com.ralvevex.app10152.model.settings.TriggerType
import com.ralvevex.app10152.util.builder.EventDialogBuilder
import com.ralvevex.app10152.util.extension.isEmptyOrNullCollection
import com.ralvevex.app10152.util.openUrl

class PopupService(private val activity: Activity, private val menuController: MenuController) {

    /**
     * Replaced as a whole by updatePopups; shown in this stored order.
     */
    private val popups: MutableList<AppPopup> = ArrayList()
    /**
     * Builders shown since the last cancel; emptied by cancelPreviousPopups.
     */
    private val eventDialogBuilders: MutableList<EventDialogBuilder> = ArrayList()

    fun updatePopups(appPopups: List<AppPopup>) {
        popups.clear()
        popups.addAll(appPopups)
    }

    /**
     * Unlike runPopupIfNeed, this does not cancel popups already shown.
     */
    fun checkAnyTrigger() {
        performTriggeredSection(TriggerType.ANY)
    }

    fun runPopupIfNeed(menuType: MenuType) {
        // For example, moving from FEED to SHOP cancels FEED popups still waiting on their delay
        // before SHOP popups are shown.
        cancelPreviousPopups()
        when (menuType) {
            MenuType.FEED -> performTriggeredSection(TriggerType.FEED)
            MenuType.SHOP -> performTriggeredSection(TriggerType.SHOP)
            MenuType.BOOKING -> performTriggeredSection(TriggerType.BOOKING)
            MenuType.EVENTS -> performTriggeredSection(TriggerType.EVENTS)
            MenuType.ABOUT -> performTriggeredSection(TriggerType.ABOUT_US)
            MenuType.MY_ACCOUNT -> performTriggeredSection(TriggerType.PROFILE)
            else -> {
            }
        }
    }

    private fun performTriggeredSection(triggerType: TriggerType) {
        val popups = getPopups(triggerType)
        // getPopups never returns null, so this only skips an empty result.
        if (popups.isEmptyOrNullCollection().not()) {
            popups.forEach { popup ->
                val builder = EventDialogBuilder(activity, menuController)
                        .setDescription(popup.description)
                        .setTitle(popup.title)
                        .setImage(popup.image)
                        .setDelay(popup.delay)
                // The action button is added only when both title and URL are set.
                if (popup.buttonTitle != null && popup.url != null) {
                    builder.setActionButton(popup.buttonTitle!!, popup.url!!) {
                        // Cancels this dialog before opening the URL.
                        it.cancel()
                        activity.openUrl(popup.url!!)
                    }
                }
                eventDialogBuilders.add(builder)
                builder.show()
            }
        }
    }

    private fun getPopups(triggerType: TriggerType): List<AppPopup> {
        val collection = ArrayList<AppPopup>()
        for (popup in popups) {
            if (popup.trigger == triggerType) {
                collection.add(popup)
            }
        }
        return collection
    }

    /**
     * Public so callers can stop pending or shown popups without triggering new ones.
     */
    fun cancelPreviousPopups() {
        eventDialogBuilders.forEach {
            it.cancelShow()
        }
        eventDialogBuilders.clear()
    }
}
