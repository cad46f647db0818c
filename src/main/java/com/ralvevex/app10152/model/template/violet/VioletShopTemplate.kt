/*
 * Supplies the violet shop theme's layouts, view holders, list adapter, fragments and gallery
 * intent by overriding the hooks of AbstractShopTemplate, so shared shop code can ask this object
 * for parts instead of naming theme classes itself. Several hooks reuse blueberry-styled layouts,
 * holders and fragments where the violet theme has no variant of its own. The brand color from
 * MenuController is the only runtime styling input: it tints the checkout and confirm buttons and
 * is handed to the text picker holder. The class keeps no state, and each view-holder method
 * builds a new holder every time it is called.
 */
package com.ralvevex.app10152.model.template.violet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.fullscreenimagegallery.VioletFullscreenImageGalleryActivity
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.shop.category.violetshopcategories.VioletFullScreenShopCategoryFragment
import com.ralvevex.app10152.fragment.shop.category.violetshopcategories.VioletShopCategoriesFragment
import com.ralvevex.app10152.fragment.shop.finalize.BlueberryFinalizePurchaseFragment
import com.ralvevex.app10152.fragment.shop.mycart.VioletCartFragment
import com.ralvevex.app10152.fragment.shop.productdetails.VioletProductDetailsFragment
import com.ralvevex.app10152.fragment.shop.productdetails.aboutproduct.BlueberryAboutProductFragment
import com.ralvevex.app10152.fragment.shop.productlist.VioletProductListFragment
import com.ralvevex.app10152.fragment.shop.shoppingdialog.BlueberryShoppingDialogFragment
import com.ralvevex.app10152.fragment.shop.subproduct.VioletIngredientsListFragment
import com.ralvevex.app10152.model.file.geekFile.GeekFile
import com.ralvevex.app10152.model.shop.ShopCategoryModel
import com.ralvevex.app10152.model.shop.productdetails.Description
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app10152.recycler.OnUpdateListener
import com.ralvevex.app10152.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app10152.recycler.adapter.shop.VioletProductAdapter
import com.ralvevex.app10152.recycler.holder.payment.VioletPaymentTypeViewHolder
import com.ralvevex.app10152.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app10152.recycler.holder.shop.cart.VioletCartViewHolder
import com.ralvevex.app10152.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app10152.recycler.holder.shop.category.VioletShopImageCategoryViewHolder
import com.ralvevex.app10152.recycler.holder.shop.dimensionpicker.BaseDialogPickerViewHolder
import com.ralvevex.app10152.recycler.holder.shop.dimensionpicker.BaseDimensionViewHolder
import com.ralvevex.app10152.recycler.holder.shop.dimensionpicker.BlueberryDimensionsColorViewHolder
import com.ralvevex.app10152.recycler.holder.shop.dimensionpicker.BlueberryDimensionsTextViewHolder
import com.ralvevex.app10152.recycler.holder.shop.dimensionpicker.DialogPickerBlueberryColorViewHolder
import com.ralvevex.app10152.recycler.holder.shop.dimensionpicker.DialogPickerVioletTextViewHolder
import com.ralvevex.app10152.recycler.holder.shop.productpropose.VioletProposeProductViewHolder
import com.ralvevex.app10152.util.extension.android.colorizeDrawable
import com.ralvevex.app10152.util.extension.android.inflate

import java.util.ArrayList

/**
 * Every member is a stateless override, so one instance can serve any number of screens, and the
 * calls can come in any order.
 */
class VioletShopTemplate : AbstractShopTemplate() {

    override fun shopCategoryLayoutItemId(): Int {
        return R.layout.item_category_violet
    }

    override fun proposeProductItemId(): Int {
        return R.layout.item_product_propose_violet
    }

    override fun aboutProductItemLayoutId(): Int {
        return R.layout.item_violet_about_product_details
    }

    override fun productIngredientsItemLayoutId(): Int {
        return R.layout.item_ingredient_violet
    }

    override fun getProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*> {
        return VioletProductAdapter(menuController)
    }

    override fun getIngredientCartItemLayoutId(): Int {
        return R.layout.item_cart_ingredients_violet
    }

    /**
     * The passed inflater is ignored and the row is inflated through the parent's inflate
     * extension; the MenuController and update listener go straight to the holder.
     */
    override fun getCartViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, onUpdateListener: OnUpdateListener): BaseCartViewHolder {
        return VioletCartViewHolder(parent.inflate(R.layout.item_cart_violet), menuController, onUpdateListener)
    }

    /**
     * The discounted product row uses the blueberry layout, not a violet one.
     */
    override fun getDiscountedProductItemLayoutId(): Int {
        return R.layout.item_blueberry_discounted_product
    }

    /**
     * Reads its layout through proposeProductItemId(), so changing that one method changes both
     * the reported id and the row this holder inflates.
     */
    override fun getProposeProductViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): VioletProposeProductViewHolder {
        return VioletProposeProductViewHolder(parent.inflate(proposeProductItemId()), menuController)
    }

    override fun initCartCheckoutButton(activity: Activity, checkoutButton: Button, menuController: MenuController) {
        // A single empty state array matches every view state, so the button gets the brand color
        // when enabled, pressed or disabled alike; for a brand color 0xFF6A1B9A all three states
        // show 0xFF6A1B9A.
        val colorStateList = ColorStateList(arrayOf<IntArray>(intArrayOf()), intArrayOf(menuController.getBrandColor()))
        // ViewCompat applies the tint list through the support library on platform versions
        // without a native setter.
        ViewCompat.setBackgroundTintList(checkoutButton, colorStateList)
    }

    override fun initCartEmptyLayout(activity: Activity, continueShopping: Button, menuController: MenuController) {
        // Nothing to init
    }

    override fun getPaymentTypeViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): VioletPaymentTypeViewHolder {
        // Unlike the other holders here, this one is inflated with the given inflater and
        // attachToRoot false, leaving the RecyclerView to attach the row.
        return VioletPaymentTypeViewHolder(inflater.inflate(R.layout.item_payment_type_violet, parent, false), menuController)
    }

    /**
     * The flag picks the row type. Internal categories get a plain BaseShopCategoryViewHolder on a
     * name-only layout. Other categories get an image holder on item_category_violet, the same
     * layout shopCategoryLayoutItemId reports. The nullable inflater is not used.
     */
    override fun getShopCategoriesViewHolder(inflater: LayoutInflater?, parent: ViewGroup, menuController: MenuController, isInternalCategory: Boolean): BaseShopCategoryViewHolder {
        return if (isInternalCategory) {
            BaseShopCategoryViewHolder(parent.inflate(R.layout.item_violet_category_name), menuController)
        } else {
            VioletShopImageCategoryViewHolder(parent.inflate(R.layout.item_category_violet), menuController)
        }
    }

    override fun createCategoriesFragment(): VioletShopCategoriesFragment {
        return VioletShopCategoriesFragment.newInstance()
    }

    /**
     * This overload takes one category and returns the full-screen category fragment, while the
     * no-argument overload above returns the categories list fragment.
     */
    override fun createCategoriesFragment(category: ShopCategoryModel): VioletFullScreenShopCategoryFragment {
        return VioletFullScreenShopCategoryFragment.newInstance(category)
    }

    override fun createProductListFragment(category: ShopCategoryModel): VioletProductListFragment {
        return VioletProductListFragment.newInstance(category)
    }

    override fun createProductDetailsFragment(productId: Int): VioletProductDetailsFragment {
        return VioletProductDetailsFragment.newInstance(productId)
    }

    override fun createIngredientsListFragment(productModel: ProductModel): VioletIngredientsListFragment {
        return VioletIngredientsListFragment.newInstance(productModel)
    }

    /**
     * The about, finalize-purchase and shopping-dialog screens reuse blueberry fragments. Their
     * arguments are forwarded unchanged.
     */
    override fun createAboutProductFragment(aboutProductModels: ArrayList<Description>): BlueberryAboutProductFragment {
        return BlueberryAboutProductFragment.newInstance(aboutProductModels)
    }

    override fun createCartFragment(cart: ArrayList<ProductModel>): VioletCartFragment {
        return VioletCartFragment.newInstance(cart)
    }

    override fun createFinalizePurchaseFragment(cart: ArrayList<ProductModel>): BlueberryFinalizePurchaseFragment {
        return BlueberryFinalizePurchaseFragment.newInstance(cart)
    }

    override fun createShoppingDialogFragment(): BlueberryShoppingDialogFragment {
        return BlueberryShoppingDialogFragment.newInstance()
    }

    override fun pickerAdapterValueItemLayoutId(): Int = R.layout.item_violet_picker_value

    /**
     * Only the text picker holder receives the brand color. The color picker holder below is built
     * from its layout alone and is a blueberry class.
     */
    override fun getDialogPickerTextViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BaseDialogPickerViewHolder {
        return DialogPickerVioletTextViewHolder(parent.inflate(R.layout.item_violet_picker_text), menuController.getBrandColor())
    }

    override fun getDialogPickerColorViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BaseDialogPickerViewHolder {
        return DialogPickerBlueberryColorViewHolder(parent.inflate(R.layout.item_blueberry_picker_color))
    }

    /**
     * The dimension holders for both text and color use blueberry layouts. They take no
     * MenuController and so get no brand color.
     */
    override fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDimensionViewHolder {
        return BlueberryDimensionsTextViewHolder(parent.inflate(R.layout.item_blueberry_dimension_text))
    }

    override fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDimensionViewHolder {
        return BlueberryDimensionsColorViewHolder(parent.inflate(R.layout.item_blueberry_dimension_color))
    }

    override fun initConfirmPickButton(button: Button, menuController: MenuController, resources: Resources) {
        // getDrawable can return null. The safe call then skips colorizing, and that null is what
        // gets assigned as the background below.
        val confirmButtonDrawable = ContextCompat.getDrawable(button.context, R.drawable.background_violet_add_to_cart)
        confirmButtonDrawable?.let {
            it.colorizeDrawable(menuController.getBrandColor())
        }

        // The background is replaced whole, so any background from the button's own layout is
        // discarded.
        button.background = confirmButtonDrawable
        button.setTextColor(Color.WHITE)
        // The label is always the APPLY string from resources, whatever text the button had
        // before.
        button.text = button.context.getString(R.string.APPLY)
        // Turning off all-caps shows the APPLY string in the letter case stored in resources, not
        // the theme's upper-casing.
        button.setAllCaps(false)
    }

    override fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager {
        // Horizontal and not reversed: the dimension options sit in one row that scrolls sideways,
        // with the first option at the start edge.
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun createFullscreenImageGalleryIntent(context: Context, files: ArrayList<GeekFile>, position: Int): Intent {
        // The file list and position are passed to the gallery activity's intent builder without
        // any checks or changes.
        return VioletFullscreenImageGalleryActivity.createIntent(context, files, position)
    }
}
