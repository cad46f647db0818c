package com.ralvevex.app10152.model.tool

import android.view.Menu
import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel
import com.ralvevex.app10152.view.NotificationBadgeView

/**
 * The shopping cart, kept in memory; MenuPresenter stores it in Realm and restores it. Each line is
 * a product with its picked dimension and components and its quantityInCart; adding the same
 * choice again raises that quantity.
 */
class ProductCartManager {

    private val products = ArrayList<ProductModel>()

    /**
     * A new list holding the cart's lines; changes to a line go through this manager.
     */
    fun cart(): ArrayList<ProductModel> = ArrayList(products)

    fun setCart(cart: List<ProductModel>) {
        products.clear()
        products.addAll(cart)
    }

    fun clear() {
        products.clear()
    }

    fun count(): Int = products.sumOf { it.quantityInCart }

    /**
     * Adds one of the product as currently picked.
     */
    fun addProduct(product: ProductModel) {
        val line = findLine(product)
        if (line != null) {
            line.quantityInCart++
        } else {
            products.add(product.copy(pickedDimension = product.pickedDimension?.copy(),
                    pickedComponents = ArrayList(product.pickedComponents.map { it.copy() }),
                    quantityInCart = 1))
        }
    }

    fun incrementProductQuantity(product: ProductModel) {
        findLine(product)?.let {
            it.quantityInCart++
            product.quantityInCart = it.quantityInCart
        }
    }

    /**
     * A line whose quantity drops to zero leaves the cart.
     */
    fun decrementProductQuantity(product: ProductModel) {
        findLine(product)?.let {
            it.quantityInCart--
            product.quantityInCart = it.quantityInCart
            if (it.quantityInCart <= 0) products.remove(it)
        }
    }

    fun removeProduct(product: ProductModel) {
        findLine(product)?.let { products.remove(it) }
    }

    /**
     * Writes into a product freshly loaded from the server how many of it, and of each of its
     * dimensions, the cart holds.
     */
    fun synchronizeProductWithCart(product: ProductModel) {
        val lines = products.filter { it.id == product.id }
        product.quantityInCart = lines.sumOf { it.quantityInCart }
        product.dimensions?.forEach { dimension ->
            dimension.quantityInCart = lines.filter { it.pickedDimension?.id == dimension.id }.sumOf { it.quantityInCart }
        }
    }

    /**
     * Shows the number of items on the cart entry (R.id.menu_item_cart) of the options menu; a tap
     * on it runs onCartClickListener and opens the cart.
     */
    @JvmOverloads
    fun updateCounter(menu: Menu, menuController: MenuController, onCartClickListener: View.OnClickListener? = null) {
        val cartItem = menu.findItem(R.id.menu_item_cart) ?: return
        val openCart = View.OnClickListener {
            onCartClickListener?.onClick(it)
            menuController.navigationController.goMyCart()
        }
        cartItem.setOnMenuItemClickListener {
            openCart.onClick(cartItem.actionView)
            true
        }
        cartItem.actionView?.let { actionView ->
            actionView.setOnClickListener(openCart)
            actionView.findViewById<NotificationBadgeView>(R.id.notification_badge_view)?.apply {
                val count = count()
                setNotificationCount(count)
                setBadgeColor(menuController.brandColor)
                visibility = if (count > 0) View.VISIBLE else View.GONE
            }
        }
    }

    // The same object, or the same product with the same dimension and component picks.
    private fun findLine(product: ProductModel): ProductModel? =
            products.firstOrNull { it === product } ?: products.firstOrNull {
                it.id == product.id && it.pickedDimension?.id == product.pickedDimension?.id &&
                        picks(it) == picks(product)
            }

    private fun picks(product: ProductModel) =
            product.pickedComponents.map { Triple(it.productId, it.selectedFreeCount, it.selectedNotFreeCount) }
}
