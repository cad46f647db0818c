/*
 * Renders a coupon entry of the feed on top of the base binding: it hides the image or the
 * description when its text is empty, builds a discount line, and lets the user copy the coupon
 * code to the clipboard. Free-shipping coupons show a fixed label, while other coupons combine the
 * percent discount with a label for their target. The four child views come from the view delegate
 * declared at the end of the class.
 */
package com.ralvevex.app10152.view.feed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.model.shop.coupon.CouponFeed
import com.ralvevex.app10152.model.shop.coupon.CouponTarget
import com.ralvevex.app10152.model.shop.coupon.CouponType
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.toast.ToastType
import com.ralvevex.app10152.util.toast.showToast

abstract class BaseFeedCouponView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedView(context, attrs, defStyleAttr) {

    override fun bindModel(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        super.bindModel(model, collapseStatus, position)
        val couponFeed = model.couponFeed
        // A model without coupon data gets only the base binding, and none of the coupon views are
        // touched.
        if (couponFeed == null) {
            return
        }

        // Taken from a child view and captured by the copy listener below for the strings, the
        // clipboard service and the toast.
        val context = detailsText.context
        // Image
        if (TextUtils.isEmpty(couponFeed.imageName)) {
            image.setVisible(false)
        } else {
            image.setVisible(true)
            menuController.imageDownloader.downloadArtyGeekImage(couponFeed.imageName, R.drawable.image_placeholder, image)
        }
        // Details
        if (TextUtils.isEmpty(couponFeed.description)) {
            detailsText.setVisible(false)
        } else {
            detailsText.setVisible(true)
            detailsText.text = couponFeed.description
        }
        // DiscountAndType
        if (couponFeed.type == CouponType.FREE_SHIPPING.type()) {
            discountAndType.text = context.getString(R.string.FREE_SHIPPING)
        } else {
            // Stays empty for any target other than all services or whole shop, so then only the
            // discount part shows.
            var targetStr = ""
            val target = couponFeed.target
            if (target == CouponTarget.ALL_SERVICES.type()) {
                targetStr = context.getString(R.string.ALL_SERVICES)
            } else if (target == CouponTarget.WHOLE_SHOP.type()) {
                targetStr = context.getString(R.string.WHOLE_SHOP)
            }
            // Example: percent "15" with the whole-shop target gives "15% " followed by that
            // label; with no percent set, the line starts with the space.
            val discount = getDiscountValue(couponFeed) + " " + targetStr
            discountAndType.text = discount
        }
        // CopyButton
        copyButton.setOnClickListener {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("text", couponFeed.couponCode)
            clipboard.primaryClip = clip
            val toastMsg = context.getString(R.string.COUPON_COPIED)
            context.showToast(toastMsg, ToastType.INFO)
        }
    }

    /**
     * Returns the percent amount with a % sign appended, or an empty string when no percent amount
     * is set.
     */
    private fun getDiscountValue(coupon: CouponFeed): String {
        var amount = ""
        if (!TextUtils.isEmpty(coupon.percentDiscountAmount)) {
            amount = "${coupon.percentDiscountAmount}%"
        }
        return amount
    }

    val image: ImageView by view(R.id.image)
    val discountAndType: TextView by view(R.id.discountAndType)
    val detailsText: TextView by view(R.id.detailsText)
    val copyButton: TextView by view(R.id.copyButton)
}
