/*
 * Shows a product feed item with its name, its price and its first image, plus a buy button. Each
 * subclass supplies the placeholder drawable and configures the button. bindModel reads the
 * currency and the hidden-prices setting from menuController before it formats the price. The
 * photo and the buy button share one click handler, which opens the details of the bound product.
 */
package com.ralvevex.app10152.view.feed

import android.content.Context
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.recycler.util.getValidCurrency
import com.ralvevex.app10152.recycler.util.showListProductPrices
import com.ralvevex.app10152.util.extension.notNullNorEmpty

abstract class BaseFeedProductView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0)
    : BaseFeedView(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Drawable passed to the image downloader for this subclass's product photo.
     */
    protected abstract val placeholderId: Int

    private lateinit var photoView: ImageView
    private lateinit var productName: TextView
    private lateinit var productPrice: TextView
    private lateinit var buyProductButton: TextView

    public override fun init() {
        super.init()

        photoView = findViewById(R.id.photo)
        productName = findViewById(R.id.product_name)
        productPrice = findViewById(R.id.product_price)
        buyProductButton = findViewById(R.id.product_buy)

        buyProductButton.setOnClickListener(this)
        photoView.setOnClickListener(this)
    }

    override fun bindModel(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        super.bindModel(model, collapseStatus, position)

        initBuyButton(buyProductButton)

        val currency = menuController.getValidCurrency()
        val arePricesHidden = menuController.appConfigStorage().appSettings().isPricesHidden

        // The !! throws if the feed item carries no product, so only product items should be bound
        // here.
        val productModel = model.productModel!!
        showListProductPrices(arePricesHidden, productModel, currency, null, productPrice, null)

        productName.text = productModel.name

        // If files is null or empty, photoName stays an empty string. It becomes null if the first
        // file has no imageName.
        var photoName: String? = ""
        if (notNullNorEmpty(productModel.files))
            photoName = productModel.files?.first()?.imageName
        menuController.imageDownloader.downloadArtyGeekImage(photoName, placeholderId, photoView)
        // An empty or null name gives FIT_CENTER, and any real image name gives CENTER_CROP. For
        // example, with an empty files list the photo is shown with FIT_CENTER.
        photoView.scaleType = if (photoName.isNullOrEmpty()) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
    }

    protected abstract fun initBuyButton(buyButton: TextView)

    /**
     * Taps on the photo and on the buy button do the same thing. Other view ids are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.photo, R.id.product_buy -> menuController.navigationController.goProductDetails(feedModel.productModel!!.id)
        }
    }

}
