package com.ralvevex.app10152.util

import android.content.Context
import android.provider.Settings
import java.util.UUID

private const val DEVICE_ID_PREFS = "DEVICE_ID_PREFS"
private const val DEVICE_ID_KEY = "DEVICE_ID_KEY"

/**
 * The device's ANDROID_ID, or a random id when it has none. The first answer is stored, so it
 * stays the same for the life of the installation.
 */
fun getDeviceId(context: Context): String {
    val preferences = context.getSharedPreferences(DEVICE_ID_PREFS, Context.MODE_PRIVATE)
    preferences.getString(DEVICE_ID_KEY, null)?.let { return it }
    val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            ?.takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toString()
    preferences.edit().putString(DEVICE_ID_KEY, deviceId).apply()
    return deviceId
}
