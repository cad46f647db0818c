/*
 * Attach taps only report the panel's current visibility, and the host decides whether to call
 * openPicker or closePicker. Gallery and camera picks go through a PickerOpenerHelper, whose URIs
 * come back tagged IMAGE or VIDEO. The file and map pickers are started here with their own
 * request codes; any other result goes to the helper. setFragment must come before any picker or
 * record tap, because fragment is lateinit and every launch uses it.
 */
package com.ralvevex.app10152.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.support.v4.app.Fragment
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.maps.MapActivity
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.Location
import com.ralvevex.app10152.model.file.ServerAttachmentType
import com.ralvevex.app10152.util.AudioRecorderHelper
import com.ralvevex.app10152.util.extension.android.colorizeDrawable
import com.ralvevex.app10152.util.extension.android.isVisible
import com.ralvevex.app10152.util.permission.OnPermissionGrantedListener
import com.ralvevex.app10152.util.permission.PermissionHelper
import com.ralvevex.app10152.util.picker.PickerOpenerHelper
import com.ralvevex.app10152.util.picker.ResourceUriListener
import java.io.File
import java.io.IOException
import timber.log.Timber

/**
 * The chat room's input bar: the message field with attach, record and send buttons, over a panel
 * of attachment pickers (gallery photo and video, camera, file, location). A tap on record starts
 * an audio recording and the next tap sends it. The host fragment must forward its activity and
 * permission results and its saved state here.
 */
class ChatBottomPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    interface OnPickerItemsClickListener {
        fun onAddAttachmentsClicked(isPickerOpened: Boolean)
        fun onSendMessageClicked(message: String)
        /**
         * resourceUri is null when a picked file could not be copied into the cache.
         */
        fun onUriReceived(resourceUri: Uri?, attachmentType: ServerAttachmentType)
        fun onLocationReceived(receivedLocation: Location)
    }

    companion object {
        /**
         * Request codes for the file chooser and the map picker; onActivityResult passes every
         * other code to the picker helper.
         */
        private const val REQUEST_FILE = 0x6C1
        private const val REQUEST_LOCATION = 0x6C2
        private const val KEY_PICKER_OPENED = "CHAT_BOTTOM_PICKER_OPENED"
    }

    private val pickerPanel: View
    private val attachButton: ImageView
    private val messageEdit: EditText
    private val recordButton: ImageView
    private val sendButton: ImageView
    private lateinit var fragment: Fragment
    private var listener: OnPickerItemsClickListener? = null
    private var brandColor = 0
    /**
     * Set only while a recording permission request is pending; onRequestPermissionsResult and the
     * picker taps clear it.
     */
    private var permissionHelper: PermissionHelper? = null
    /**
     * Non-null exactly while recording, and the record button uses that to choose between starting
     * and stopping.
     */
    private var audioRecorder: AudioRecorderHelper? = null
    private var audioFile: File? = null
    /**
     * These listeners read listener only when a URI arrives, so a listener set later still gets
     * the picks.
     */
    private val pickerOpenerHelper = PickerOpenerHelper()
            .addImagePicker(uriListener(ServerAttachmentType.IMAGE))
            .addVideoPicker(uriListener(ServerAttachmentType.VIDEO))

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.view_chat_bottom_picker, this)
        pickerPanel = findViewById(R.id.picker_panel)
        attachButton = findViewById(R.id.attach_button)
        messageEdit = findViewById(R.id.message_et)
        recordButton = findViewById(R.id.record_button)
        sendButton = findViewById(R.id.send_button)

        // The panel's visibility at the time of the tap lets the host toggle the panel either way.
        attachButton.setOnClickListener { listener?.onAddAttachmentsClicked(pickerPanel.isVisible) }
        sendButton.setOnClickListener { listener?.onSendMessageClicked(messageEdit.text.toString()) }
        recordButton.setOnClickListener { if (audioRecorder == null) requestRecording() else stopRecording() }
        onPickerItemClick(R.id.pickPhotos) { pickerOpenerHelper.openGalleryPhotoPicker(fragment) }
        onPickerItemClick(R.id.pickVideos) { pickerOpenerHelper.openGalleryVideoPicker(fragment) }
        onPickerItemClick(R.id.takePhoto) { pickerOpenerHelper.openPhotoCamera(fragment) }
        onPickerItemClick(R.id.takeVideo) { pickerOpenerHelper.openVideoCamera(fragment) }
        onPickerItemClick(R.id.pick_file) {
            // Accepts any MIME type, but only content that can be opened as a stream, which
            // copyToCache needs.
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
            fragment.startActivityForResult(intent, REQUEST_FILE)
        }
        onPickerItemClick(R.id.pick_location) {
            // Starts the map screen in picking mode; onActivityResult reads the chosen place with
            // MapActivity.getLocation.
            val intent = Intent(context, MapActivity::class.java).putExtra(MapActivity.MODE_PREF, MapActivity.PICK_LOCATION_MODE)
            fragment.startActivityForResult(intent, REQUEST_LOCATION)
        }
    }

    private fun uriListener(type: ServerAttachmentType) = object : ResourceUriListener {
        override fun onUriReceived(resourceUri: Uri) {
            listener?.onUriReceived(resourceUri, type)
        }
    }

    // Every picker item closes the panel before it opens its picker.
    private fun onPickerItemClick(id: Int, open: () -> Unit) {
        findViewById<View>(id).setOnClickListener {
            closePicker()
            // Drops any pending record request, so the next permission result goes to the picker
            // helper.
            permissionHelper = null
            open()
        }
    }

    fun setFragment(fragment: Fragment) {
        this.fragment = fragment
    }

    /**
     * Takes the attach and record icons and the input background from the template.
     */
    fun setMenuController(menuController: MenuController) {
        val template = menuController.mainTemplate
        brandColor = menuController.brandColor
        attachButton.setImageResource(template.getChatRoomAttachmentIcon())
        recordButton.setImageResource(template.getChatRoomMicroIcon())
        // A value of 0 means the template has no background, and the layout's own background
        // stays.
        template.getChatRoomMessageEditTextBackground().takeIf { it != 0 }?.let { messageEdit.setBackgroundResource(it) }
        sendButton.drawable?.colorizeDrawable(brandColor)
    }

    fun setOnPickerItemsClickListener(listener: OnPickerItemsClickListener) {
        this.listener = listener
    }

    fun setSendButtonEnable(isEnabled: Boolean) {
        sendButton.isEnabled = isEnabled
        // Recording is enabled and disabled together with sending, because a finished recording is
        // sent at once.
        recordButton.isEnabled = isEnabled
    }

    fun openPicker() {
        pickerPanel.isVisible = true
    }

    fun closePicker() {
        pickerPanel.isVisible = false
    }

    fun saveState(outState: Bundle) {
        outState.putBoolean(KEY_PICKER_OPENED, pickerPanel.isVisible)
        // The picker helper's state goes into the same bundle, so restoreState must get that
        // bundle back.
        pickerOpenerHelper.saveState(outState)
    }

    fun restoreState(savedState: Bundle) {
        pickerPanel.isVisible = savedState.getBoolean(KEY_PICKER_OPENED)
        pickerOpenerHelper.restoreState(savedState)
    }

    fun onActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Cancelled or failed results are dropped without calling the listener.
            REQUEST_FILE -> if (resultCode == Activity.RESULT_OK) {
                // A failed copy still calls the listener, with a null URI.
                data?.data?.let { listener?.onUriReceived(copyToCache(it), ServerAttachmentType.FILE) }
            }
            REQUEST_LOCATION -> if (resultCode == Activity.RESULT_OK) {
                MapActivity.getLocation(data)?.let { listener?.onLocationReceived(it) }
            }
            else -> pickerOpenerHelper.onActivityResult(fragment, requestCode, resultCode, data)
        }
    }

    /**
     * All permission helpers share one request code, so the result goes only to the helper of the
     * last request: the recorder's, else the picker opener's.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        val recordPermissionHelper = permissionHelper
        // Cleared before dispatch, so each result is handled once and a later one goes to the
        // picker helper.
        permissionHelper = null
        if (recordPermissionHelper != null) {
            recordPermissionHelper.onRequestPermissionsResult(requestCode, grantResults)
        } else {
            pickerOpenerHelper.onRequestPermissionsResult(requestCode, grantResults)
        }
    }

    /**
     * Uploads read local files, so the picked document is copied into the cache under its own
     * name. Gives null when it can't be read.
     */
    private fun copyToCache(source: Uri): Uri? {
        val resolver = context.contentResolver
        // The name comes from the provider's display name, then the URI's last path segment, then
        // "file".
        val name = resolver.query(source, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: source.lastPathSegment ?: "file"
        // File(name).name drops any directory part: "a/b/report.pdf" becomes "report.pdf", and an
        // empty name, "." or ".." becomes "file".
        val safeName = File(name).name.takeUnless { it.isEmpty() || it == "." || it == ".." } ?: "file"
        // Each copy gets its own directory named by the current time, so two picks with the same
        // name do not overwrite each other.
        val file = File(File(context.cacheDir, "chat_file_${System.currentTimeMillis()}").apply { mkdirs() }, safeName)
        return try {
            // use closes both streams. A provider that returns no stream gives null straight away,
            // from inside the try.
            resolver.openInputStream(source)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return null
            Uri.fromFile(file)
        } catch (e: IOException) {
            Timber.e(e, "copyToCache, $source")
            null
        }
    }

    private fun requestRecording() {
        val onDenied = PermissionHelper.createToastOnDeniedListener(context, R.string.PERMISSION_RECORD_AUDIO)
        permissionHelper = PermissionHelper(Manifest.permission.RECORD_AUDIO, OnPermissionGrantedListener { startRecording() }, onDenied)
        // startRecording runs only from the granted callback, so no recording starts without the
        // audio permission.
        permissionHelper!!.attemptRequestPermissions(fragment)
    }

    private fun startRecording() {
        // Each recording gets a new cache file named by the current time.
        val file = File(context.cacheDir, "chat_audio_${System.currentTimeMillis()}.m4a")
        audioFile = file
        audioRecorder = AudioRecorderHelper().setOutputFilePath(file.absolutePath).apply { startRecording() }
        // The tinted icon shows that recording is on; stopRecording clears the tint.
        recordButton.drawable?.colorizeDrawable(brandColor)
    }

    /**
     * A recording too short to keep is deleted by the recorder, and nothing is sent then.
     */
    private fun stopRecording() {
        audioRecorder?.stopRecording()
        // Cleared first, so the next tap on record asks for a new recording even if sending fails.
        audioRecorder = null
        recordButton.drawable?.clearColorFilter()
        // A file is sent only if it exists and is not empty.
        audioFile?.takeIf { it.exists() && it.length() > 0 }?.let {
            listener?.onUriReceived(Uri.fromFile(it), ServerAttachmentType.AUDIO)
        }
        audioFile = null
    }
}
