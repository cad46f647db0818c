package com.ralvevex.app10152.util

import android.content.Context
import okhttp3.ResponseBody
import timber.log.Timber
import java.io.File
import java.io.IOException

/**
 * Writes the body to fileName under the app's external files directory (the internal one when
 * there is no external storage). Returns the file, or null when writing failed.
 */
fun writeResponseBodyToDisk(context: Context, fileName: String, body: ResponseBody): File? {
    val file = File(context.getExternalFilesDir(null) ?: context.filesDir, fileName)
    return try {
        file.parentFile?.mkdirs()
        body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        file
    } catch (e: IOException) {
        Timber.e(e, "writeResponseBodyToDisk, $fileName")
        null
    }
}

/**
 * Same as writeResponseBodyToDisk, returning the path the body was written to.
 */
fun saveResponseToFile(context: Context, fileName: String, body: ResponseBody): String? =
        writeResponseBodyToDisk(context, fileName, body)?.path
