package com.ralvevex.app10152.util.picker

import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import com.ralvevex.app10152.util.permission.OnPermissionGrantedListener
import com.ralvevex.app10152.util.permission.PermissionHelper

/**
 * Asks a fragment for one kind of permission; the fragment passes its permission results on.
 */
abstract class AbstractPermissionHelper {

    protected var permissionHelper: PermissionHelper? = null

    abstract fun requestPermission(fragment: Fragment, onPermissionGrantedListener: OnPermissionGrantedListener,
                                   @StringRes deniedPermissionMessageId: Int)

    abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
}
