package com.ralvevex.app10152.view.dialog

import android.app.Activity
import android.support.v7.app.AlertDialog
import com.ralvevex.app10152.R
import com.ralvevex.app10152.component.stat.MarketingPopupConfig
import com.ralvevex.app10152.util.startShareTextIntent

/**
 * Invites the user to share the app with shareText. Sharing marks the app as shared, so the
 * invitation stops; Later starts counting usage time towards the next invitation again.
 */
class ShareDialogHelper(private val activity: Activity,
                        private val marketingPopupConfig: MarketingPopupConfig,
                        private val brandColor: Int,
                        private val shareText: String?) {

    fun show() {
        AlertDialog.Builder(activity)
                .setTitle(R.string.SHARE_DIALOG_TITLE)
                .setMessage(R.string.SHARE_DIALOG_MESSAGE)
                .setPositiveButton(R.string.SHARE) { _, _ ->
                    marketingPopupConfig.setIsSharedTrue()
                    activity.startShareTextIntent(shareText)
                }
                .setNegativeButton(R.string.LATER) { _, _ -> marketingPopupConfig.resetTillShareDuration() }
                .setOnCancelListener { marketingPopupConfig.resetTillShareDuration() }
                .showBranded(brandColor)
    }
}
