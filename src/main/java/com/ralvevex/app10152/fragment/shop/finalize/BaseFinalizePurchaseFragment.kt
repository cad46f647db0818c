/*
 * Drives a checkout screen for which subclasses supply the layout, colours, drawables, progress
 * states, and the address and coupon views. The cart arrives in the arguments bundle. On view
 * creation the screen fills the profile and address fields from the stored account, picks default
 * payment and delivery methods from the app settings, and computes subtotal, shipping, discount
 * and total through initPrice. initPrice reads the shipping and discount fields that coupon
 * results and provider choices update. Tapping confirm builds a purchase request, runs account,
 * schedule and payment-provider checks, and hands the request to the presenter. The presenter's
 * callbacks drive progress, feedback popups and the final payment step. EventBus events are
 * received only between onResume and onPause, and they either re-send the stored request or finish
 * the purchase after the closing feedback popup.
 */
package com.ralvevex.app10152.fragment.shop.finalize

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuActivity
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.activity.menu.PaymentCompletionHelper
import com.ralvevex.app10152.base.fragment.BaseFragment
import com.ralvevex.app10152.component.AccountManager
import com.ralvevex.app10152.fragment.account.personalinfosetter.PersonalInfoSetterDialogFragment
import com.ralvevex.app10152.fragment.shop.finalize.deliveryprovider.DeliveryProviderDialogFragment
import com.ralvevex.app10152.model.account.AccountAddress
import com.ralvevex.app10152.model.account.acountmodel.isValidForPurchaseOrBooking
import com.ralvevex.app10152.model.eventbus.shop.DismissDialogEvent
import com.ralvevex.app10152.model.eventbus.shop.FinalizePurchaseEvent
import com.ralvevex.app10152.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app10152.model.feedback.feedbackmodel.FeedbackShowPlace
import com.ralvevex.app10152.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app10152.model.settings.AppSettings
import com.ralvevex.app10152.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app10152.model.settings.deliveryprovider.minPriceForFreeShipping
import com.ralvevex.app10152.model.settings.deliveryprovider.shippingPrice
import com.ralvevex.app10152.model.shop.coupon.CouponModel
import com.ralvevex.app10152.model.shop.coupon.CouponType
import com.ralvevex.app10152.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel
import com.ralvevex.app10152.model.shop.purchase.PurchaseRequestBuilder
import com.ralvevex.app10152.model.shop.purchase.PurchaseResponse
import com.ralvevex.app10152.model.shop.purchase.purchasedelivery.PurchaseDelivery
import com.ralvevex.app10152.model.tool.ShopScheduleHelper
import com.ralvevex.app10152.recycler.adapter.payment.ShopPaymentTypeAdapter
import com.ralvevex.app10152.recycler.adapter.shop.DiscountedProductRecyclerAdapter
import com.ralvevex.app10152.util.PendingUIExecutor
import com.ralvevex.app10152.util.formatPrice
import com.ralvevex.app10152.util.getCountryName
import com.ralvevex.app10152.util.getUserCountry
import com.ralvevex.app10152.util.showFeedbackPopup
import com.ralvevex.app10152.util.hideKeyboard
import com.ralvevex.app10152.util.showTextViewsAsMandatory
import com.ralvevex.app10152.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.toast.showErrorToast
import com.ralvevex.app10152.util.toast.showToast
import com.ralvevex.app10152.util.toast.ToastType
import com.ralvevex.app10152.view.address.BaseAddressContainer
import com.ralvevex.app10152.view.coupon.BaseCouponView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import java.util.ArrayList

abstract class BaseFinalizePurchaseFragment : BaseFragment(), FinalizePurchaseContract.View {

    companion object {

        val TAG = "BaseFinalizePurchaseFragment"

        /**
         * Bundle key shared by getArgumentsBundle, which writes the cart, and onViewCreated, which
         * reads it back.
         */
        private const val CART_EXTRA = "CART_EXTRA"
    }

    /**
     * Created in onViewCreated, so getPresenter and every presenter call only work after the view
     * exists.
     */
    private lateinit var presenter: FinalizePurchasePresenter
    protected lateinit var menuController: MenuController
    private lateinit var appSettings: AppSettings
    private lateinit var accountManager: AccountManager
    private lateinit var deliveryProviderDialogFragment: DeliveryProviderDialogFragment
    private lateinit var purchaseRequestBuilder: PurchaseRequestBuilder
    private lateinit var providers: List<DeliveryProvider>
    /**
     * Kept from onRequestMakePurchaseSuccess so that finishPurchase can still read it when it runs
     * later from a DismissDialogEvent.
     */
    private lateinit var response: PurchaseResponse

    /**
     * Shipping cost used by initPrice. It is set from the selected provider, forced to 0.0 by a
     * free-shipping coupon, and reset to 0.0 when no provider is selected.
     */
    private var shippingPrice = 0.0
    /**
     * Total coupon discount from onGetDiscountedProductsSuccess. While it is 0.0 the discount row
     * stays hidden.
     */
    private var valueDiscount = 0.0
    private var minPriceForFreeShipping = 0.0
    private var isMinimumPriceEnabled = false
    /**
     * Once true, initShippingPrice keeps shippingPrice at 0.0 even when the delivery provider
     * changes.
     */
    private var isFreeShippingCouponApplied = false
    private var selectedDeliveryProvider: DeliveryProvider? = null
    /**
     * Active feedback set shown as soon as the questions arrive. afterFeedbackQuestions is held
     * until the purchase succeeds.
     */
    private var beforeFeedbackQuestions: FeedbackModel? = null
    private var afterFeedbackQuestions: FeedbackModel? = null

    protected val firstNameEt by view<EditText>(R.id.first_name_et)
    protected val lastNameEt by view<EditText>(R.id.last_name_et)
    protected val emailNameEt by view<EditText>(R.id.email_et)
    protected val phoneEt by view<EditText>(R.id.phone_et)
    private val totalPriceView by view<TextView>(R.id.total_price_tv)
    private val shippingPriceView by view<TextView>(R.id.shipping_price_tv)
    private val discountPriceView by view<TextView>(R.id.discount_price_tv)
    private val subTotalPriceView by view<TextView>(R.id.subtotal_price_tv)
    private val payCashTv by view<Button>(R.id.pay_cash_btn)
    private val payCardTv by view<Button>(R.id.pay_card_btn)
    private val pickFromStoreTv by view<Button>(R.id.pick_from_store_tv)
    private val deliverToHomeTv by view<Button>(R.id.deliver_to_home_tv)
    private val deliveryMethodContainer by view<View>(R.id.delivery_methods_container)
    private val deliveryMethodTitle by view<TextView>(R.id.delivery_options_title)
    private val paymentMethodTitle by view<TextView>(R.id.payment_method_title)
    private val deliveryOptionNameTv by view<TextView>(R.id.delivery_option_name_tv)
    private val discountedProductsRecycler by view<RecyclerView>(R.id.discounted_product_list_recycler)
    private val commentEt by view<EditText>(R.id.comment_et)
    protected val confirmPurchaseButton by view<View>(R.id.confirm_purchase_btn)
    private val rvPaymentTypes by view<RecyclerView>(R.id.rv_payment_types)
    private val llPaymentTypeContainer by view<View>(R.id.ll_payment_type_container)

    /**
     * Each read builds a fresh executor with the same argument, so the error path and
     * finishPurchase never share pending work.
     */
    private val afterMorphingExecutor: PendingUIExecutor
        get() = PendingUIExecutor(1100)

    private var cart = ArrayList<ProductModel>()
    // payment type: 0 - card, 1 - cash
    private var paymentType = -1
    /**
     * Stays -1 until the payment provider list is non-empty or the adapter reports a choice. A
     * card purchase with a negative value is blocked in confirmPurchase.
     */
    private var paymentProvider = -1
    // delivery type: 0 - delivery, 1 - pick from store
    private var deliveryType = -1
    /**
     * Read once, on first access. That happens in initDeliveryOptionsView, after onCreate has set
     * appSettings.
     */
    private val isPickFromStoreAvailable: Boolean by lazy {
        appSettings.isPickFromStoreAvailable
    }

    private val isDeliverySelected: Boolean
        get() = deliveryType == 0

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected abstract fun setProgressStart()

    protected abstract fun setProgressSuccess()

    protected abstract fun setProgressError()

    protected abstract fun getAddressContainer(): BaseAddressContainer

    /**
     * Gate checked first in onAddPaymentInfoClicked. While it is false, tapping confirm does
     * nothing.
     */
    protected abstract val areAllFieldsValid: Boolean

    protected abstract fun setTitle(title: String)

    protected abstract fun getItemStyle(): Int

    protected abstract fun getItemTextColor(): Int

    protected abstract fun getItemSelectedTextColor(): Int

    protected abstract fun getSelectedItemStyle(): Int

    protected abstract fun getCouponView(): BaseCouponView

    protected abstract fun getSelectedItemDrawable(): Drawable

    protected abstract fun getUnselectedItemDrawable(): Drawable

    protected abstract fun getCheckedDrawable(): Drawable?

    protected abstract fun getSelectedDrawable(): Drawable

    protected abstract fun getUnselectedDrawable(): Drawable

    protected abstract fun getTextColor(): Int

    override fun isDrawerEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Assumes the host activity is a MenuActivity, and the cast throws otherwise. The three
        // fields set here must exist before onViewCreated uses them.
        menuController = activity as MenuActivity
        appSettings = menuController.appConfigStorage().appSettings()
        accountManager = menuController.accountManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")

        // With no arguments or no stored list the cart is empty, so calcTotalPrice yields 0.0 and
        // the prices show zero.
        cart = arguments?.getParcelableArrayList(CART_EXTRA) ?: ArrayList()

        presenter = FinalizePurchasePresenter(this, menuController)
        // Feedback questions are requested only for a logged-in user whose settings enable
        // purchase feedback, so both feedback fields stay null otherwise.
        if (accountManager.isAccountExist) {
            if (appSettings.hasPurchaseFeedback) {
                presenter.requestFeedbackQuestions(FeedbackTarget.PURCHASE)
            }
        }
        subTotalPriceView.setTextColor(getTextColor())

        // Must be loaded before initDeliveryOptionsView, which checks whether the list is empty
        // and picks its first entry.
        providers = menuController.appConfigStorage().deliveryProviders()
        // The cast holds only if deliveryProviders() returns an ArrayList at runtime; otherwise it
        // throws ClassCastException. A dialog restored with this screen is kept and given this
        // screen again, as its listener is not saved.
        deliveryProviderDialogFragment = childFragmentManager.findFragmentByTag(DeliveryProviderDialogFragment.TAG) as DeliveryProviderDialogFragment?
                ?: DeliveryProviderDialogFragment.newInstance(providers as ArrayList<DeliveryProvider>, this)
        deliveryProviderDialogFragment.setListener(this)

        // Delivery runs before payment and the price views. When delivery becomes the default,
        // updateDeliveryType already opens the provider dialog created just above.
        initDeliveryOptionsView()
        initPaymentMethods()
        initAddressContainer()
        initProfileData()
        setMandatoryFields()
        initOnClickListeners()
        initPaymentProviderRecycler()
    }

    /**
     * Fills the card provider list. Before the user taps anything, the first provider's type value
     * becomes the default paymentProvider.
     */
    private fun initPaymentProviderRecycler() {
        with(rvPaymentTypes) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity)
            // The lambda receives the provider value the adapter reports for the user's choice,
            // replacing the default.
            adapter = ShopPaymentTypeAdapter(menuController) {
                paymentProvider = it
            }.apply {
                appSettings.paymentProviders.takeIfNotNullNorEmpty()?.let {
                    addAll(it)
                    paymentProvider = it.first().type.value()
                }
            }
        }
    }

    private fun initOnClickListeners() {
        payCashTv.setOnClickListener { onPayCashClicked() }
        payCardTv.setOnClickListener { onPayCardClicked() }
        deliverToHomeTv.setOnClickListener { onDeliveryHomeClicked() }
        pickFromStoreTv.setOnClickListener { onPickFromStoreClicked() }
        confirmPurchaseButton.setOnClickListener { onAddPaymentInfoClicked() }
        getCouponView().setOnButtonsClickListener(this)
    }

    private fun setMandatoryFields() {
        showTextViewsAsMandatory(paymentMethodTitle, deliveryMethodTitle)
    }

    /**
     * The fields are prefilled only for an existing account. A guest starts with empty fields.
     */
    private fun initProfileData() {
        if (accountManager.isAccountExist) {
            val account = accountManager.restoreAccount()
            firstNameEt.setText(account.firstName)
            lastNameEt.setText(account.lastName)
            emailNameEt.setText(account.email)
            phoneEt.setText(account.phoneNumber)
        }
    }

    /**
     * Cash wins as the default when both methods are enabled. Example: cash and card both
     * available gives paymentType 1 and keeps the card provider list hidden. Card only gives
     * paymentType 0 and shows the list at once.
     */
    private fun initPaymentMethods() {
        if (appSettings.isCashPaymentAvailable) {
            payCashTv.setVisible(true)
            paymentType = 1
        }
        if (appSettings.isCreditCardPaymentAvailable) {
            payCardTv.setVisible(true)
            if (paymentType == -1) {
                paymentType = 0
            }
            if (!appSettings.isCashPaymentAvailable) {
                showCardPayments()
            }
        }
        updatePaymentType()
    }

    /**
     * Delivery counts as available only if the setting allows it and at least one provider exists.
     * Pickup becomes the default when enabled, and delivery becomes the default only when pickup
     * is off, in which case the address container is shown.
     */
    private fun initDeliveryOptionsView() {
        val isDeliveryAvailable = appSettings.isDeliveryPaymentAvailable && providers.isNotEmpty()
        // With neither option available the section is hidden and deliveryType stays -1, so
        // updateDeliveryType takes its pickup branch and only recomputes prices.
        if (!isPickFromStoreAvailable && !isDeliveryAvailable) {
            deliveryMethodContainer.setVisible(false)
            deliveryMethodTitle.setVisible(false)
        } else {
            if (isPickFromStoreAvailable) {
                pickFromStoreTv.setVisible(true)
                deliveryType = 1
            }
            if (isDeliveryAvailable) {
                deliverToHomeTv.setVisible(true)
                if (deliveryType == -1) {
                    deliveryType = 0
                    setDeliveryVisibility(true)
                }
                // Preselects the first provider even when pickup is the default. It is only used
                // once the user switches to delivery.
                updateDeliveryProviderList(providers)
            }
        }
        updateDeliveryType()
    }

    private fun updateDeliveryProviderList(providers: List<DeliveryProvider>) {
        if (providers.isNotEmpty()) {
            selectedDeliveryProvider = providers.first()
            initShippingPrice()
        }
    }

    /**
     * Provider present and delivery chosen: shipping terms come from the provider in the current
     * currency. Provider present and pickup chosen: the fields are left as they are. No provider:
     * shipping drops to 0.0 and the name label is hidden. Every path ends by redrawing the prices.
     */
    private fun initShippingPrice() {
        if (selectedDeliveryProvider != null) {
            if (isDeliverySelected) {
                val currencyId = menuController.currency.id
                val provider = selectedDeliveryProvider!!
                isMinimumPriceEnabled = provider.isMinimumPriceEnabled
                minPriceForFreeShipping = provider.minPriceForFreeShipping(currencyId)
                // A free-shipping coupon applied earlier must survive a provider change, so it
                // takes precedence over the provider's price here.
                shippingPrice = if (isFreeShippingCouponApplied) 0.0 else provider.shippingPrice(currencyId)
                deliveryOptionNameTv.setVisible(true)
                deliveryOptionNameTv.text = provider.name
            }
        } else {
            deliveryOptionNameTv.setVisible(false)
            shippingPrice = 0.0
        }
        initPrice(shippingPrice)
    }

    /**
     * An existing account with a saved address fills all four fields. Without an account only the
     * country is filled, from the device's user country. An account with no saved address leaves
     * the container untouched.
     */
    private fun initAddressContainer() {
        if (accountManager.isAccountExist) {
            val account = accountManager.restoreAccount()
            val accountAddress = account.accountAddress
            if (accountAddress != null) {
                with(getAddressContainer()) {
                    setAddress(accountAddress.address)
                    setCity(accountAddress.city)
                    setCountry(accountAddress.country.getCountryName())
                    setZipCode(accountAddress.zipCode)
                }
            }
        } else {
            getAddressContainer().setCountry(getUserCountry(getContext()!!).getCountryName())
        }
    }

    /**
     * Worked example: subtotal 40, shippingCost 5, minimum enabled at 30, so shipping becomes 0
     * and the total is 40. With the minimum off the total is 45, and a discount of 10 then shows
     * the discount row and a total of 35.
     */
    private fun initPrice(shippingCost: Double) {
        val totalProductPrice = calcTotalPrice()
        val currency = menuController.currency
        var actualShippingPrice = shippingCost

        subTotalPriceView.text = getString(R.string.FINALIZE_SHIPPING_SUBTOTAL_PRICE,
                formatPrice(currency, totalProductPrice))

        // The free-shipping threshold is compared with the product subtotal only, before any
        // coupon discount.
        if (isMinimumPriceEnabled && totalProductPrice >= minPriceForFreeShipping) {
            actualShippingPrice = 0.0
        }

        shippingPriceView.text = getString(R.string.FINALIZE_SHIPPING_PRICE,
                formatPrice(currency, actualShippingPrice))

        val totalPrice = totalProductPrice + actualShippingPrice
        val resultPrice = formatPrice(currency, totalPrice)

        // The discount is subtracted after shipping is added, so it lowers the combined total
        // rather than only the products.
        if (valueDiscount != 0.0) {
            discountPriceView.visibility = View.VISIBLE
            discountPriceView.text = getString(R.string.FINALIZE_DISCOUNT_PRICE,
                    formatPrice(currency, valueDiscount))
            totalPriceView.text = getString(R.string.FINALIZE_PRODUCT_PRICE,
                    formatPrice(currency, totalPrice - valueDiscount))
        } else {
            discountPriceView.setVisible(false)
            totalPriceView.text = getString(R.string.FINALIZE_PRODUCT_PRICE, resultPrice)
        }
    }

    /**
     * Sums each product's own totalPrice in the current currency id. An empty cart gives 0.0.
     */
    private fun calcTotalPrice(): Double {
        return cart.sumByDouble { it.totalPrice(menuController.currency.id) }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Registration is paired with the unregister in onPause, so events reach this screen only
        // while it is resumed and it is never registered twice.
        EventBus.getDefault().register(this)
        setTitle(getString(R.string.CHECK_OUT))
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        EventBus.getDefault().unregister(this)
        hideKeyboard(activity)
    }

    override fun getPresenter(): FinalizePurchasePresenter {
        return presenter
    }

    private fun onPayCashClicked() {
        paymentType = 1
        updatePaymentType()
        hideCardPayments()
    }

    private fun onPayCardClicked() {
        paymentType = 0
        updatePaymentType()
        showCardPayments()
    }

    /**
     * Shows the provider list and animates its scale back to full size, undoing the zero scale set
     * by hideCardPayments.
     */
    private fun showCardPayments() {
        llPaymentTypeContainer.run {
            setVisible(true)
            animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .start()
        }
    }

    /**
     * The view is hidden only in the end action, after the shrink animation has finished.
     */
    private fun hideCardPayments() {
        llPaymentTypeContainer.run {
            animate()
                    .scaleX(0f)
                    .scaleY(0f)
                    .withEndAction { setVisible(false) }
                    .start()
        }
    }

    private fun onDeliveryHomeClicked() {
        deliveryType = 0
        updateDeliveryType()
        setDeliveryVisibility(true)
    }

    /**
     * Clearing the provider makes updateDeliveryType's pickup branch run initShippingPrice with no
     * provider, which zeroes shipping and hides the provider name.
     */
    private fun onPickFromStoreClicked() {
        deliveryType = 1
        selectedDeliveryProvider = null
        updateDeliveryType()
        setDeliveryVisibility(false)
    }

    /**
     * Builds the request once the subclass fields pass. Here deliveryType 0 means home delivery
     * and 1 means pickup.
     */
    private fun onAddPaymentInfoClicked() {
        Timber.d("onAddPaymentInfoClicked")
        if (areAllFieldsValid) {
            val delivery = PurchaseDelivery()
            delivery.deliveryType = if (isDeliverySelected) 0 else 1
            // The address and provider id are attached only for home delivery with valid address
            // inputs. Otherwise the delivery carries just its type.
            if (isDeliverySelected && getAddressContainer().areInputsValid()) {
                val address = AccountAddress().apply {
                    country = getAddressContainer().country()
                    city = getAddressContainer().city()
                    this.address = getAddressContainer().address()
                    zipCode = getAddressContainer().zipCode()
                }
                delivery.address = address
                delivery.shipmentProviderId = selectedDeliveryProvider!!.id
            }

            hideKeyboard(activity)
            // Stored in a field because requestMakePurchase, also reached through
            // FinalizePurchaseEvent, reuses it without rebuilding.
            purchaseRequestBuilder = PurchaseRequestBuilder()
                    .setProducts(cart)
                    .setDelivery(delivery)
                    .setComment(commentEt.text.toString())
                    .setCouponCode(getCouponView().getCouponCode())

            confirmPurchase()
        }
    }

    private fun setDeliveryVisibility(isVisible: Boolean) {
        getAddressContainer().setVisible(isVisible)
    }

    /**
     * The checks run in a fixed order, and each one stops the purchase. No account opens login, an
     * incomplete account opens the personal info dialog, a closed shop shows a toast, and card
     * payment without a provider shows an error.
     */
    private fun confirmPurchase() {
        Timber.d("onConfirmPurchaseClicked")
        val account = accountManager.restoreAccount()
        if (account == null) {
            menuController.getNavigationController().goLoginSignIn()
            return
        }

        if (!account.isValidForPurchaseOrBooking()) {
            val dialogFragment = PersonalInfoSetterDialogFragment.newInstance()
            dialogFragment.show(childFragmentManager, PersonalInfoSetterDialogFragment.TAG)
            return
        }

        // The schedule is consulted only when the shop is not open at all times and a schedule
        // exists. Without a schedule the purchase goes ahead.
        if (!appSettings.isShopAvailableAllTime) {
            val shopSchedule = menuController.appConfigStorage().shopSchedule()
            if (shopSchedule != null) {
                val isShopNotWorking = !ShopScheduleHelper.isShopOpenNow(shopSchedule, menuController.appConfigStorage().timeOffset())
                if (isShopNotWorking) {
                    showToast(getContext()!!, R.string.SHOP_IS_NOT_WORKING_BECAUSE_TIME, ToastType.INFO)
                    return
                }
            }
        }

        if (paymentType == 0 && paymentProvider < 0) {
            showErrorToast(getContext()!!, R.string.PAYMENT_TYPE_LABEL)
            return
        }

        hideKeyboard(activity)
        requestMakePurchase()
    }

    /**
     * Payment type and provider are read here at send time, so the latest choices go into the
     * request even when it was built earlier. This needs purchaseRequestBuilder to be already set
     * by onAddPaymentInfoClicked, because reading an unset lateinit throws.
     */
    private fun requestMakePurchase() {
        setProgressStart()
        purchaseRequestBuilder.setPaymentType(paymentType)
        purchaseRequestBuilder.setPaymentProvider(paymentProvider)
        presenter.requestMakePurchase(purchaseRequestBuilder.build())
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        menu!!.setGroupVisible(R.id.group_menu_activity, false)
    }

    /**
     * Only active sets are kept. If several share a show place, the last one in the list wins.
     */
    override fun onRequestFeedbackQuestionsSuccess(feedbackResponse: List<FeedbackModel>) {
        feedbackResponse.filter { it.isActive }.forEach {
            when (it.typeOfShow) {
                FeedbackShowPlace.BEFORE -> beforeFeedbackQuestions = it
                FeedbackShowPlace.AFTER -> afterFeedbackQuestions = it
            }
        }
        showFeedbackPopup(childFragmentManager, beforeFeedbackQuestions)
    }

    override fun onRequestFeedbackQuestionsError(errorId: Int?, errorMsg: String?) {
        showErrorToast(getContext()!!, errorId, errorMsg)
    }

    override fun onRequestCouponDiscountSuccess(couponModel: CouponModel) {
        getCouponView().onCouponVerifySuccess()
        setupCoupon(couponModel)
    }

    /**
     * A free-shipping coupon zeroes shipping and redraws immediately. Any other coupon type clears
     * the free-shipping flag and asks the presenter to work out per-product discounts, which
     * arrive in onGetDiscountedProductsSuccess.
     */
    private fun setupCoupon(couponModel: CouponModel) {
        isFreeShippingCouponApplied = couponModel.type == CouponType.FREE_SHIPPING
        if (couponModel.type == CouponType.FREE_SHIPPING) {
            shippingPrice = 0.0
            initPrice(shippingPrice)
        } else {
            presenter.getDiscountedProducts(cart, couponModel)
        }
    }

    override fun onGetDiscountedProductsSuccess(productModels: List<DiscountedProductModel>, totalDiscount: Double) {
        valueDiscount = totalDiscount
        getCouponView().onCouponVerifySuccess()
        initPrice(shippingPrice)
        initDiscountedProductRecycler(productModels)
    }

    /**
     * A new adapter and layout manager are installed on every call, so a second coupon replaces
     * the earlier list instead of adding to it.
     */
    private fun initDiscountedProductRecycler(productModels: List<DiscountedProductModel>) {
        val adapter = DiscountedProductRecyclerAdapter(menuController)
        with(discountedProductsRecycler) {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        adapter.addAll(productModels)
    }

    override fun onRequestCouponDiscountError(@StringRes errorId: Int?, errorMsg: String?) {
        showErrorToast(getContext()!!, errorId, errorMsg)
        getCouponView().onCouponVerifyError()
    }

    /**
     * When closing feedback exists, the popup is shown and finishing waits for its
     * DismissDialogEvent with the AFTER place. Otherwise the purchase finishes at once.
     */
    override fun onRequestMakePurchaseSuccess(response: PurchaseResponse) {
        Timber.d("onRequestMakePurchaseSuccess")
        this.response = response
        setProgressSuccess()

        if (afterFeedbackQuestions != null) {
            showFeedbackPopup(childFragmentManager, afterFeedbackQuestions)
        } else {
            finishPurchase()
        }
    }

    override fun onRequestMakePurchaseError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestMakePurchaseError")
        afterMorphingExecutor.runPending {
            setProgressError()
            showErrorToast(activity!!, errorId, errorMsg)
        }
    }

    /**
     * A non-empty redirect URL or non-empty parameters send the stored response to the presenter's
     * payment step. Only a response with neither completes the purchase through
     * PaymentCompletionHelper.
     */
    private fun finishPurchase() {
        afterMorphingExecutor.runPending {
            val link = response.redirectUrl
            if (!link.isNullOrEmpty()) {
                presenter.runPayment(activity!!, menuController, response)
            } else if (!response.parameters.isNullOrEmpty()) {
                presenter.runPayment(activity!!, menuController, response)
            } else {
                PaymentCompletionHelper.onPurchaseCompleted(menuController)
            }
        }
    }

    /**
     * Any value other than 0, including -1 when no method is enabled, takes the cash branch.
     */
    private fun updatePaymentType() {
        if (paymentType == 0) {
            selectView(payCardTv)
            unSelectView(payCashTv)
        } else {
            selectView(payCashTv)
            unSelectView(payCardTv)
        }
    }

    /**
     * Choosing delivery resets the provider to the first one, recomputes the prices and opens the
     * provider dialog. Every other value only recomputes the prices.
     */
    private fun updateDeliveryType() {
        if (deliveryType == 0) {
            selectDefaultDeliveryOption()
            showDeliveryOptionsDialog()
            selectView(deliverToHomeTv)
            unSelectView(pickFromStoreTv)
        } else {
            initShippingPrice()
            selectView(pickFromStoreTv)
            unSelectView(deliverToHomeTv)
        }
    }

    private fun selectDefaultDeliveryOption() {
        selectedDeliveryProvider = providers.firstOrNull()
        initShippingPrice()
    }

    private fun selectView(textView: TextView) {
        textView.background = getSelectedDrawable()
        textView.setTextColor(Color.WHITE)
    }

    private fun unSelectView(textView: TextView) {
        textView.background = getUnselectedDrawable()
        textView.setTextColor(getTextColor())
    }

    /**
     * The isAdded check keeps the same dialog instance from being shown a second time while it is
     * already attached.
     */
    private fun showDeliveryOptionsDialog() {
        if (!deliveryProviderDialogFragment.isAdded) {
            deliveryProviderDialogFragment.show(childFragmentManager, DeliveryProviderDialogFragment.TAG)
        }
    }

    private fun hideDeliveryOptionDialog() {
        deliveryProviderDialogFragment.dismiss()
    }

    /**
     * Re-sends the stored request without repeating the checks in confirmPurchase.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinalizePurchaseEvent(event: FinalizePurchaseEvent) {
        requestMakePurchase()
    }

    /**
     * Only the dismissal of the AFTER feedback popup finishes the purchase. Dismissals for other
     * show places are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissDialogEvent(event: DismissDialogEvent) {
        when (event.showPosition) {
            FeedbackShowPlace.AFTER -> finishPurchase()
            else -> {
            }
        }
    }

    /**
     * A null provider takes the no-provider path in initShippingPrice, zeroing shipping. The
     * dialog is dismissed in both cases.
     */
    override fun onProviderSelected(provider: DeliveryProvider?) {
        selectedDeliveryProvider = provider
        initShippingPrice()
        hideDeliveryOptionDialog()
    }

    /**
     * Only an empty string is rejected here. Any other text, including whitespace, goes to the
     * presenter together with the cart.
     */
    override fun onApplyButtonClicked(couponText: String) {
        if (couponText.isEmpty()) {
            showErrorToast(getContext()!!, R.string.ERROR_COUPON_CODE_IS_INVALID)
        } else {
            presenter.requestCouponDiscount(couponText, cart)
        }
    }

    /**
     * Subclasses build their arguments with this, so the cart is stored under the same key that
     * onViewCreated reads.
     */
    protected fun getArgumentsBundle(cart: ArrayList<ProductModel>): Bundle {
        return Bundle().apply {
            putParcelableArrayList(CART_EXTRA, cart)
        }
    }
}
