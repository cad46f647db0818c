package com.ralvevex.app10152.model.settings.appbrand

import android.content.Context
import java.io.File

/**
 * Where the splash screen stores the downloaded logo; null when the brand has no logo.
 */
fun AppBrand.localImagePath(context: Context): String? = imageName?.let { localPath(context, it) }

/**
 * Where the splash screen stores the downloaded watermark; null when the brand has none.
 */
fun localWatermark(appBrand: AppBrand, context: Context): String? = appBrand.watermark?.let { localPath(context, it) }

// The directory writeResponseBodyToDisk saves into.
private fun localPath(context: Context, fileName: String): String =
        File(context.getExternalFilesDir(null) ?: context.filesDir, fileName).path
