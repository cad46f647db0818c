package com.ralvevex.app10152.util

import com.ralvevex.app10152.model.settings.AccountLanguage
import java.util.Locale

/**
 * Codes of the languages a user can pick, English first.
 */
private val LANGUAGE_CODES = listOf("en", "ar", "iw", "zh", "ru", "es", "fr", "de")

/**
 * Each language is named in itself, e.g. "Deutsch" for "de".
 */
fun getLanguageCodes(): List<AccountLanguage> = LANGUAGE_CODES.map {
    val locale = Locale(it)
    AccountLanguage(it, locale.getDisplayLanguage(locale).capitalize())
}

/**
 * The language with the given code, or the first one (English) when the list has no such code.
 */
fun getLanguageByShortName(shortName: String, languages: List<AccountLanguage>): AccountLanguage =
        languages.firstOrNull { it.languageShortName.equals(shortName, true) } ?: languages.first()
