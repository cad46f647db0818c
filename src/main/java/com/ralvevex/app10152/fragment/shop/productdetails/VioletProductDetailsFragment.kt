/*
 * Shows a product's details with its photos as a swipeable card stack, and keeps a page indicator
 * in step with the stack. onViewCreated builds the photo adapter before calling the base class.
 * When onProductReceived runs, it fills the photos, description, category, recommended count and
 * options card, then installs the indicator's navigator. The card event listener turns drag
 * progress and the stack's top index into indicator scroll and selection calls. Swiping past the
 * last card reloads the adapter so the stack starts over.
 */
package com.ralvevex.app10152.fragment.shop.productdetails

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app10152.model.shop.productdetails.product.listFormattedDescription
import com.ralvevex.app10152.recycler.adapter.shop.VioletProductPhotoAdapter
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app10152.util.extension.isEmptyOrNullCollection
import com.ralvevex.app10152.util.extension.android.colorizeDrawable
import com.ralvevex.app10152.util.extension.android.requireView
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.view.DrawablePagerNavigator
import com.ralvevex.app10152.view.ReverseExpandableTextView
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.SwipeDirection

import net.lucode.hackware.magicindicator.MagicIndicator

class VioletProductDetailsFragment: BaseProductDetailsFragment() {
    
    companion object {
        val TAG: String = VioletProductDetailsFragment::class.java.simpleName!!
        
        /**
         * The product id goes into the arguments bundle that the base class builds with
         * getArgumentsBundle.
         */
        fun newInstance(productId: Int): VioletProductDetailsFragment {
            val fragment = VioletProductDetailsFragment()
            fragment.arguments = fragment.getArgumentsBundle(productId)
            return fragment
        }
    }
    
    override var isPickerVisible: Boolean = false
    
    private lateinit var adapter: VioletProductPhotoAdapter
    /**
     * Removes itself on the first global layout, so syncUi runs only once after the indicator has
     * been laid out. The cast holds because onProductReceived installs a DrawablePagerNavigator
     * before it registers this listener.
     */
    private val updateThumbPositionListener: ViewTreeObserver.OnGlobalLayoutListener = object: ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            requireView().findViewById<MagicIndicator>(R.id.indicator).viewTreeObserver.removeOnGlobalLayoutListener(this)
            (requireView().findViewById<MagicIndicator>(R.id.indicator).navigator as DrawablePagerNavigator).syncUi()
        }
    }
    
    private val cardEventListener = object : CardStackView.CardEventListener {
        override fun onCardDragging(percentX: Float, percentY: Float) {
            // The larger absolute drag share becomes the scroll fraction. For example, percentX
            // -0.3 and percentY 0.1 give 0.3, so the thumb moves 30% from the top card toward the
            // next one.
            val progress = Math.max(Math.abs(percentX),Math.abs(percentY))
            val progressPosition = requireView().findViewById<CardStackView>(R.id.stackView).topIndex
            requireView().findViewById<MagicIndicator>(R.id.indicator).onPageScrolled(progressPosition, progress, -1)
        }

        // A reversed card re-selects the current top index, so the thumb snaps back to that page.
        override fun onCardReversed() {
            requireView().findViewById<MagicIndicator>(R.id.indicator).onPageSelected(requireView().findViewById<CardStackView>(R.id.stackView).topIndex)
        }

        // A drag that ends without a swipe also snaps the indicator back to the top card's page.
        override fun onCardMovedToOrigin() {
            requireView().findViewById<MagicIndicator>(R.id.indicator).onPageSelected(requireView().findViewById<CardStackView>(R.id.stackView).topIndex)
        }

        override fun onCardClicked(index: Int) {
            // getView may return null; the safe call then passes a null shared view to the
            // gallery, which still opens at index.
            val cardView = adapter.getView(index)
            menuController.navigationController
                    .goFullScreenGallery(cardView?.findViewById<ImageView>(R.id.photo), productModel.files, index)
        }

        override fun onCardSwiped(direction: SwipeDirection?) {
            val topIndex = requireView().findViewById<CardStackView>(R.id.stackView).topIndex
            
            // With 3 photos, lastPosition is 2. Swiping the third card makes topIndex 3, which is
            // greater than 2, so the stack is reset.
            val lastPosition = adapter.count - 1
            requireView().findViewById<MagicIndicator>(R.id.indicator).onPageSelected(topIndex)
            // Swiped past the last photo: reload the stack to start over
            if (topIndex > lastPosition) {
                resetStackView()
            }
        }
        
    }
    
    /**
     * Left empty: the indicator position here follows card stack events instead.
     */
    override fun setCurrentItem(position: Int) { }
    
    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // Runs before super so the lateinit adapter already exists when the base class's
        // onViewCreated runs.
        setupCardStackView()
        super.onViewCreated(root, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, requireView().findViewById(R.id.toolbar), requireView().findViewById(R.id.statusBar))
        colorizeDrawable(addToCartButton.background, menuController.brandColor)
    }
    
    private fun setupCardStackView() {
        val context = requireContext()
        adapter = VioletProductPhotoAdapter(context, menuController)

        requireView().findViewById<CardStackView>(R.id.stackView).apply {
            // The label picks the fragment's adapter field rather than any adapter member of the
            // stack view receiver.
            setAdapter(this@VioletProductDetailsFragment.adapter)
            setCardEventListener(cardEventListener)
        }
    }
    
    fun resetStackView() {
        // Setting the same adapter again is how the stack is rebuilt from its first photo after
        // the last swipe.
        requireView().findViewById<CardStackView>(R.id.stackView).setAdapter(adapter)
    }
    
    override fun setTitle(title: String) {
        requireView().findViewById<Toolbar>(R.id.toolbar).title = productModel.categoryName
    }
    
    override val wishIcon: Drawable? by lazy {
        // Lazy with context!!, so the first read must happen while the fragment is attached.
        ContextCompat.getDrawable(context!!, R.drawable.ic_violet_product_like_not_pressed)
    }
    
    override val wishPressedIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.ic_violet_product_like_pressed)
    }
    
    override fun onProductReceived() {
        addProductPhotos()
        setupProductDetailsText()
        
        requireView().findViewById<TextView>(R.id.categoryNameTv).text = 
                getString(R.string.CATEGORY_LABEL, productModel.categoryName)
        
        initAdditionalProductCount()
        initOptionsPickerCard()
        
        val context = requireContext()
        
        val navDrawable = ContextCompat.getDrawable(context, R.drawable.page_indicator_thumb)!!
        // mutate keeps the tint below from changing other drawables loaded from the same resource.
        navDrawable.mutate()

        val navWrappedDrawable = DrawableCompat.wrap(navDrawable)
        DrawableCompat.setTint(navWrappedDrawable, 
                ContextCompat.getColor(context, R.color.battleship_grey_text))
        
        val indicator = requireView().findViewById<MagicIndicator>(R.id.indicator)
                
        // Built after addProductPhotos, so adapter.count already includes this product's photos.
        val navigator = DrawablePagerNavigator(indicator.context!!, navWrappedDrawable).apply {
            itemsCount = adapter.count
            position = requireView().findViewById<CardStackView>(R.id.stackView).topIndex
        }
        
        indicator.navigator = navigator
        // Defers syncUi until the indicator has a size, through updateThumbPositionListener.
        indicator.viewTreeObserver.addOnGlobalLayoutListener(updateThumbPositionListener)
    }
    
    private fun initOptionsPickerCard() {
        requireView().findViewById<CardView>(R.id.chooseOptionsCardView).apply {
            // The card is shown only when the product has at least one dimension.
            setVisible(productModel.hasAnyDimension)
            setOnClickListener {
                itemPickerView.showPicker(childFragmentManager)
            }
        }
    }
    
    private fun initAdditionalProductCount() {
        val additionalProducts = productModel.additionalProducts
        val productsForSet = productModel.productsForSet
        if (!additionalProducts.isEmptyOrNullCollection() || !productsForSet.isEmptyOrNullCollection()) {
            // productsForSet wins whenever it is non-empty. For example, 2 additional products and
            // 5 set products give 5. If both are empty or null, the count text is left as it is.
            val count = if (productsForSet.isEmptyOrNullCollection()) additionalProducts.size else productsForSet.size

            requireView().findViewById<TextView>(R.id.recomendedProductsCountTv).text =
                    getString(R.string.PROPOSAL_COUNT, count, resources.getQuantityText(R.plurals.ITEM_ARROW, count))
        }
    }
    
    private fun setupProductDetailsText() {
        val productDescription = productModel.descriptions
        // A null or empty description list hides both the expandable text and its label.
        if (productDescription != null && !productDescription.isEmpty()) {
            requireView().findViewById<ReverseExpandableTextView>(R.id.descriptionExpandableTv)
                    .setText(productModel.listFormattedDescription())
        } else {
            requireView().findViewById<ReverseExpandableTextView>(R.id.descriptionExpandableTv).setVisible(false)
            requireView().findViewById<TextView>(R.id.descriptionLabel).setVisible(false)
        }
    }
    
    private fun addProductPhotos() {
        val files = productModel.files
        adapter.addAll(files)
        // With a single photo, swiping and the indicator are off and the placeholder stays hidden.
        // The placeholder shows only when there are no photos.
        requireView().findViewById<CardStackView>(R.id.stackView).setSwipeEnabled(files.size > 1)
        requireView().findViewById<MagicIndicator>(R.id.indicator).setVisible(files.size > 1)
        requireView().findViewById<ImageView>(R.id.productPhotoPlaceholder).setVisible(files.size == 0)
    }
    
    override val layoutId: Int = R.layout.fragment_product_details_violet
    
    override val menuLayoutId: Int = R.menu.menu_blueberry_cart
    
}
