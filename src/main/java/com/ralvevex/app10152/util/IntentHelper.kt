package com.ralvevex.app10152.util

import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.support.v4.app.Fragment
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.Location
import com.ralvevex.app10152.util.toast.showErrorToast
import timber.log.Timber
import java.io.File

/**
 * Opens the link in a browser; a link without a scheme is taken as http.
 */
fun Context.openUrl(url: String) {
    val uri = Uri.parse(url).let { if (it.scheme == null) Uri.parse("http://$url") else it }
    startSafely(Intent(Intent.ACTION_VIEW, uri))
}

/**
 * Shows the point in a map application, marked and at the given zoom level.
 */
fun openMapApplication(fragment: Fragment, zoomLevel: Float, latitude: Double, longitude: Double) {
    val uri = Uri.parse("geo:$latitude,$longitude?z=$zoomLevel&q=$latitude,$longitude")
    fragment.context?.startSafely(Intent(Intent.ACTION_VIEW, uri))
}

/**
 * Needs the CALL_PHONE permission.
 */
fun startCallPhone(fragment: Fragment, phoneNumber: String) {
    fragment.context?.startSafely(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber")))
}

fun startSendingEmail(fragment: Fragment, email: String?) {
    fragment.context?.startSafely(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${email.orEmpty()}")))
}

fun Context.startShareTextIntent(text: String?) = startShare(Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, text))

@JvmName("startShareTextIntentOf")
fun startShareTextIntent(context: Context, text: String?) = context.startShareTextIntent(text)

/**
 * image is a content URI or a file path.
 */
fun Context.startShareImageIntent(image: String, text: String? = null) = startShare(Intent(Intent.ACTION_SEND)
        .setType("image/*")
        .putExtra(Intent.EXTRA_STREAM, toShareUri(image))
        .putExtra(Intent.EXTRA_TEXT, text))

@JvmName("startShareImageIntentOf")
fun startShareImageIntent(context: Context, image: String, text: String?) = context.startShareImageIntent(image, text)

/**
 * A missing video (a failed download) shares nothing.
 */
fun startShareVideoIntent(context: Context, video: File?, text: String?) {
    if (video == null) return
    context.startShare(Intent(Intent.ACTION_SEND)
            .setType("video/*")
            .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(video))
            .putExtra(Intent.EXTRA_TEXT, text))
}

/**
 * Link to a static map image centred on and marking the location.
 */
fun getGoogleMapLink(location: Location): String {
    val point = "${location.coordinates.latitude},${location.coordinates.longitude}"
    return "https://maps.googleapis.com/maps/api/staticmap?center=$point&zoom=15&size=600x300&markers=$point"
}

/**
 * Downloads the file through the system download manager into the public Downloads folder,
 * with a notification showing progress and completion. A missing url downloads nothing.
 */
fun downloadUrl(menuController: MenuController, fileName: String?, url: String?) {
    if (url == null) return
    val context = menuController.activity
    val name = fileName?.takeIf { it.isNotEmpty() } ?: Uri.parse(url).lastPathSegment ?: url.hashCode().toString()
    val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(name)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
    (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
}

private fun toShareUri(image: String): Uri =
        Uri.parse(image).takeIf { it.scheme != null } ?: Uri.fromFile(File(image))

private fun Context.startShare(intent: Intent) =
        startSafely(Intent.createChooser(intent, getString(R.string.SHARE)))

private fun Context.startSafely(intent: Intent) {
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Timber.e(e, "No activity for $intent")
        showErrorToast(this)
    }
}
