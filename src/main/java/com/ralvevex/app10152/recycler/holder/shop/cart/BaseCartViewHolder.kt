/*
 * Binds one cart product into a list row: photo or placeholder, title, prices, a quantity counter
 * capped at available stock, and a list of picked components. Subclasses add layout-specific parts
 * through onViewBind, which bind calls right after storing the product, so product is already set
 * when it runs. Counter changes and removals go through the menu controller's productCartManager,
 * and each is followed by onUpdateListener.update so the owner can refresh. Tapping the photo or
 * title opens product details for the bound product's id.
 */
package com.ralvevex.app10152.recycler.holder.shop.cart

import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel
import com.ralvevex.app10152.model.shop.productdetails.product.availableQuantity
import com.ralvevex.app10152.model.shop.productdetails.product.productPicture
import com.ralvevex.app10152.recycler.OnUpdateListener
import com.ralvevex.app10152.recycler.adapter.shop.cart.CartSubProductAdapter
import com.ralvevex.app10152.recycler.util.getValidCurrency
import com.ralvevex.app10152.recycler.util.showListProductPrices
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app10152.view.PositiveNumberPicker

abstract class BaseCartViewHolder(val root: View,
                                  protected val menuController: MenuController,
                                  private val onUpdateListener: OnUpdateListener) : RecyclerView.ViewHolder(root) {

    companion object {
        private const val INCREMENTED = 1
        private const val DECREMENTED = -1
    }

    /**
     * Set only by bind, so the click listeners installed in init must not fire before the first
     * bind, or reading it throws.
     */
    protected lateinit var product: ProductModel

    private val productPhotoView: ImageView = root.findViewById(R.id.cart_product_photo)
    private val titleView: TextView = root.findViewById(R.id.cart_product_title)
    private val priceView: TextView = root.findViewById(R.id.cart_product_price)
    private val oldPriceView: TextView = root.findViewById(R.id.cart_product_old_price)
    private val subProductsRecycler: RecyclerView = root.findViewById(R.id.sub_products_recycler)
    private val cartIngredientsTitle: TextView = root.findViewById(R.id.cart_ingredients_title)
    private val placeholder: View = root.findViewById(R.id.placeholder)

    protected val counterHorizontalView: PositiveNumberPicker = root.findViewById(R.id.counter_view)

    /**
     * Read once when the holder is built and used only for removal; the counter callback reads
     * menuController.productCartManager again on each change.
     */
    private var productCartManager = menuController.productCartManager

    init {
        initClickListener()
    }

    fun bind(model: ProductModel) {
        itemView.apply {
            this@BaseCartViewHolder.product = model
            onViewBind()
            model.productPicture().takeIfNotNullNorEmpty()
            menuController.imageDownloader.downloadArtyGeekImage(model.productPicture(), productPhotoView)
            // The placeholder shows only when the picture is null or empty, so it covers the case
            // where no download target exists.
            placeholder.setVisible(model.productPicture().isNullOrEmpty())
            // The counter's upper bound is the product's available quantity, and the out-of-stock
            // text is handed to the picker for that limit.
            counterHorizontalView.setMaxNumber(model.availableQuantity())
            counterHorizontalView.setOverflowMessage(counterHorizontalView.context.getString(R.string.PRODUCT_IS_OUT_OF_STOCK))
            // The callback value is matched against 1 and -1; any other value changes no quantity
            // but still triggers update.
            counterHorizontalView.setOnCounterChange {
                val productCartManager = menuController.productCartManager
                when (it) {
                    INCREMENTED -> productCartManager.incrementProductQuantity(this@BaseCartViewHolder.product)
                    DECREMENTED -> productCartManager.decrementProductQuantity(this@BaseCartViewHolder.product)
                }
                onUpdateListener.update()
            }
            // The listener is installed before the counter is set from quantityInCart.
            counterHorizontalView.setCounter(model.quantityInCart)
            titleView.text = model.name
            setupProductPrice()
            fillSubProductsList()
        }
    }

    private fun initClickListener() = itemView.apply {
        productPhotoView.setOnClickListener { onProductClicked() }
        titleView.setOnClickListener { onProductClicked() }
    }

    private fun fillSubProductsList() {
        // With no picked components, the recycler and its title are hidden and no adapter is set.
        val pickedComponents = product.pickedComponents
        pickedComponents.isNotEmpty().let {
            subProductsRecycler.setVisible(it)
            cartIngredientsTitle.setVisible(it)
            pickedComponents.takeIf { pickedComponents.isNotEmpty() }?.let {
                with(subProductsRecycler) {
                    layoutManager = LinearLayoutManager(context)
                    // A new adapter is built on every bind, and the event builder already carries
                    // this product so removal events name it.
                    adapter = CartSubProductAdapter(it, menuController, CartComponentRemovedEvent.Builder()
                            .setProduct(product))
                    // Holders are reused across rows, so checking the count keeps a second divider
                    // decoration from stacking on each rebind.
                    if (itemDecorationCount == 0) {
                        addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
                    }
                }
            }
        }
    }

    private fun setupProductPrice() {
        // Writes current and old price into their views using the currency taken from the menu
        // controller.
        showListProductPrices(false, product, menuController.getValidCurrency(),
                null, priceView, oldPriceView)
    }

    private fun onProductClicked() {
        val navigationController = menuController.navigationController
        navigationController.goProductDetails(product.id)
    }

    /**
     * Protected so each subclass wires its own remove trigger; the cart update is signalled only
     * after the product is removed.
     */
    protected fun onRemoveFromCartClicked() {
        productCartManager.removeProduct(product)
        onUpdateListener.update()
    }

    protected abstract fun onViewBind()
}
