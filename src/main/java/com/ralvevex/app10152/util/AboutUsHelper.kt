/*
 * Exposes the about-us details of one AppDetailsModel as plain string lists and handles two
 * actions on them: requesting the call-phone permission and opening a map for a chosen address.
 * requestCallPhonePermission must run before onRequestPermissionsResult, because the latter
 * forwards to the PermissionHelper that the former creates.
 */
package com.ralvevex.app10152.util

import android.Manifest
import android.content.Context
import android.support.v4.app.Fragment

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.about.Coordinates
import com.ralvevex.app10152.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app10152.util.permission.OnPermissionGrantedListener
import com.ralvevex.app10152.util.permission.PermissionHelper

class AboutUsHelper(private val appDetails: AppDetailsModel) {
    private lateinit var permissionHelper: PermissionHelper

    /**
     * Throws NullPointerException if any location has a null address.
     */
    fun getSimpleLocations() = appDetails.locations.map { it.address!! }

    fun getSimplePhones() = appDetails.phoneNumbers.map { it.phoneNumber }

    fun getEmail() = listOf(appDetails.email)

    fun requestCallPhonePermission(context: Context, fragment: Fragment, onGranted: OnPermissionGrantedListener) {
        val onDenied = PermissionHelper.createToastOnDeniedListener(context, R.string.PERMISSION_PHONE)
        permissionHelper = PermissionHelper(Manifest.permission.CALL_PHONE, onGranted, onDenied)
        permissionHelper.attemptRequestPermissions(fragment)
    }

    /**
     * Reading the lateinit helper before requestCallPhonePermission has assigned it throws
     * UninitializedPropertyAccessException.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) =
            permissionHelper.onRequestPermissionsResult(requestCode, grantResults)

    fun handleLocationClick(address: String, zoomLevel: Float, fragment: Fragment) {
        // Nothing opens when no location's address equals the given string or the match has no
        // coordinates.
        getLocation(address)?.let { openMapApplication(fragment, zoomLevel, it.latitude, it.longitude) }
    }

    private fun getLocation(address: String): Coordinates? {
        return appDetails.locations.firstOrNull { it.address == address }?.coordinates
    }
}
