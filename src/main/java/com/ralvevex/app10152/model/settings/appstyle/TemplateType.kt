/*
 * The visual template of one app section, chosen per section in AppStyle.
 */
package com.ralvevex.app10152.model.settings.appstyle

enum class TemplateType {
    BLUEBERRY,
    SUBSTANCE,
    VIOLET_DREAMS
}
