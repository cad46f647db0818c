package com.ralvevex.app10152.util.picker

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import android.provider.MediaStore
import com.ralvevex.app10152.R
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

private const val JPEG_QUALITY = 90

/**
 * A chooser between picking an image from the gallery and taking a photo into cameraOutputUri.
 * A gallery pick comes back as the result's data; a photo leaves the data empty.
 */
fun getPickImageIntent(context: Context, cameraOutputUri: Uri): Intent {
    val galleryIntent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
    val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri)
    File(cameraOutputUri.path).parentFile?.mkdirs()
    return Intent.createChooser(galleryIntent, context.getString(R.string.SELECT_IMAGE))
            .putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(cameraIntent))
}

/**
 * Saves the image at imageUri (a URI string) as a JPEG at targetPath, shrunk to fit within size
 * when a size is given. Returns targetPath, or null when the image could not be read or written.
 */
fun getCompressedImageFromResultEditProfile(context: Context, imageUri: String?, targetPath: String, size: Point?): String? {
    if (imageUri == null) return null
    return try {
        val uri = Uri.parse(imageUri)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize(bounds, size) }
        var bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
                ?: return null
        if (size != null && (bitmap.width > size.x || bitmap.height > size.y)) {
            val scale = minOf(size.x.toFloat() / bitmap.width, size.y.toFloat() / bitmap.height)
            bitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        }
        val target = File(targetPath)
        target.parentFile?.mkdirs()
        FileOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
        targetPath
    } catch (e: IOException) {
        Timber.e(e, "getCompressedImageFromResultEditProfile")
        null
    }
}

/**
 * The largest power of two that still decodes at least size; 1 without a size.
 */
private fun sampleSize(bounds: BitmapFactory.Options, size: Point?): Int {
    var sample = 1
    if (size != null) {
        while (bounds.outWidth / (sample * 2) >= size.x && bounds.outHeight / (sample * 2) >= size.y) sample *= 2
    }
    return sample
}
