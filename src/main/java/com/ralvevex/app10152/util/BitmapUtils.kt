/*
 * Builds and stores bitmaps. One path copies an image and stamps a logo into its lower-left
 * corner. Another writes a bitmap to a PNG file, and notifyMediaStorage can then register that
 * file in the gallery; it ignores a null file. The rest extract a video's first frame, render the
 * wallpaper or a drawable into a bitmap, and wrap a vector resource as a map marker icon.
 */
package com.ralvevex.app10152.util

import android.annotation.SuppressLint
import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.support.v4.content.ContextCompat
import com.ralvevex.app10152.R
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.squareup.picasso.Picasso
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

/**
 * Bounds for Picasso's first resize of a logo file, before it is scaled again to the watermark
 * size.
 */
const private val TARGET_HEIGHT = 100
const private val TARGET_WIDTH = 100

fun addWaterMark(context: Context, src: Bitmap, logoFile: File?): Bitmap { // null if watermark as logo
    val resources = context.resources

    val result = Bitmap.createBitmap(src.width, src.height, src.config)
    val canvas = Canvas(result)
    canvas.drawBitmap(src, 0f, 0f, null)

    // The logo is a square whose side is a seventh of the larger dimension. A 700x1400 image gives
    // max(100, 200) = 200, and the logo is drawn at y = 1400 - 200 = 1200.
    val logoSizeSide = Math.max(result.width / 7, result.height / 7)
    val logoBitmap: Bitmap
    if (logoFile != null) {
        val uri = Uri.fromFile(logoFile)
        // Picasso's get() loads synchronously, so this blocks the calling thread.
        logoBitmap = getResizedBitmap(context, uri, TARGET_HEIGHT, TARGET_WIDTH)
    } else {
        logoBitmap = BitmapFactory.decodeResource(resources, R.drawable.logo)
    }
    // Scaling to equal sides makes the logo square, whatever its own aspect ratio.
    val logo = Bitmap.createScaledBitmap(logoBitmap, logoSizeSide, logoSizeSide, false)
    canvas.drawBitmap(logo, 0f, (result.height - logo.height).toFloat(), null)

    return result
}

fun saveBitmap(bitmap: Bitmap, fileName: String) : File? {
    val imageFile = File(fileName)
    val fileOutputStream: OutputStream

    try {
        fileOutputStream = FileOutputStream(imageFile)
    } catch (e: FileNotFoundException) {
        return null
    }

    // PNG is lossless, so the quality argument has no effect.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)

    try {
        // use closes the stream after the flush, even when the flush throws; that exception is
        // then caught and turned into null.
        fileOutputStream.use { it.flush() }
    } catch (e: IOException) {
        return null
    }
    return imageFile
}

fun notifyMediaStorage(context: Context, saveImageFile: File?) {
    if (saveImageFile != null) {
        MediaStore.Images.Media.insertImage(context.contentResolver, saveImageFile.absolutePath,
                saveImageFile.name, saveImageFile.name)
    }
}

/**
 * Reads the frame at time zero. release runs in finally, so the retriever is freed even when the
 * path cannot be opened.
 */
fun getThumbnailFromVideo(videoPath: String): Bitmap {
    val retriever = MediaMetadataRetriever()
    try {
        retriever.setDataSource(videoPath)
        return retriever.getFrameAtTime(0)
    } finally {
        retriever.release()
    }
}

fun getResizedBitmap(context: Context, uri: Uri, targetHeight: Int, targetWidth: Int): Bitmap =
        Picasso.with(context).load(uri)
                .resize(targetWidth, targetHeight)
                .centerInside() // preserving aspect ratio
                .get()

private fun drawableToBitmap(drawable: Drawable): Bitmap {
    var bitmap: Bitmap?

    if (drawable is BitmapDrawable) {
        // The drawable's own bitmap is returned as is, so drawing on the result also changes the
        // drawable.
        val drawableBitmap = drawable.bitmap
        if (drawableBitmap != null) {
            return drawableBitmap
        }
    }

    // Drawables without an intrinsic size, such as a ColorDrawable that reports -1, are painted
    // into a single pixel.
    bitmap = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Single color bitmap will be created of 1x1 pixel
    } else {
        Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    }

    val canvas = Canvas(bitmap)
    // Bounds match the canvas so the drawable fills the whole bitmap.
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

fun getWallpaperBitmap(context: Context): Bitmap {
    val wpm = WallpaperManager.getInstance(context)
    @SuppressLint("MissingPermission")
    val drawable = wpm.drawable
    return drawableToBitmap(drawable)
}

fun bitmapDescriptorFromVector(context: Context, vectorResId: Int): BitmapDescriptor {
    val vectorDrawable = ContextCompat.getDrawable(context, vectorResId)!!
    // The bitmap uses the same intrinsic size as the bounds, so the vector is drawn unscaled;
    // createBitmap rejects a zero width or height.
    vectorDrawable.setBounds(0, 0, vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight)
    val bitmap = Bitmap.createBitmap(vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    vectorDrawable.draw(canvas)
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}
