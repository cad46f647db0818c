/*
 * Shares a remote image by loading a 500 by 500 resized bitmap on the io scheduler. It then adds a
 * watermark with the optional logo, saves the result under the project directory, tells the media
 * storage about the file and opens a share intent on the main thread. A progress dialog covers the
 * work and is closed on success, on a failed load and on an error. A failed load and any error
 * show the same error toast.
 */
package com.ralvevex.app10152.executor

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import com.ralvevex.app10152.Configuration
import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.addWaterMark
import com.ralvevex.app10152.util.getResizedBitmap
import com.ralvevex.app10152.util.imageUrl
import com.ralvevex.app10152.util.notifyMediaStorage
import com.ralvevex.app10152.util.saveBitmap
import com.ralvevex.app10152.util.startShareImageIntent
import com.ralvevex.app10152.util.toast.ToastType
import com.ralvevex.app10152.util.toast.showToast

import java.io.File
import java.io.IOException

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

class ShareImageExecutor(context: Context,
                         text: String,
                         imageName: String,
                         logoFile: File?) : BaseShareExecutor(context) {

    private val shareImage: ShareImage = ShareImage(imageName, text, logoFile)

    override fun share() {
        // An empty image name is filtered out, so nothing runs and no dialog appears, though
        // subscription is still assigned.
        subscription = Observable.just(shareImage)
                .filter { !it.imageName.isEmpty() }
                .doOnNext { showProgress() }
                .observeOn(Schedulers.io())
                .flatMap {
                    // A null path tells the subscriber that the image could not be loaded
                    val sourceBitmap = downloadBitmap() ?: return@flatMap Observable.just<String?>(null)
                    val resultBitmap = addWaterMark(context, sourceBitmap, shareImage.logoFile)
                    // The image name is appended to the project directory, so a name "cat.jpg" is
                    // saved as PROJECT_DIR followed by "cat.jpg", and a repeated name reuses that
                    // path.
                    val savedImagePath = Configuration.PROJECT_DIR + shareImage.imageName
                    val savedFile = saveBitmap(resultBitmap!!, savedImagePath)
                    notifyMediaStorage(context, savedFile)
                    return@flatMap Observable.just<String?>(savedImagePath)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { path ->
                    tryCloseProgress()
                    // A null path comes from downloadBitmap returning null, after an out-of-memory
                    // error, an IOException or a null bitmap.
                    if (path != null) {
                        startShareImageIntent(context, path, shareImage.text)
                    } else {
                        showToast(context, R.string.IMAGE_TOO_BIG, ToastType.ERROR)
                    }
                }
                .subscribe({ }, { error ->
                    Timber.e(error, "ERROR: share image")
                    tryCloseProgress()
                    showToast(context, R.string.IMAGE_TOO_BIG, ToastType.ERROR)
                })
    }

    private fun showProgress() {
        Timber.d("showProgress")
        progressDialog.apply {
            setMessage(context.resources.getString(R.string.PREPARING_IMAGE))
            show()
        }
    }

    /**
     * Returns null instead of throwing when the read fails or decoding runs out of memory, so the
     * stream goes on with a null path.
     */
    private fun downloadBitmap(): Bitmap? {
        Timber.d("downloadBitmap")
        var bitmap: Bitmap? = null
        try {
            val unescapedImageUrl = Uri.parse(imageUrl(shareImage.imageName))
            bitmap = getResizedBitmap(context, unescapedImageUrl, TARGET_WIDTH, TARGET_HEIGHT)
        } catch (oom: OutOfMemoryError) {
            Timber.e("ERROR: downloadBitmap, OutOfMemoryError")
            return null
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bitmap
    }

    companion object {
        private const val TARGET_WIDTH = 500
        private const val TARGET_HEIGHT = 500
    }
}
