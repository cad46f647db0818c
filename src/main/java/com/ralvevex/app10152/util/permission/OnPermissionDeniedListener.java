/*
 * Single-method callback used to report the denied outcome of a permission request.
 */
package com.ralvevex.app10152.util.permission;

public interface OnPermissionDeniedListener {

    void onPermissionDenied();

}
