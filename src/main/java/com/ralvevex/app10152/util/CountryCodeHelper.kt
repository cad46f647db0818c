package com.ralvevex.app10152.util

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * ISO country codes mapped to their names in the current language, ordered by name.
 */
fun getCountries(): Map<String, String> = Locale.getISOCountries()
        .map { it to Locale("", it).displayCountry }
        .sortedBy { it.second }
        .toMap(LinkedHashMap())

/**
 * The ISO code of the named country, or "" when no country has that name.
 */
fun getCountryCode(countryName: String): String =
        getCountries().entries.firstOrNull { it.value.equals(countryName, true) }?.key ?: ""

/**
 * The country's name in the current language; null or empty codes give "".
 */
fun String?.getCountryName(): String = if (isNullOrEmpty()) "" else Locale("", this).displayCountry

@JvmName("getCountryNameOf")
fun getCountryName(countryCode: String?): String = countryCode.getCountryName()

/**
 * The country of the SIM, else of the network, else of the device locale, as an ISO code (""
 * when none is known).
 */
fun getUserCountry(context: Context): String {
    val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
    return listOf(telephony?.simCountryIso, telephony?.networkCountryIso, Locale.getDefault().country)
            .firstOrNull { !it.isNullOrEmpty() }.orEmpty().toUpperCase(Locale.US)
}
