/*
 * Presenter for the purchase-finalizing screen that sends coupon, feedback-question and purchase
 * requests through the RequestManager taken from the MenuController, and reports each result or
 * error to the view. Each request's subscription is handed to addSubscription. Coupon discounts
 * are computed locally per product in the menu controller's current currency and returned with
 * their total. A purchase response is routed by payment provider type, either to a web payment
 * page or to an AliPay presenter.
 */
package com.ralvevex.app10152.fragment.shop.finalize

import android.app.Activity
import android.content.Context
import android.support.annotation.StringRes

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.fragment.shop.alipay.AliPayPaymentContract
import com.ralvevex.app10152.fragment.shop.alipay.AliPayPaymentPresenter
import com.ralvevex.app10152.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app10152.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app10152.model.shop.coupon.CouponModel
import com.ralvevex.app10152.model.shop.coupon.Discount
import com.ralvevex.app10152.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel
import com.ralvevex.app10152.model.shop.purchase.PaymentProviderType
import com.ralvevex.app10152.model.shop.purchase.PurchaseResponse
import com.ralvevex.app10152.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel

import timber.log.Timber

class FinalizePurchasePresenter(private val view: FinalizePurchaseContract.View, private val menuController: MenuController) :
        FinalizePurchaseContract.Presenter() {

    /**
     * Read once at construction, so later requests all use the same manager instance.
     */
    private val requestManager: RequestManager = menuController.requestManager

    /**
     * Navigation here uses the menuController argument, not the constructor field. Every provider
     * type except ALI_PAY opens the response's redirect URL in the web payment screen.
     */
    override fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse) {
        when (response.paymentProviderType) {
            PaymentProviderType.LIQ_PAY, PaymentProviderType.PAY_PAL, PaymentProviderType.CREDIT_GUARD, PaymentProviderType.VISA, PaymentProviderType.NONE -> {
                menuController.navigationController.goWebPayment(response.redirectUrl, true)
            }
            PaymentProviderType.ALI_PAY -> {
                // A new AliPay presenter is built per call, with the activity as its context and
                // the response parameters as input. Only success navigates, to the approved
                // screen.
                AliPayPaymentPresenter(object : AliPayPaymentContract.View {
                    override fun onAlipayPaymentSuccess() {
                        menuController.navigationController.goWebPaymentApproved(true)
                    }

                    override fun onAlipayPaymentError(message: String) {
                        // Payment errors are not reported to the user
                    }

                    override fun getContext(): Context {
                        return activity
                    }
                }).runPayment(activity, response.parameters)
            }
        }
    }

    /**
     * Each applicant id on the coupon is matched to the first product with that id. Ids with no
     * matching product, or a null product list, are skipped, so the view may get an empty list and
     * a total of 0.0. Example: prices 100 and 40 with a 25% coupon give 75 and 30, total 35.
     */
    override fun getDiscountedProducts(productModels: ArrayList<ProductModel>?, couponModel: CouponModel) {
        val applicantIds = couponModel.applicantIds
        val discountedProducts = ArrayList<DiscountedProductModel>()
        var totalDiscount = 0.0
        for (applicantId in applicantIds) {
            val productId = applicantId.toInt()
            productModels?.firstOrNull { it.id == productId }?.let {
                val discountedProduct = getDiscountedProduct(it, couponModel)
                discountedProducts.add(discountedProduct)
                totalDiscount += (discountedProduct.oldPrice - discountedProduct.newPrice)
            }
        }

        view.onGetDiscountedProductsSuccess(discountedProducts, totalDiscount)
    }

    /**
     * A percent discount, when present, overrides the per-currency fixed discounts. Example: price
     * 200 at 15% gives 200 - 30 = 170.
     */
    private fun getDiscountedProduct(productModel: ProductModel, couponModel: CouponModel): DiscountedProductModel {
        val currentCurrencyId = menuController.currency.id
        val productTotalPrice = productModel.totalPrice(currentCurrencyId)
        val discountedPrice = couponModel.percentDiscountAmount?.let { percentAmount ->
            productTotalPrice - (percentAmount * productTotalPrice) / 100
        } ?: getDiscountedPrice(couponModel.discounts, productTotalPrice, currentCurrencyId)
        return DiscountedProductModel(productModel.name, discountedPrice, productTotalPrice)
    }

    /**
     * Returns the new price rather than the amount saved: the old price minus the discount value
     * for the given currency, floored at 0.0. Example: old 50 with value 15 gives 35, and with
     * value 60 gives 0.0. With no discount for the currency, the result is also 0.0.
     */
    private fun getDiscountedPrice(discounts: List<Discount>, oldPrice: Double, currencyId: Int): Double {
        val currentCurrencyDiscount: Discount? = discounts.firstOrNull { currencyId == it.currencyId }
        var discount = 0.0
        currentCurrencyDiscount?.let {
            discount = oldPrice - it.value
            discount = if (discount > 0) discount else 0.0
        }
        return discount
    }

    /**
     * Fetches questions for the given target and passes the list, or the error id and message,
     * straight to the view.
     */
    override fun requestFeedbackQuestions(feedbackType: FeedbackTarget) {
        addSubscription(requestManager.getQuestions(feedbackType, object : ResponseSubscriber<List<FeedbackModel>>() {
            override fun onSuccess(response: List<FeedbackModel>) {
                view.onRequestFeedbackQuestionsSuccess(response)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                view.onRequestFeedbackQuestionsError(errorId, errorMsg!!)
            }
        }))
    }

    override fun requestCouponDiscount(couponText: String, products: ArrayList<ProductModel>) {
        // The server gets the coupon text and the ids of every product in the cart. Its
        // CouponModel reaches the view unchanged.
        addSubscription(requestManager.getCouponDiscount(couponText, getProductIds(products), object : ResponseSubscriber<CouponModel>() {
            override fun onSuccess(response: CouponModel) {
                view.onRequestCouponDiscountSuccess(response)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("getCouponDiscount, onError")
                view.onRequestCouponDiscountError(errorId, errorMsg!!)
            }
        }))
    }

    /**
     * Keeps the ids in the same order as the products.
     */
    private fun getProductIds(productModels: List<ProductModel>) : List<Int> {
        val productIds = ArrayList<Int>()
        for (productModel in productModels) {
            productIds.add(productModel.id)
        }
        return productIds
    }

    /**
     * The purchase response goes only to the view. Starting the payment with it is a separate call
     * to runPayment.
     */
    override fun requestMakePurchase(requestModel: PurchaseRequestModel) {
        Timber.d("requestMakePurchase")
        addSubscription(requestManager.makePurchase(requestModel, object : ResponseSubscriber<PurchaseResponse>() {
            override fun onSuccess(response: PurchaseResponse) {
                Timber.d("makePurchase, onSuccess")
                view.onRequestMakePurchaseSuccess(response)
            }

            override fun onError(error: RetrofitException, errorId: Int?, errorMsg: String?) {
                Timber.e("makePurchase, onError")
                view.onRequestMakePurchaseError(errorId, errorMsg!!)
            }
        }))
    }
}
