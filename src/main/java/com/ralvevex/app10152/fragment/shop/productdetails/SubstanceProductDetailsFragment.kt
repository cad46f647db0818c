/*
 * Shows product details in the substance style. When the view is created, it styles the toolbar,
 * the add-to-cart button, the details container's stroke and the discount badge from the menu
 * controller's brand gradient and color. It then wires taps: the photo opens the full-screen
 * gallery, the options label and filter icon open the item picker, and the details container opens
 * the about-product screen. When the base class reports a received product, it fills the media
 * area, the description and the visibility of the picker and details sections. The media area
 * shows a collage for several files, a single photo for one file, and a placeholder for none.
 */
package com.ralvevex.app10152.fragment.shop.productdetails

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app10152.model.adapter.ToServerAttachmentConverter
import com.ralvevex.app10152.model.file.geekFile.GeekFile
import com.ralvevex.app10152.model.settings.brandgradient.colors
import com.ralvevex.app10152.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app10152.model.shop.productdetails.product.simpleDescription
import com.ralvevex.app10152.util.initSubstanceToolbar
import com.ralvevex.app10152.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app10152.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app10152.util.extension.android.requireView
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.stylefactory.substanceButtonBg
import com.ralvevex.app10152.view.collage.SubstanceCollageView
import com.ralvevex.app10152.view.substance.SubstanceToolbarLayout

class SubstanceProductDetailsFragment : BaseProductDetailsFragment() {

  override val layoutId = R.layout.fragment_product_details_substance
  override val menuLayoutId = R.menu.menu_substance_cart
  /**
   * The drawable is loaded lazily on first use, so it must not be read before the fragment is
   * attached to a context, or context!! throws.
   */
  override val wishIcon by lazy {
    ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_substance)
  }
  override val wishPressedIcon by lazy {
    ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_substance_pressed)
  }

  private var pickerVisible: Boolean = false

  companion object {
    @JvmStatic
    fun newInstance(productId: Int) = SubstanceProductDetailsFragment().also {
      // The arguments bundle comes from the base class helper that stores the product id.
      it.arguments = it.getArgumentsBundle(productId)
    }
  }

  override fun setCurrentItem(position: Int) { }
  override fun setTitle(title: String) { }

  override val isPickerVisible: Boolean
    get() = pickerVisible

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val substanceToolbar = view.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
    val toolbar = view.findViewById<Toolbar>(R.id.toolbar)

    initSubstanceToolbar(menuController, substanceToolbar, toolbar)

    with (itemPickerView) {
      setTitleVisibility(false)
    }

    addToCartButton.background = substanceButtonBg(resources, menuController.brandGradient)

    // The container's stroke uses the first color of the brand gradient.
    colorizeBackgroundStroke(view.findViewById(R.id.productDetailsContainer),
        colors(menuController.brandGradient)[0]
    )

    // We don't need Toolbar to handle Title
    view.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar).setTitleDisable()
    // The title is cleared on the plain Toolbar as well, so neither view shows a product title.
    view.findViewById<Toolbar>(R.id.toolbar).title = null

    discountBadgeTv.setBackgroundColor(menuController.brandColor)

    initClickListener()
  }

  private fun initClickListener() {
    requireView().findViewById<CardView>(R.id.productPhotoCv).setOnClickListener {
      onPhotoClicked()
    }
    requireView().findViewById<TextView>(R.id.optionsLabel).setOnClickListener { onPickerClicked() }
    requireView().findViewById<ImageView>(R.id.filterImageIv).setOnClickListener { onPickerClicked() }
    requireView().findViewById<FrameLayout>(R.id.productDetailsContainer).setOnClickListener {
      // Passes the product's description list to the about-product screen.
      menuController.navigationController.goAboutProduct(productModel.descriptions)
    }
  }

  private fun onPhotoClicked() {
    productModel.files.let {
      // An empty file list becomes null, so the gallery opens only when there is at least one
      // file, and it always starts at the first one.
      val productFiles: ArrayList<GeekFile>? = if (it.isEmpty()) null else it
      if (productFiles != null) {
        menuController.navigationController.goFullScreenGallery(
            requireView().findViewById(R.id.productPhotoIv),
            productFiles,
            0)
      }
    }
  }

  private fun onPickerClicked() {
    itemPickerView.showPicker(childFragmentManager)
  }

  override fun onProductReceived() {
    initProductPhotos()
    // The dimension picker row is hidden when the product has no dimensions or is out of stock.
    // Otherwise it keeps the visibility set by the layout.
    if (!productModel.hasAnyDimension || productModel.isOutOfStock()) {
        requireView().findViewById<LinearLayout>(R.id.dimensionPickedContainer).setVisible(false)
    }

    requireView().findViewById<TextView>(R.id.productDescription).let {
      it.setText(simpleDescription(productModel, it.context!!))
      // Runs after the text is set, so links found in the description become tappable.
      makeTextViewWithHyperlink(it)
    }

    val productItemPhotos = requireView().findViewById<FrameLayout>(R.id.productDetailsContainer)
    // A null or empty description list, or an out-of-stock state, hides the container that leads
    // to the about-product screen.
    productItemPhotos.setVisible(productModel.descriptions?.isNotEmpty() == true && !isOutOfStock)
  }

  private fun initProductPhotos() {
    val listOfMedia = ToServerAttachmentConverter().convert(productModel.files)
    // Only two or more media use the collage. A single item takes the photo card path below.
    val productFilesForCollage = if (listOfMedia.size > 1) listOfMedia else null
    productFilesForCollage?.let { list ->
      val substanceCollageView = view!!.findViewById<SubstanceCollageView>(R.id.substanceCollageView)
      substanceCollageView.setMenuController(menuController)
      substanceCollageView.setAttachments(list)
      // Returns from initProductPhotos, not only from the let block, so the single-photo setup
      // below is skipped when the collage is shown.
      return
    }

    requireView().findViewById<SubstanceCollageView>(R.id.substanceCollageView).setVisible(false)

    requireView().findViewById<CardView>(R.id.productPhotoCv).setVisible(true)
    // With exactly one media item, its file name is downloaded into the photo view, and the
    // placeholder shows meanwhile.
    if (listOfMedia.isNotEmpty()) {
      menuController.imageDownloader.downloadArtyGeekImage(
          listOfMedia.first().fileName,
          R.drawable.ic_substance_placeholder,
          requireView().findViewById<ImageView>(R.id.productPhotoIv))
    } else {
      requireView().findViewById<ImageView>(R.id.productPhotoIv).apply {
        // With no media, the placeholder is centered and fitted, and no download starts.
        scaleType = ImageView.ScaleType.FIT_CENTER
        setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_substance_placeholder))
      }
    }
  }
}
