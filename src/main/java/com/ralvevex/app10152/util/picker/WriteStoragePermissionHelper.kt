/*
 * Requests the write-external-storage permission from a fragment and, if denied, shows a toast
 * with the given message. A fresh PermissionHelper is stored in the inherited permissionHelper
 * field by requestPermission and used for exactly one later onRequestPermissionsResult call, so
 * the request must come first.
 */
package com.ralvevex.app10152.util.picker

import android.Manifest
import android.support.annotation.StringRes
import android.support.v4.app.Fragment

import com.ralvevex.app10152.util.permission.OnPermissionGrantedListener
import com.ralvevex.app10152.util.permission.PermissionHelper

class WriteStoragePermissionHelper : AbstractPermissionHelper() {

    override fun requestPermission(fragment: Fragment, onPermissionGrantedListener: OnPermissionGrantedListener, @StringRes deniedPermissionMessageId: Int) {
        // Throws if the fragment is not attached to a context.
        val context = fragment.context!!
        val listener = PermissionHelper.createToastOnDeniedListener(context, deniedPermissionMessageId)
        permissionHelper = PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE, onPermissionGrantedListener, listener)
        permissionHelper!!.attemptRequestPermissions(fragment)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        if (permissionHelper != null) {
            permissionHelper!!.onRequestPermissionsResult(requestCode, grantResults)
            // Clearing the field means any further result without a new request is ignored.
            permissionHelper = null
        }
    }
}
