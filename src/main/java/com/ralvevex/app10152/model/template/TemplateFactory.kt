/*
 * Maps a chosen visual style to the concrete template for each app section, so callers work only
 * with the abstract template types. Each create method builds a new instance on every call, and
 * the object keeps no state. The feed, shop, gallery, menu, booking and private-login methods list
 * every constant of their enum in a when expression with no else branch. Adding an enum constant
 * therefore fails compilation until a branch is added. The main and login methods support only two
 * styles and throw at runtime for the third.
 */
package com.ralvevex.app10152.model.template

import com.ralvevex.app10152.model.settings.appstyle.PrivateLoginTemplateType
import com.ralvevex.app10152.model.settings.appstyle.TemplateType
import com.ralvevex.app10152.model.settings.menu.MenuType
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractLoginTemplate
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractPrivateLoginTemplate
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app10152.model.template.blueberry.BlueberryBookingTemplate
import com.ralvevex.app10152.model.template.blueberry.BlueberryFeedTemplate
import com.ralvevex.app10152.model.template.blueberry.BlueberryGalleryTemplate
import com.ralvevex.app10152.model.template.blueberry.BlueberryMainTemplate
import com.ralvevex.app10152.model.template.blueberry.BlueberryMenuTemplate
import com.ralvevex.app10152.model.template.blueberry.BlueberryShopTemplate
import com.ralvevex.app10152.model.template.login.BlueberryLoginTemplate
import com.ralvevex.app10152.model.template.login.SubstanceLoginTemplate
import com.ralvevex.app10152.model.template.privatelogin.LoginOneTemplate
import com.ralvevex.app10152.model.template.privatelogin.LoginTwoTemplate
import com.ralvevex.app10152.model.template.substance.SubstanceBookingTemplate
import com.ralvevex.app10152.model.template.substance.SubstanceFeedTemplate
import com.ralvevex.app10152.model.template.substance.SubstanceGalleryTemplate
import com.ralvevex.app10152.model.template.substance.SubstanceMainTemplate
import com.ralvevex.app10152.model.template.substance.SubstanceMenuTemplate
import com.ralvevex.app10152.model.template.substance.SubstanceShopTemplate
import com.ralvevex.app10152.model.template.violet.VioletBookingTemplate
import com.ralvevex.app10152.model.template.violet.VioletFeedTemplate
import com.ralvevex.app10152.model.template.violet.VioletGalleryTemplate
import com.ralvevex.app10152.model.template.violet.VioletMenuTemplate
import com.ralvevex.app10152.model.template.violet.VioletShopTemplate

object TemplateFactory {

    /**
     * Covers all three TemplateType constants; for example, VIOLET_DREAMS yields a new
     * VioletFeedTemplate.
     */
    fun createFeedTemplate(templateType: TemplateType): AbstractFeedTemplate {
        return when (templateType) {
            TemplateType.BLUEBERRY -> BlueberryFeedTemplate()
            TemplateType.SUBSTANCE -> SubstanceFeedTemplate()
            TemplateType.VIOLET_DREAMS -> VioletFeedTemplate()
        }
    }

    /**
     * Same three-way mapping as the feed method, returning the shop variant of the chosen style.
     */
    fun createShopTemplate(templateType: TemplateType): AbstractShopTemplate {
        return when (templateType) {
            TemplateType.BLUEBERRY -> BlueberryShopTemplate()
            TemplateType.SUBSTANCE -> SubstanceShopTemplate()
            TemplateType.VIOLET_DREAMS -> VioletShopTemplate()
        }
    }

    /**
     * Same three-way mapping, returning the gallery variant; there is no fallback because every
     * TemplateType is handled.
     */
    fun createGalleryTemplate(templateType: TemplateType): AbstractGalleryTemplate {
        return when (templateType) {
            TemplateType.BLUEBERRY -> BlueberryGalleryTemplate()
            TemplateType.SUBSTANCE -> SubstanceGalleryTemplate()
            TemplateType.VIOLET_DREAMS -> VioletGalleryTemplate()
        }
    }

    /**
     * Switches on MenuType rather than TemplateType, and ESSENTIAL maps to the Blueberry menu, so
     * callers must hold a MenuType value to pick a menu.
     */
    fun createMenuTemplate(menuType: MenuType): AbstractMenuTemplate {
        return when (menuType) {
            MenuType.ESSENTIAL -> BlueberryMenuTemplate()
            MenuType.SUBSTANCE -> SubstanceMenuTemplate()
            MenuType.VIOLET_DREAMS -> VioletMenuTemplate()
        }
    }

    /**
     * Same three-way mapping as the feed method, returning the booking variant of the chosen
     * style.
     */
    fun createBookingTemplate(templateType: TemplateType): AbstractBookingTemplate {
        return when (templateType) {
            TemplateType.BLUEBERRY -> BlueberryBookingTemplate()
            TemplateType.SUBSTANCE -> SubstanceBookingTemplate()
            TemplateType.VIOLET_DREAMS -> VioletBookingTemplate()
        }
    }

    /**
     * Only BLUEBERRY and SUBSTANCE have a main template. VIOLET_DREAMS reaches the else branch and
     * throws IllegalArgumentException, so callers must not request a main template for that style.
     */
    fun createMainTemplate(templateType: TemplateType): AbstractMainTemplate {
        return when (templateType) {
            TemplateType.BLUEBERRY -> BlueberryMainTemplate()
            TemplateType.SUBSTANCE -> SubstanceMainTemplate()
            else -> throw IllegalArgumentException("Main template type is not support")
        }
    }

    /**
     * As with the main template, VIOLET_DREAMS is the only TemplateType that reaches else, and it
     * throws IllegalArgumentException instead of returning a login template.
     */
    fun createLoginTemplate(templateType: TemplateType): AbstractLoginTemplate {
        return when (templateType) {
            TemplateType.BLUEBERRY -> BlueberryLoginTemplate()
            TemplateType.SUBSTANCE -> SubstanceLoginTemplate()
            else -> throw IllegalArgumentException("Login template type is not support")
        }
    }

    /**
     * Covers both PrivateLoginTemplateType constants, LOGIN_ONE and LOGIN_TWO, with no fallback
     * branch.
     */
    fun createPrivateLoginTemplate(templateType: PrivateLoginTemplateType): AbstractPrivateLoginTemplate {
        return when (templateType) {
            PrivateLoginTemplateType.LOGIN_ONE -> LoginOneTemplate()
            PrivateLoginTemplateType.LOGIN_TWO -> LoginTwoTemplate()
        }
    }
}
