/*
 * Shows a dialog for sharing a text either as a plain link or as a QR code image. On creation it
 * reads the text from its arguments and asks ShareAppPresenter for a QR bitmap, which comes back
 * within the same call through onGenerateQRCodeSuccess or onGenerateQRCodeError. The link button
 * dismisses and posts ShareLinkEvent. The QR button first goes through PermissionHelper for
 * storage write permission, then saves the bitmap to MediaStore and posts its location in
 * ShareQRCodeEvent.
 */
package com.ralvevex.app10152.fragment.about.aboutus.shareappdialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.base.BaseContract
import com.ralvevex.app10152.model.eventbus.ShareLinkEvent
import com.ralvevex.app10152.model.eventbus.ShareQRCodeEvent
import com.ralvevex.app10152.util.extension.android.displayWidth
import com.ralvevex.app10152.util.permission.OnPermissionGrantedListener
import com.ralvevex.app10152.util.permission.PermissionHelper
import com.ralvevex.app10152.view.AnimatedDialogFragment
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class ShareAppDialogFragment : AnimatedDialogFragment(), ShareAppContract.View {

    companion object {
        const val SHARE_STRING_EXTRA = "SHARE_STRING_EXTRA"
        const val QR_FILE_NAME = "qr"
        val TAG = "ShareAppDialogFragment"

        /**
         * Keeps the text in the arguments Bundle, which the framework restores when the fragment
         * is recreated.
         */
        fun newInstance(sharedTxt: String): ShareAppDialogFragment {
            val dialogFragment = ShareAppDialogFragment()
            val arguments = Bundle()
            arguments.putString(SHARE_STRING_EXTRA, sharedTxt)
            dialogFragment.arguments = arguments

            return dialogFragment
        }
    }

    private val presenter = ShareAppPresenter(this)

    private lateinit var sharedText: String
    private lateinit var shareLinkButton: Button
    private lateinit var shareQrButton: Button
    private lateinit var sharedQrImage: ImageView
    /**
     * Set only by onGenerateQRCodeSuccess; both paths that leave it unset disable the QR button,
     * so the grant callback reads it only after a successful generation.
     */
    private lateinit var sharedQrCode: Bitmap
    private lateinit var baseContract: BaseContract

    private val permissionHelper = PermissionHelper(
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            object : OnPermissionGrantedListener {
                override fun onPermissionGranted() {
                    // insertImage returns a string URI for the bitmap saved with the title "qr",
                    // and that string is what ShareQRCodeEvent carries.
                    val imagePath = MediaStore.Images.Media.insertImage(context?.contentResolver, sharedQrCode, QR_FILE_NAME, null)
                    EventBus.getDefault().post(ShareQRCodeEvent(imagePath))
                    dismiss()
                }
            },
            null
    )

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        // The cast throws ClassCastException unless the host implements BaseContract, which
        // supplies the brand colour for the QR code.
        baseContract = context as BaseContract
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = activity?.layoutInflater?.inflate(R.layout.dialog_fragment_share_app, null)!!

        // Views are looked up before generateQRCode because the presenter calls back
        // synchronously, and those callbacks touch sharedQrImage and shareQrButton.
        sharedQrImage = view.findViewById(R.id.shared_qr_iv)
        shareLinkButton = view.findViewById(R.id.share_only_text_btn)
        shareQrButton = view.findViewById(R.id.share_qr_code_btn)

        // A missing argument becomes an empty string, which skips generation and disables QR
        // sharing.
        sharedText = arguments?.getString(SHARE_STRING_EXTRA) ?: ""

        if (sharedText.isNotEmpty())
            presenter.generateQRCode(baseContract.getBrandColor(), sharedText, activity!!.displayWidth())
        else
            shareQrButton.isEnabled = false

        shareLinkButton.setOnClickListener {
            dismiss()
            EventBus.getDefault().post(ShareLinkEvent())
        }

        shareQrButton.setOnClickListener {
            permissionHelper.attemptRequestPermissions(this)
        }

        val builder = AlertDialog.Builder(context)
        builder.setView(view)
        val dialog = builder.create()
        // Requested on the created but not yet shown dialog to drop its title bar.
        dialog.window.requestFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the request code and grant results reach the helper; the permission names are not
        // passed on.
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun getPresenter() = presenter

    override fun onGenerateQRCodeSuccess(qrCode: Bitmap) {
        Timber.d("onGenerateQRCodeSuccess $qrCode")

        sharedQrCode = qrCode
        sharedQrImage.setImageBitmap(qrCode)
    }

    override fun onGenerateQRCodeError() {
        shareQrButton.isEnabled = false
    }
}
