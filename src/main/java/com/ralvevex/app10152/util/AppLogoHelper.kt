/*
 * Chooses the logo shown by a BrandPlaceholderView. It uses the locally stored brand image when
 * one is configured, present on disk, and storage permission is granted. Otherwise it falls back
 * to the bundled R.drawable.logo.
 */
package com.ralvevex.app10152.util

import android.Manifest
import android.content.Context

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.settings.appbrand.localImagePath
import com.ralvevex.app10152.util.permission.PermissionHelper
import com.ralvevex.app10152.view.BrandPlaceholderView

import java.io.File

private fun logoFile(context: Context, menuController: MenuController): File? {
    val appBrand = menuController.appConfigStorage().appBrand()
    val path = appBrand.localImagePath(context)
    val imageName = appBrand.imageName
    // A null or empty image name or path means there is no brand image, so null is returned and
    // the bundled logo is used.
    if (imageName.isNullOrEmpty() || path.isNullOrEmpty()) {
        return null
    }
    return File(path!!)
}

fun initLogo(placeholderView: BrandPlaceholderView, menuController: MenuController) {
    val context = placeholderView.context
    val file = logoFile(context, menuController)
    // A missing file or a denied WRITE_EXTERNAL_STORAGE permission falls back to the drawable.
    if (file != null && file.exists() && PermissionHelper.isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        placeholderView.setLogoFile(file, menuController.imageDownloader)

    } else {
        placeholderView.setLogoDrawable(R.drawable.logo)
    }
}
