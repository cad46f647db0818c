/*
 * Product details screen variant with a photo pager, an ingredients row and a description row,
 * built on BaseProductDetailsFragment. After the view is created, the toolbar, item picker and row
 * click handlers are set up. Once the base class delivers the product through onProductReceived,
 * the rows' visibility, the photos and the description text are filled from productModel.
 * Wish-list icons are supplied as drawables, with the pressed one tinted in the brand color, and
 * the photo pager is mirrored in right-to-left layouts.
 */
package com.ralvevex.app10152.fragment.shop.productdetails

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import com.ralvevex.app10152.R
import com.ralvevex.app10152.adapter.PhotosAdapter
import com.ralvevex.app10152.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app10152.model.shop.productdetails.product.simpleDescription
import com.ralvevex.app10152.util.extension.android.colorizeDrawable
import com.ralvevex.app10152.util.extension.android.isRtl
import com.ralvevex.app10152.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app10152.util.extension.android.requireView
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app10152.util.preventMultipleClick

import kotlin.jvm.JvmStatic

import me.relex.circleindicator.CircleIndicator

import timber.log.Timber

class BlueberryProductDetailsFragment : BaseProductDetailsFragment() {

    /**
     * Created once on first access and then reused, so reading it before the fragment has a
     * context throws NullPointerException.
     */
    override val wishIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context ?: throw NullPointerException(), R.drawable.ic_wishlist)
    }

    override val isPickerVisible: Boolean = true
    override val menuLayoutId: Int = R.menu.menu_blueberry_cart
    override val layoutId: Int = R.layout.fragment_product_details_blueberry

    companion object {
        private const val RTL_VIEWPAGER_ROTATION_DEGREES: Float = 180f
        private const val LTR_VIEWPAGER_ROTATION_DEGREES: Float = 0f

        val TAG: String = BlueberryProductDetailsFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(productId: Int): BlueberryProductDetailsFragment =
                BlueberryProductDetailsFragment().apply {
                    arguments = getArgumentsBundle(productId)
                }
    }

    /**
     * Unlike wishIcon, the getter loads and tints a drawable on every read, using the current
     * brand color from menuController.
     */
    override val wishPressedIcon: Drawable?
        get() = ContextCompat.getDrawable(context ?: throw NullPointerException(), R.drawable.ic_wishlist_pressed)?.apply {
            colorizeDrawable(menuController.brandColor)
        }

    override fun setCurrentItem(position: Int) {
        val viewPager = requireView().findViewById<ViewPager>(R.id.productsViewPager)
        viewPager.setCurrentItem(position)
    }

    override fun setTitle(title: String) {
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = title
    }

    /**
     * Ingredients and photos are set up before the description. The description row is shown only
     * when descriptions is non-null and non-empty, since a null list makes the comparison with
     * true fail.
     */
    override fun onProductReceived() {
        initIngredients()
        initProductPhotos()
        val productDetailsTextView = requireView().findViewById<TextView>(R.id.productDescription)
        val productDescription = simpleDescription(productModel, productDetailsTextView.context!!)
        productDetailsTextView.text = productDescription
        productDetailsTextView.makeTextViewWithHyperlink()
        val detailsContainer = requireView().findViewById<LinearLayout>(R.id.productDetailsContainer)
        detailsContainer.setVisible(productModel.descriptions?.isNotEmpty() == true)
    }

    private fun initProductPhotos() {
        initProductPhotosViewPager()
    }

    override fun onViewCreated(root: View, savedState: Bundle?) {
        super.onViewCreated(root, savedState)
        val controller = menuController
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(controller, toolbar, statusBar)
        itemPickerView.apply {
            setTitle(R.string.CHOOSE_CHARACTERISTIC)
            setTitleVisibility(true)
        }
        addToCartButton.background.colorizeDrawable(menuController.brandColor)
        // The click handler reads productModel when tapped, not at setup, so it passes the
        // descriptions of whichever product has been received by then.
        requireView().findViewById<LinearLayout>(R.id.productDetailsContainer).setOnClickListener {
            menuController.navigationController.goAboutProduct(productModel.descriptions)
        }
        addToCartButton.background.colorizeDrawable(menuController.brandColor)
        requireView().findViewById<LinearLayout>(R.id.ingredientsContainer).setOnClickListener {
            onGoToIngredientsClicked()
        }
    }

    private fun initProductPhotosViewPager() {
        Timber.d("initProductPhotosViewPager")
        val imagesList = productModel.files
        // With no files, whether null or empty, the flipper stays on its first child and no
        // adapter or indicator is created.
        if (imagesList.isNullOrEmpty()) {
            return
        }
        // Switching the flipper to the next child reveals the pager that the adapter is about to
        // fill.
        requireView().findViewById<ViewFlipper>(R.id.photoViewFlipper).showNext()
        val adapter = PhotosAdapter(requireView().findViewById<ViewPager>(R.id.productsViewPager), imagesList, this, menuController)
        val viewPager = requireView().findViewById<ViewPager>(R.id.productsViewPager).apply {
            currentItem = 0
            setAdapter(adapter)
            // Mirror the pager so swiping follows right-to-left layouts
            rotationY = if (isRtl) RTL_VIEWPAGER_ROTATION_DEGREES else LTR_VIEWPAGER_ROTATION_DEGREES
        }
        val indicator = requireView().findViewById<CircleIndicator>(R.id.indicatorProduct).apply {
            // The dot indicator shows only for two or more photos, so a single photo hides it.
            setVisible(imagesList.size > 1)
            setViewPager(viewPager)
        }
        adapter.showPlayButtonAnimation()
        // Registering the indicator's observer keeps its dots in step if the adapter's data set
        // changes later.
        adapter.registerDataSetObserver(indicator.dataSetObserver)
    }

    private fun onGoToIngredientsClicked() {
        Timber.d("mOnAddToCartListener onClick")
        val ingredientsContainer = requireView().findViewById<LinearLayout>(R.id.ingredientsContainer)
        preventMultipleClick(ingredientsContainer)
        goToIngredients()
    }

    private fun initIngredients() {
        val ingredientsContainer = requireView().findViewById<LinearLayout>(R.id.ingredientsContainer)
        // The row shows only when the product has components and is in stock, so a product with
        // components but isOutOfStock true hides it.
        ingredientsContainer.setVisible(productModel.components.isNotEmpty() && !isOutOfStock)
    }
}
