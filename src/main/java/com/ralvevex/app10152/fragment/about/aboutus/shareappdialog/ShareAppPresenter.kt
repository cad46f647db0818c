/*
 * Builds the QR bitmap with createQRCode and reports the result to the view synchronously, inside
 * the same call.
 */
package com.ralvevex.app10152.fragment.about.aboutus.shareappdialog

import com.ralvevex.app10152.util.createQRCode

class ShareAppPresenter(val view: ShareAppContract.View) : ShareAppContract.Presenter() {

    override fun generateQRCode(brandColor: Int, sharedStr: String, size: Int) {
        val qrCode = createQRCode(brandColor, sharedStr, size)

        // A null bitmap is the only failure signal.
        if (qrCode != null) {
            view.onGenerateQRCodeSuccess(qrCode)
        } else {
            view.onGenerateQRCodeError()
        }
    }
}
