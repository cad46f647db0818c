/*
 * Shows one shop product and lets the user wish, share, chat about, pick options for and buy it;
 * subclasses supply the layout, menu, wish icons and a few hooks. In onViewCreated a presenter is
 * created and asked for the product whose id comes from the arguments. Its reply fills the title,
 * discount badge, propositions, stock state and cart button. Products with dimensions need a
 * second presenter reply, which sets up the item picker and the starting picked dimension before a
 * price is shown. Handlers that read the lateinit productModel must run after the first product
 * reply, and EventBus events are handled only between onStart and onStop.
 */
package com.ralvevex.app10152.fragment.shop.productdetails.base

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.MenuRes
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app10152.activity.menu.MenuActivity
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.activity.menu.NavigationController
import com.ralvevex.app10152.base.fragment.BaseFragment
import com.ralvevex.app10152.fragment.shop.productdetails.ProductChatMessageBuilder
import com.ralvevex.app10152.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app10152.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app10152.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app10152.model.shop.DimensionsModel
import com.ralvevex.app10152.model.shop.Discountable
import com.ralvevex.app10152.model.shop.GoToCartEvent
import com.ralvevex.app10152.model.shop.productdetails.baseproductmodel.lowestPriceDimension
import com.ralvevex.app10152.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app10152.model.shop.productdetails.option.Option
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel
import com.ralvevex.app10152.model.shop.productdetails.product.firstAvailableDimension
import com.ralvevex.app10152.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app10152.model.shop.productdetails.product.setupComponentFreeStatus
import com.ralvevex.app10152.model.tool.ProductCartManager
import com.ralvevex.app10152.model.tool.ShareMessageBuilder
import com.ralvevex.app10152.recycler.adapter.shop.ProposeProductAdapter
import com.ralvevex.app10152.recycler.decoration.StartEndSpacesItemDecoration
import com.ralvevex.app10152.recycler.util.initPriceProductDetails
import com.ralvevex.app10152.util.formatPrice
import com.ralvevex.app10152.util.preventMultipleClick
import com.ralvevex.app10152.util.ShareHelper
import com.ralvevex.app10152.util.extension.isEmptyOrNullCollection
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.toast.showErrorToast
import com.ralvevex.app10152.view.ItemPickerView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Subclasses also implement the contract callbacks that this class leaves open, and receive title,
 * gallery position and product-ready hooks.
 */
abstract class BaseProductDetailsFragment : BaseFragment(), BaseProductDetailsContract.View {

    companion object {
        /**
         * Arguments key written by getArgumentsBundle and read back in onViewCreated.
         */
        private const val PRODUCT_ID_EXTRA = "PRODUCT_ID_EXTRA"
        /**
         * Lets onActivityResult tell the gallery's result apart from other activity results.
         */
        private const val FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE = 1
    }

    protected val itemPickerView: ItemPickerView by view(R.id.item_picker)
    protected val addToCartButton: Button by view(R.id.add_to_car_button)
    protected val discountBadgeTv: TextView by view(R.id.discountBadgeTv)

    private val progressView: View by view(R.id.progressBar)
    private val content: View by view(R.id.content)
    private val propositionRecycler: RecyclerView by view(R.id.propositions_recycler)
    private val outOfStockTv: TextView by view(R.id.out_of_stock_tv)
    private val productTitleView: TextView by view(R.id.product_title)
    private val oldPriceView: TextView by view(R.id.old_price)
    private val productPriceView: TextView by view(R.id.product_price)
    private val wishFab: ImageView by view(R.id.product_details_wish_btn)
    private val shareFab: View by view(R.id.product_details_share_btn)
    private val propositionTitleTv: TextView by view(R.id.our_proposition_title)
    private val chatBtn: View by view(R.id.chat_btn)

    /**
     * Computed once, on first access in initProductInfo, so a currency that appears later does not
     * change it.
     */
    private val isCurrencyAvailable: Boolean by lazy { menuController.currency != null }
    /**
     * Reads productModel, so it must not be touched before the first onProductInfoReceived; the
     * value is cached after that.
     */
    protected val isOutOfStock: Boolean by lazy { productModel.isOutOfStock() }
    private val isShopAsCatalog: Boolean by lazy { menuController.appConfigStorage().appSettings().isShopAsCatalog }

    /**
     * True when the app settings hide prices or no currency is available; set in initProductInfo
     * and passed to every price render.
     */
    private var isPriceHidden: Boolean = false
    protected lateinit var productModel: ProductModel
    private lateinit var productCartManager: ProductCartManager
    protected lateinit var menuController: MenuController
    private var shareHelper: ShareHelper? = null
    /**
     * The fragment instance can outlive its view, so a recreated view reuses the stored
     * productModel instead of fetching it again.
     */
    private var isDataLoaded: Boolean = false

    /**
     * Replaced on every onViewCreated, so it always belongs to the current view.
     */
    private lateinit var presenterInstance: BaseProductDetailsContract.Presenter

    @get:LayoutRes
    protected abstract val layoutId: Int

    @get:MenuRes
    protected abstract val menuLayoutId: Int

    protected abstract val wishIcon: Drawable?

    protected abstract val wishPressedIcon: Drawable?

    protected abstract val isPickerVisible: Boolean

    /**
     * Called first in initProductInfo, after productModel is set but before the title and badge
     * are filled.
     */
    protected abstract fun onProductReceived()

    protected abstract fun setTitle(title: String)

    /**
     * Receives the image position the fullscreen gallery hands back.
     */
    protected abstract fun setCurrentItem(position: Int)

    override fun isDrawerEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The host activity must be a MenuActivity; any other host makes this cast throw.
        menuController = activity as MenuActivity
        productCartManager = menuController.productCartManager
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, parent, savedInstanceState)
        Timber.d("onCreateView")
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(layoutId, parent, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")

        presenterInstance = BaseProductDetailsPresenter(this, menuController)

        // The picker mode is set before any product data arrives, so it depends only on the shop
        // template.
        itemPickerView.setupPickerMode(menuController.shopTemplate)
        // Missing arguments fall back to id 0.
        val productId: Int = arguments?.getInt(PRODUCT_ID_EXTRA) ?: 0
        initViewClickListeners()
        // The first view asks the presenter; a recreated view replays the stored product through
        // the same path.
        if (!isDataLoaded) {
            presenterInstance.requestProductInfo(productId)
        } else {
            onProductInfoReceived(productModel)
        }
    }

    private fun initViewClickListeners() {
        chatBtn.setOnClickListener { onChatClicked() }
        shareFab.setOnClickListener { onShareClicked() }
        wishFab.setOnClickListener { onWishListClicked() }
        itemPickerView.setOnClickListener {
            itemPickerView.showPicker(fragmentManager)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        val cartManager = menuController.productCartManager
        // Assumes the framework passes a non-null menu; the cart manager writes the cart count
        // into it.
        cartManager.updateCounter(menu!!, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater!!.inflate(menuLayoutId, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so the navigation events below are ignored while the
        // fragment is stopped.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // A share started before pausing is cancelled rather than left running.
        shareHelper?.attemptCancelTask()
    }

    override fun getPresenter(): BaseProductDetailsContract.Presenter = presenterInstance

    private fun initProductInfo() {
        onProductReceived()
        productTitleView.text = productModel.name
        isPriceHidden = menuController.appConfigStorage().appSettings().isPricesHidden || !isCurrencyAvailable
        initPropositions()
        showDiscountBadgeIfNeed(productModel)
        // Only products with dimensions trigger the second request; its answer arrives in
        // onGetDimensionsSuccess.
        if (productModel.hasAnyDimension) {
            presenterInstance.getDimensions(productModel)
        }
    }

    /**
     * With dimensions, the badge follows the lowest-priced dimension for the current currency; a
     * discount of 15.7 shows as 15 because toInt truncates. With no currency, or no such
     * dimension, the badge is hidden.
     */
    private fun showDiscountBadgeIfNeed(model: ProductModel) {
        if (model.hasAnyDimension) {
            val dimension = menuController.currency?.let { model.lowestPriceDimension(it.id) }
            dimension?.let {
                if (it.isDiscounted) {
                    showDiscountView(it.discount.toInt())
                }
            } ?: discountBadgeTv.setVisible(false)
        } else if (model.isDiscounted) {
            showDiscountView(model.discount.toInt())
        } else {
            discountBadgeTv.setVisible(false)
        }
    }

    private fun showDiscountView(discount: Int) {
        discountBadgeTv.setVisible(true)
        discountBadgeTv.text = discountBadgeTv.context.getString(R.string.DISCOUNT_BADGE_PLACEHOLDER, discount)
    }

    /**
     * Set products win over additional products. For example, with 2 set products and 3 additional
     * ones, only the 2 set products are shown; the title and list are hidden only when both lists
     * are empty.
     */
    private fun initPropositions() {
        val additionalProducts = productModel.additionalProducts
        val productsForSet = productModel.productsForSet

        if (productsForSet.isEmpty() && additionalProducts.isEmpty()) {
            propositionRecycler.setVisible(false)
            propositionTitleTv.setVisible(false)
        } else {
            val adapter = ProposeProductAdapter(menuController)
            propositionRecycler.setHasFixedSize(true)
            propositionRecycler.layoutManager =
                    LinearLayoutManager(propositionRecycler.context, LinearLayoutManager.HORIZONTAL, false)
            propositionRecycler.adapter = adapter
            val margin = propositionRecycler.resources.getDimension(R.dimen.proposition_recycler_item_margin).toInt()
            propositionRecycler.addItemDecoration(StartEndSpacesItemDecoration(margin))
            adapter.addAll(if (!productsForSet.isEmptyOrNullCollection()) productsForSet else additionalProducts)
        }
    }

    /**
     * Adds one to the selected dimension's cart quantity and stores it as the picked dimension.
     * The picker must have a selected dimension, or the non-null assertion throws.
     */
    private fun prepareProductForCart() {
        if (productModel.hasAnyDimension) {
            val selectedDimension: Dimension = itemPickerView.selectedDimension!!
            selectedDimension.quantityInCart = selectedDimension.quantityInCart + 1
            productModel.pickedDimension = selectedDimension
        }
    }

    private fun initAddToCartUi() {
        initOutOfStock()
        initAddToCartButton()
    }

    /**
     * The picked dimension's price is used only when the product is in stock, has dimensions and
     * every option is chosen; otherwise the product's own price is used, and with no currency the
     * result is an empty string.
     */
    private fun currentFormattedPrice(): String = menuController.currency?.let { currency ->
            if (!productModel.isOutOfStock() && dimensionsExists() && itemPickerView.isAllOptionsSelected) {
                formatPrice(currency, selectedDimension() as Discountable)
            } else formatPrice(currency, productModel as Discountable)
    } ?: ""

    private fun selectedDimension(): Dimension? = productModel.pickedDimension

    private fun initOutOfStock() {
        // The picker's visibility comes from the subclass, even though onProductInfoReceived may
        // hide it again afterwards.
        outOfStockTv.setVisible(isOutOfStock)
        itemPickerView.setVisible(isPickerVisible)
    }

    private fun initAddToCartButton() {
        // The button is hidden when prices are hidden, the product is out of stock or the shop
        // runs as a catalog, and only a visible button gets a listener.
        if (isPriceHidden || isOutOfStock || isShopAsCatalog) {
            addToCartButton.setVisible(false)
        } else {
            addToCartButton.setVisible(true)
            addToCartButton.setOnClickListener(mOnAddToCartClickListener)
        }
    }

    private fun dimensionsExists(): Boolean = productModel.hasAnyDimension

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("onRequestPermissionsResult, requestCode[$requestCode]")
        // Forwarded because the share helper may have asked for the permissions itself.
        shareHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun onChatClicked() {
        // The chat message carries the price the user currently sees.
        val message = ProductChatMessageBuilder.build(context!!, productModel, currentFormattedPrice())
        val navigationController = menuController.navigationController
        val accountManager = menuController.accountManager
        // Without an account the user is sent to sign in instead of the chat.
        if (accountManager.isAccountExist) {
            navigationController.goAdminChatRoom(message)
        } else {
            navigationController.goLoginSignIn()
        }
    }

    private fun onShareClicked() {
        Timber.d("onShareClicked")
        preventMultipleClick(shareFab)
        val settings = menuController.appConfigStorage().appSettings()
        val shareMessage = ShareMessageBuilder.createShareProductMessage(context!!, settings.shareConfig,
                productModel, currentFormattedPrice())
        // A new helper is made on each click and kept in the field so that onPause and
        // onRequestPermissionsResult can reach it.
        shareHelper = ShareHelper(this, shareMessage, null, null, menuController.appConfigStorage().appBrand())
        shareHelper?.share()
    }

    private fun onWishListClicked() {
        Timber.d("onWishListClicked")
        preventMultipleClick(wishFab)
        // Read before toggling, because toggleWishListButton flips isWished. For example, false
        // means the icon switches to pressed and an add request is sent.
        val wished: Boolean = productModel.isWished
        toggleWishListButton()
        val id: Int = productModel.id
        if (wished) {
            presenterInstance.requestRemoveFromWishList(id)
        } else {
            presenterInstance.requestAddToWishList(id)
        }
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * Also reachable by the presenter through the contract; the sticky post lets a subscriber that
     * registers later still receive the latest state.
     */
    override fun toggleWishListButton() {
        Timber.d("toggleWishListButton")
        productModel.isWished = !productModel.isWished
        setWishButton(productModel.isWished)
        EventBus.getDefault().postSticky(WishButtonClickedEvent(productModel))
    }

    override fun onProductInfoReceived(product: ProductModel) {
        isDataLoaded = true
        // Cart sync runs on the incoming product before it becomes productModel, so the model the
        // UI uses already reflects the cart.
        productCartManager.synchronizeProductWithCart(product)
        productModel = product
        // Must run before initProductInfo and initAddToCartUi, which read productModel.
        productModel.setupComponentFreeStatus()
        onProductInfoReceived()
        shareFab.setVisible(true)
        initProductInfo()
        initAddToCartUi()
        setTitle(product.name)
        // Only here is a price rendered without a dimension; products with dimensions that are in
        // stock wait for onGetDimensionsSuccess.
        if (!productModel.hasAnyDimension || product.isOutOfStock()) {
            itemPickerView.setVisible(false)
            initPriceProductDetails(isPriceHidden, productModel, menuController, productPriceView, oldPriceView)
        }
    }

    override fun onGetDimensionsSuccess(dimensionsModels: List<DimensionsModel>) {
        Timber.d("onGetDimensionsSuccess")
        // Out-of-stock products keep the picker hidden and never get a picked dimension from here.
        if (!isOutOfStock) {
            // May be null, in which case the picker gets no available options and the price is
            // rendered without a dimension.
            val dimension = productModel.firstAvailableDimension()
            itemPickerView.initPicker(productModel, dimensionsModels, this)
            itemPickerView.updateAvailableValue(dimension?.options)
            productModel.pickedDimension = dimension
            initPriceProductDetails(isPriceHidden, productModel, menuController, dimension, productPriceView, oldPriceView)
        }
    }

    /**
     * Switches from the progress view to the content and shows the wish button in its current
     * state.
     */
    private fun onProductInfoReceived() {
        progressView.setVisible(false)
        content.setVisible(true)
        wishFab.setVisible(true)
        setWishButton(productModel.isWished)
    }

    private fun setWishButton(isWished: Boolean) {
        wishFab.setImageDrawable(if (isWished) wishPressedIcon else wishIcon)
    }

    override fun onPhotoClicked(sharedImage: ImageView, position: Int) {
        Timber.d("onPhotoClicked, position $position")
        // The clicked image is the shared element for the transition, and the gallery opens at the
        // clicked position.
        startActivityForResult(menuController.shopTemplate
                        .createFullscreenImageGalleryIntent(context!!, productModel.files, position),
                BaseProductDetailsFragment.FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE,
                BaseFullscreenImageGalleryActivity.createActivityOptions(sharedImage)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Assumes a RESULT_OK reply always carries an intent; a missing position gives 0.
            setCurrentItem(data!!.getIntExtra("POSITION_EXTRA", 0))
        }
    }

    override fun onItemSelected(option: Option, isSelected: Boolean) {
        // The last argument is false here and true on confirm, so the picker can tell a single
        // option change from a final confirmation.
        itemPickerView.updateAvailableValue(option, isSelected, false)
    }

    override fun updatePrice(dimension: Dimension?) {
        initPriceProductDetails(isPriceHidden, productModel, menuController, dimension, productPriceView, oldPriceView)
    }

    override fun onConfirmClicked(dialogFragment: DialogFragment) {
        // The dialog stays open until every option is chosen; otherwise an error toast asks for
        // the missing ones.
        if (itemPickerView.isAllOptionsSelected) {
            updatePrice(itemPickerView.selectedDimension)
            itemPickerView.updateAvailableValue(null, false, true)
            dialogFragment.dismiss()
        } else {
            showErrorToast(context!!, R.string.CHOSE_ALL_OPTIONS)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoShopCategoriesEvent(event: GoToShopCategoriesEvent) {
        // The product is added to the cart before navigation, so the cart already holds it when
        // the next screen opens.
        performAddProduct()
        val navigationController = menuController.navigationController
        navigationController.goHomePage()
        navigationController.goShopCategory()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoToCartEvent(event: GoToCartEvent) {
        // Same order as above: add to the cart, go to the home page, then open the cart.
        performAddProduct()
        val navigationController = menuController.navigationController
        navigationController.goHomePage()
        navigationController.goMyCart()
    }

    private fun showShoppingPopup() {
        // Shown as a child dialog under the shared TAG; its outcome comes back through the
        // EventBus handlers above.
        menuController.shopTemplate.createShoppingDialogFragment()
                .show(childFragmentManager, BaseShoppingDialogFragment.TAG)
    }

    private fun performAddProduct() {
        prepareProductForCart()
        productCartManager.addProduct(productModel)
    }

    protected fun goToIngredients() {
        Timber.d("mOnAddToCartListener onClick")
        // The picked dimension's cart quantity is raised before the model is handed to the
        // components screen.
        prepareProductForCart()
        val navigationController = menuController.navigationController
        navigationController.goSubProducts(productModel)
    }

    // Requires all characteristics to be picked before going to components or the shopping dialog
    private val mOnAddToCartClickListener = View.OnClickListener { view ->
        preventMultipleClick(view)
        // Dimensioned products need every option chosen before either route is taken.
        if (productModel.hasAnyDimension && !itemPickerView.isAllOptionsSelected) {
            showErrorToast(context!!, R.string.CHOOSE_CHARACTERISTIC)
        } else {
            // Products with components go to the components screen; others open the shopping
            // dialog.
            if (productModel.isAnyComponent()) {
                goToIngredients()
            } else {
                showShoppingPopup()
            }
        }
    }

    /**
     * Builds the arguments that onViewCreated later reads the product id from.
     */
    protected fun getArgumentsBundle(productId: Int): Bundle = Bundle().apply {
         putInt(BaseProductDetailsFragment.PRODUCT_ID_EXTRA, productId)
    }
}
