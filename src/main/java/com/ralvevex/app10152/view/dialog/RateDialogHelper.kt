package com.ralvevex.app10152.view.dialog

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.support.v7.app.AlertDialog
import com.ralvevex.app10152.R
import com.ralvevex.app10152.component.stat.MarketingPopupConfig

/**
 * Asks the user to rate the app. Rate opens the app's store page and No thanks stops the asking;
 * either way the app counts as rated. Later starts counting towards the next ask again.
 */
class RateDialogHelper(private val activity: Activity,
                       private val marketingPopupConfig: MarketingPopupConfig,
                       private val brandColor: Int) {

    fun show() {
        AlertDialog.Builder(activity)
                .setTitle(R.string.RATE_DIALOG_TITLE)
                .setMessage(R.string.RATE_DIALOG_MESSAGE)
                .setPositiveButton(R.string.RATE) { _, _ ->
                    marketingPopupConfig.setIsRatedTrue()
                    openStorePage()
                }
                .setNegativeButton(R.string.NO_THANKS) { _, _ -> marketingPopupConfig.setIsRatedTrue() }
                .setNeutralButton(R.string.LATER) { _, _ -> marketingPopupConfig.resetTillRateCounter() }
                .setOnCancelListener { marketingPopupConfig.resetTillRateCounter() }
                .showBranded(brandColor)
    }

    private fun openStorePage() {
        val packageName = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }
}
