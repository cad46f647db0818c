package com.ralvevex.app10152.model.tool

import android.content.SharedPreferences
import com.ralvevex.app10152.model.settings.Currency
import com.ralvevex.app10152.util.ListParameterizedType
import com.google.gson.Gson

/**
 * The currencies the app sells in, from the app configuration, kept in the shared preferences.
 * Spinner positions are indexes into this list.
 */
class CurrenciesManager(private val preferences: SharedPreferences) {

    private val gson = Gson()
    private var currencies: List<Currency>? = null

    fun store(currencies: List<Currency>) {
        this.currencies = ArrayList(currencies)
        preferences.edit().putString(CURRENCIES_PREF, gson.toJson(currencies)).apply()
    }

    private fun currencies(): List<Currency> = currencies ?: restore().also { currencies = it }

    private fun restore(): List<Currency> =
            preferences.getString(CURRENCIES_PREF, null)
                    ?.let { gson.fromJson<List<Currency>>(it, ListParameterizedType(Currency::class.java)) }
                    ?: emptyList()

    fun isCurrenciesEmpty(): Boolean = currencies().isEmpty()

    /**
     * The currency marked as default, else the first one; null when there are none.
     */
    fun getDefault(): Currency? = currencies().firstOrNull { it.isDefault } ?: currencies().firstOrNull()

    /**
     * An unknown id gives the default currency.
     */
    fun findById(id: Int): Currency? = currencies().firstOrNull { it.id == id } ?: getDefault()

    fun currencyCodes(): List<String> = currencies().map { it.code }

    /**
     * Position of the currency in the list; 0 for an unknown id.
     */
    fun toZeroId(currencyId: Int): Int = currencies().indexOfFirst { it.id == currencyId }.coerceAtLeast(0)

    fun toCurrencyId(position: Int): Int = currencies()[position].id

    companion object {
        private const val CURRENCIES_PREF = "CURRENCIES_PREF"
    }
}
