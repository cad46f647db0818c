/*
 * Each open call goes through a fresh PermissionHelper and, once permission is granted, starts an
 * activity for result with a request code from 201 to 205. onActivityResult then routes by that
 * code to the image or video listener. Camera opens remember their output Uri in pendingCameraUri,
 * which is the only value saveState writes. Gallery videos take two round trips: the gallery
 * result starts the trimmer, and the trimmer's result reaches the video listener.
 */
package com.ralvevex.app10152.util.picker

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.VideoTrimmerActivity
import com.ralvevex.app10152.util.getPhotoCameraFileUri
import com.ralvevex.app10152.util.getVideoCameraFileUri
import com.ralvevex.app10152.util.permission.OnPermissionGrantedListener
import com.ralvevex.app10152.util.permission.PermissionHelper
import timber.log.Timber
import java.io.File
import java.io.IOException

/**
 * Opens the camera or the gallery for photos or videos and hands the chosen file's Uri to the
 * listener added for that kind. Gallery photos are copied into the app's cache first and gallery
 * videos go through the trimmer, so every Uri handed on is a file Uri. The fragment passes on its
 * permission and activity results, and saves and restores the state so a camera result survives
 * its recreation.
 */
class PickerOpenerHelper {

    /**
     * Either listener may be unset; results of that kind are then dropped.
     */
    private var imageListener: ResourceUriListener? = null
    private var videoListener: ResourceUriListener? = null
    /**
     * Set only after camera permission is granted, and read for both camera request codes; each
     * camera open overwrites it.
     */
    private var pendingCameraUri: Uri? = null
    /**
     * Replaced on every open, so a permission result goes to the latest request's callbacks.
     */
    private var permissionHelper: PermissionHelper? = null

    /**
     * Returns this, so calls can be chained.
     */
    fun addImagePicker(listener: ResourceUriListener) = apply { imageListener = listener }

    fun addVideoPicker(listener: ResourceUriListener) = apply { videoListener = listener }

    fun openPhotoCamera(fragment: Fragment) = openCamera(fragment, MediaStore.ACTION_IMAGE_CAPTURE, getPhotoCameraFileUri(), PHOTO_CAMERA)

    fun openVideoCamera(fragment: Fragment) = openCamera(fragment, MediaStore.ACTION_VIDEO_CAPTURE, getVideoCameraFileUri(), VIDEO_CAMERA)

    fun openGalleryPhotoPicker(fragment: Fragment) = openGallery(fragment, "image/*", R.string.SELECT_IMAGE, PHOTO_GALLERY)

    fun openGalleryVideoPicker(fragment: Fragment) = openGallery(fragment, "video/*", R.string.SELECT_VIDEO, VIDEO_GALLERY)

    /**
     * Must be called from the fragment's onRequestPermissionsResult; before any open call it does
     * nothing.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Results that are not RESULT_OK are ignored for every request code.
     */
    fun onActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // The Uri comes from pendingCameraUri rather than from data.
            PHOTO_CAMERA -> pendingCameraUri?.let { imageListener?.onUriReceived(it) }
            VIDEO_CAMERA -> pendingCameraUri?.let { videoListener?.onUriReceived(it) }
            // If the copy fails or data holds no Uri, the listener is not called.
            PHOTO_GALLERY -> copyToCache(fragment.requireContext(), data?.data)?.let { imageListener?.onUriReceived(it) }
            // Nothing is delivered yet; the trimmer's result comes back under VIDEO_TRIM.
            VIDEO_GALLERY -> data?.data?.let { VideoTrimmerActivity.startForResult(fragment, VIDEO_TRIM, it) }
            VIDEO_TRIM -> data?.data?.let { videoListener?.onUriReceived(it) }
        }
    }

    /**
     * Pair with restoreState. Without it, a recreated fragment has a null pendingCameraUri and
     * drops the camera result.
     */
    fun saveState(outState: Bundle) {
        outState.putParcelable(PENDING_CAMERA_URI, pendingCameraUri)
    }

    fun restoreState(savedState: Bundle) {
        pendingCameraUri = savedState.getParcelable(PENDING_CAMERA_URI)
    }

    private fun openCamera(fragment: Fragment, action: String, outputUri: Uri, requestCode: Int) {
        // Storage write and camera are asked for together. The block runs only when both are
        // granted, either at once or later from the permission result.
        requestPermissions(fragment, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                R.string.PERMISSION_CAMERA) {
            // The output directory is created before the camera app writes into it.
            File(outputUri.path).parentFile?.mkdirs()
            // Stored before launch so that onActivityResult and saveState can see it.
            pendingCameraUri = outputUri
            fragment.startActivityForResult(Intent(action).putExtra(MediaStore.EXTRA_OUTPUT, outputUri), requestCode)
        }
    }

    private fun openGallery(fragment: Fragment, type: String, @StringRes titleId: Int, requestCode: Int) {
        requestPermissions(fragment, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), R.string.PERMISSION_STORAGE_TO_IMAGE_PICK) {
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType(type)
            fragment.startActivityForResult(Intent.createChooser(intent, fragment.getString(titleId)), requestCode)
        }
    }

    private fun requestPermissions(fragment: Fragment, permissions: Array<String>, @StringRes deniedMessageId: Int, onGranted: () -> Unit) {
        // On denial, the given message is shown as an error toast.
        permissionHelper = PermissionHelper(permissions, OnPermissionGrantedListener(onGranted),
                PermissionHelper.createToastOnDeniedListener(fragment.requireContext(), deniedMessageId))
        permissionHelper!!.attemptRequestPermissions(fragment)
    }

    private fun copyToCache(context: Context, source: Uri?): Uri? {
        if (source == null) return null
        val file = File(context.cacheDir, "picked_${System.currentTimeMillis()}_${source.lastPathSegment?.substringAfterLast('/')}")
        return try {
            // A null stream gives null, and no file is written.
            val input = context.contentResolver.openInputStream(source) ?: return null
            // use closes both streams, even when copyTo throws.
            input.use { file.outputStream().use { output -> it.copyTo(output) } }
            Uri.fromFile(file)
        } catch (e: IOException) {
            Timber.e(e, "copyToCache, $source")
            null
        }
    }

    /**
     * onActivityResult routes on these codes alone, so they must differ from other request codes
     * the fragment starts activities with.
     */
    companion object {
        private const val PHOTO_CAMERA = 201
        private const val VIDEO_CAMERA = 202
        private const val PHOTO_GALLERY = 203
        private const val VIDEO_GALLERY = 204
        private const val VIDEO_TRIM = 205
        /**
         * The class-name prefix keeps this key apart from the fragment's own Bundle keys.
         */
        private const val PENDING_CAMERA_URI = "PickerOpenerHelper.PENDING_CAMERA_URI"
    }
}
