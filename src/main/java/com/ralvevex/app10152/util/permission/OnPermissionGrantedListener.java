/*
 * Single-method callback used to report the granted outcome of a permission request.
 */
package com.ralvevex.app10152.util.permission;

public interface OnPermissionGrantedListener {

    void onPermissionGranted();

}
