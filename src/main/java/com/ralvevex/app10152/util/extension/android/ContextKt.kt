/*
 * Reports whether a network is connected, and gives Java callers the activity's screenWidth as a
 * plain function.
 */
package com.ralvevex.app10152.util.extension.android

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager

@Suppress("DEPRECATION")
fun Context.isNetworkAvailable(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // With no active network the null comparison yields false.
    return manager.activeNetworkInfo?.isConnected == true
}

fun getScreenWidth(activity: Activity): Int = activity.screenWidth
