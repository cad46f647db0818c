package com.ralvevex.app10152.util.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.support.annotation.StringRes
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import com.ralvevex.app10152.util.toast.showErrorToast

/**
 * Asks for the permissions that are not granted yet and reports the outcome once: granted when all
 * of them are, denied (if anyone listens) otherwise. The activity or fragment that asked must pass its
 * onRequestPermissionsResult on to this helper.
 */
class PermissionHelper(private val permissions: Array<String>,
                       private val onGranted: OnPermissionGrantedListener,
                       private val onDenied: OnPermissionDeniedListener?) {

    constructor(permission: String, onGranted: OnPermissionGrantedListener, onDenied: OnPermissionDeniedListener?)
            : this(arrayOf(permission), onGranted, onDenied)

    fun attemptRequestPermissions(activity: Activity) {
        val missing = missingPermissions(activity)
        if (missing.isEmpty()) onGranted.onPermissionGranted()
        else ActivityCompat.requestPermissions(activity, missing, REQUEST_CODE)
    }

    fun attemptRequestPermissions(fragment: Fragment) {
        val missing = missingPermissions(fragment.requireContext())
        if (missing.isEmpty()) onGranted.onPermissionGranted()
        else fragment.requestPermissions(missing, REQUEST_CODE)
    }

    /**
     * Results of other requests are ignored.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            onGranted.onPermissionGranted()
        } else {
            onDenied?.onPermissionDenied()
        }
    }

    private fun missingPermissions(context: Context) =
            permissions.filterNot { isPermissionGranted(context, it) }.toTypedArray()

    companion object {
        private const val REQUEST_CODE = 901

        fun isPermissionGranted(context: Context, permission: String): Boolean =
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

        /**
         * A denial shows the message as an error toast.
         */
        fun createToastOnDeniedListener(context: Context, @StringRes messageId: Int) =
                OnPermissionDeniedListener { showErrorToast(context, messageId) }
    }
}
