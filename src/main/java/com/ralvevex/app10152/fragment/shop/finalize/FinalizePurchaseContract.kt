/*
 * Declares the contract between the purchase-finalising screen and its presenter. The presenter
 * starts requests for feedback questions, the purchase itself, a coupon discount and discounted
 * products, and runs payment for a returned PurchaseResponse. The view receives each result
 * through matching callbacks.
 */
package com.ralvevex.app10152.fragment.shop.finalize

import android.app.Activity
import android.support.annotation.StringRes
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.fragment.shop.finalize.deliveryprovider.DeliveryProviderDialogFragment
import com.ralvevex.app10152.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app10152.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app10152.model.shop.coupon.CouponModel
import com.ralvevex.app10152.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel
import com.ralvevex.app10152.model.shop.purchase.PurchaseResponse
import com.ralvevex.app10152.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel
import com.ralvevex.app10152.view.coupon.BaseCouponView
import java.util.ArrayList

interface FinalizePurchaseContract {

    /**
     * Besides its own callbacks, the view also listens for drawer options, delivery provider
     * choice and coupon button clicks.
     */
    interface View : OnDrawerOptionEnabled, DeliveryProviderDialogFragment.OnSelectProviderListener, BaseCouponView.OnButtonsClickListener {
        fun onRequestFeedbackQuestionsSuccess(feedbackResponse: List<FeedbackModel>)
        /**
         * Both error arguments are nullable, so an implementer must cope with a missing resource
         * id, a missing message, or both.
         */
        fun onRequestFeedbackQuestionsError(errorId: Int?, errorMsg: String?)
        fun onRequestMakePurchaseSuccess(response: PurchaseResponse)
        fun onRequestMakePurchaseError(errorId: Int?, errorMsg: String?)
        fun onRequestCouponDiscountSuccess(couponModel: CouponModel)
        fun onRequestCouponDiscountError(@StringRes errorId: Int?, errorMsg: String?)
        /**
         * Delivers the per-product discounts together with their total in one call; no error
         * callback is declared for this request.
         */
        fun onGetDiscountedProductsSuccess(productModels: List<DiscountedProductModel>, totalDiscount: Double)
    }

    abstract class Presenter : BasePresenter() {
        internal abstract fun requestFeedbackQuestions(feedbackType: FeedbackTarget)
        internal abstract fun requestMakePurchase(requestModel: PurchaseRequestModel)
        internal abstract fun requestCouponDiscount(couponText: String, products: ArrayList<ProductModel>)
        /**
         * Accepts a null product list, unlike requestCouponDiscount, which requires a non-null
         * list.
         */
        internal abstract fun getDiscountedProducts(productModels: ArrayList<ProductModel>?, couponModel: CouponModel)
        /**
         * Takes the response from a completed purchase request together with the activity and menu
         * controller used to start payment.
         */
        internal abstract fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse)
    }
}
