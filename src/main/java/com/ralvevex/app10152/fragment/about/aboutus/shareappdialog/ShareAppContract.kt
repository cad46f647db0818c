/*
 * Declares the QR-code generation call a share-app presenter must provide and the success and
 * error callbacks its view receives.
 */
package com.ralvevex.app10152.fragment.about.aboutus.shareappdialog

import android.graphics.Bitmap
import com.ralvevex.app10152.base.fragment.BasePresenter

interface ShareAppContract {

    abstract class Presenter : BasePresenter() {
        abstract fun generateQRCode(brandColor: Int, sharedStr: String, size: Int)
    }

    interface View {
        fun onGenerateQRCodeSuccess(qrCode: Bitmap)
        fun onGenerateQRCodeError()
    }
}
