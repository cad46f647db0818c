/*
 * Checks that a loaded AppConfig carries a brand, and both settings and style.
 */
package com.ralvevex.app10152.model.settings.appconfig

fun AppConfig.isBrandValid(): Boolean = brand != null

fun AppConfig.isSettingsValid(): Boolean = settings != null && appStyle != null
