/*
 * Fills price text views for product lists and product details in a given currency. Each entry
 * point picks a Priceable source, either a dimension or the product itself, and hands it to
 * updatePrice or updateDiscountPrice. These write the formatted price, then either hide the
 * old-price view or show it struck through with the undiscounted price. getValidCurrency falls
 * back to the first available currency when the menu's selected currency is no longer offered.
 * When prices are hidden, only the price view is hidden; the old-price view and the label keep
 * their previous state.
 */
package com.ralvevex.app10152.recycler.util

import android.graphics.Paint
import android.widget.TextView

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.Priceable
import com.ralvevex.app10152.model.settings.Currency
import com.ralvevex.app10152.model.shop.Discountable
import com.ralvevex.app10152.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app10152.model.shop.productdetails.baseproductmodel.isDimensionPriceSame
import com.ralvevex.app10152.model.shop.productdetails.baseproductmodel.lowestPriceDimension
import com.ralvevex.app10152.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel
import com.ralvevex.app10152.util.formatPrice
import com.ralvevex.app10152.util.extension.android.setVisible

fun showListProductPrices(isPriceHidden: Boolean, model: BaseProductModel, currency: Currency,
                          startFromLabel: TextView?, priceView: TextView, oldPriceView: TextView?) {
    // Computed before the hidden check and used only to decide whether the "start from" label is
    // visible.
    val priceSame = model.isDimensionPriceSame(currency.id)
    if (isPriceHidden) {
        priceView.setVisible(false)
    } else if (model.hasAnyDimension) {
        // The label is only ever shown here when dimension prices differ. It is hidden otherwise
        // in this branch.
        if (startFromLabel != null) {
            startFromLabel.setVisible(!priceSame)
        }

        // A picked dimension wins; otherwise the first listed dimension is used. An empty
        // dimensions list makes first() throw NoSuchElementException.
        var dimension = model.pickedDimension
        if (dimension == null) {
            dimension = if (model.dimensions != null) model.dimensions!!.first() else null
        }

        if (dimension != null) {
            // The same dimension is passed as both Priceable and Discountable, so the
            // struck-through value is its regular price and the main value is its discounted
            // price.
            if (dimension.isDiscount()) {
                updateDiscountPrice(oldPriceView, priceView, currency, dimension, dimension)
            } else {
                updatePrice(oldPriceView, priceView, currency, dimension)
            }
        } else {
            // Reached only when nothing is picked and dimensions is null. The lowest-priced
            // dimension is shown as a plain price, and oldPriceView is not touched. If there is no
            // such dimension, this throws NullPointerException.
            dimension = model.lowestPriceDimension(currency.id) ?: throw NullPointerException()
            priceView.text = formatPrice(currency, dimension.price(currency.id))
        }
    } else if (model.isDiscount()) {
        // Here the label is hidden only when prices are the same; otherwise its visibility is left
        // as it was.
        if (priceSame && startFromLabel != null) {
            startFromLabel.setVisible(false)
        }

        updateDiscountPrice(oldPriceView, priceView, currency, model, model)
    } else {
        // A product without dimensions or discount always hides the label.
        startFromLabel?.setVisible(false)
        updatePrice(oldPriceView, priceView, currency, model)
    }
}

/**
 * The dimension argument is used only when the model has dimensions; otherwise the product's own
 * price or discount is shown. The currency is first checked by getValidCurrency.
 */
fun initPriceProductDetails(isPriceHidden: Boolean, model: ProductModel,
                            menuController: MenuController, dimension: Dimension?,
                            priceView: TextView, oldPriceView: TextView?) {
    val currency = getValidCurrency(menuController)

    if (isPriceHidden) {
        priceView.setVisible(false)
    } else {
        if (model.hasAnyDimension && dimension != null) {
            if (dimension.isDiscount()) {
                updateDiscountPrice(oldPriceView, priceView, currency, dimension, dimension)
            } else {
                updatePrice(oldPriceView, priceView, currency, dimension)
            }
        } else if (model.isDiscount()) {
            updateDiscountPrice(oldPriceView, priceView, currency, model, model)
        } else {
            updatePrice(oldPriceView, priceView, currency, model)
        }
    }
}

/**
 * Passes a null dimension, so this overload always shows product-level pricing unless prices are
 * hidden.
 */
fun initPriceProductDetails(isPriceHidden: Boolean, model: ProductModel,
                            menuController: MenuController, priceView: TextView,
                            oldPriceView: TextView) {
    initPriceProductDetails(isPriceHidden, model, menuController, null, priceView, oldPriceView)
}

/**
 * For example, if the selected currency id is missing from the available list, the first available
 * currency is returned. An empty list makes first() throw NoSuchElementException.
 */
fun getValidCurrency(menuController: MenuController): Currency {
    var currency = menuController.currency
    val availableCurrencies = menuController.appConfigStorage().availableCurrencies()

    // check that selected currency is still valid
    if (!availableCurrencies.any { it.id == currency.id }) {
        currency = availableCurrencies.first()
    }
    return currency
}

/**
 * Both this extension and the top-level function compile to a static method taking a
 * MenuController, so the JVM name keeps their signatures from clashing.
 */
@JvmName("validCurrency")
fun MenuController.getValidCurrency(): Currency = getValidCurrency(this)

/**
 * Hiding the old-price view removes a struck-through price left by an earlier discounted binding.
 */
private fun updatePrice(oldPriceView: TextView?, priceView: TextView, currency: Currency, priceable: Priceable) {
    if (oldPriceView != null) {
        oldPriceView.setVisible(false)
    }

    priceView.text = formatPrice(currency, priceable.price(currency.id))
}

private fun updateDiscountPrice(oldPriceView: TextView?, priceView: TextView, currency: Currency,
                                priceable: Priceable, discountable: Discountable) {
    if (oldPriceView != null) {
        oldPriceView.setVisible(true)
        // The strike flag is OR-ed in and never cleared in this file; updatePrice hides the view
        // instead.
        oldPriceView.paintFlags = oldPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        oldPriceView.text = formatPrice(currency, priceable.price(currency.id))
    }

    // Every caller passes the same object as priceable and discountable.
    priceView.text = formatPrice(currency, discountable.discountedPrice(currency.id))
}
