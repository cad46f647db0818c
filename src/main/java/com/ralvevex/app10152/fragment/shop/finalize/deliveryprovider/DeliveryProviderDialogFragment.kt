/*
 * Shows a bottom sheet that lists delivery providers with their shipping price in the host's
 * current currency, and passes the tapped provider to a listener. newInstance puts the provider
 * list in the arguments bundle and sets the listener field. onCreate takes the host activity as a
 * MenuController. onViewCreated then builds the list: the adapter gets the providers and the
 * currency source, and each row's view holder calls the listener when tapped. The listener lives
 * only in a field, so it must be set before the view is created.
 */
package com.ralvevex.app10152.fragment.shop.finalize.deliveryprovider

import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuActivity
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.settings.Currency
import com.ralvevex.app10152.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app10152.model.settings.deliveryprovider.shippingPrice
import com.ralvevex.app10152.util.formatPrice
import com.ralvevex.app10152.util.extension.android.inflate

class DeliveryProviderDialogFragment : BottomSheetDialogFragment() {

    private lateinit var menuController: MenuController
    private lateinit var onSelectProviderListener: OnSelectProviderListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a MenuActivity, or this cast throws ClassCastException.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.dialog_fragment_delivery_provider, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecycler()

        // getView() returns the layout inflated in onCreateView, so the non-null assertion holds
        // here.
        getView()!!.findViewById<ImageView>(R.id.closeDialogIv).setOnClickListener {
            dismiss()
        }
    }

    fun setListener(listener: OnSelectProviderListener) {
        this.onSelectProviderListener = listener
    }

    private fun initRecycler() {
        // This is null when there are no arguments or no list under the key, and the adapter then
        // stays empty.
        val deliveryProviders = arguments?.getParcelableArrayList<DeliveryProvider>(DELIVERY_PROVIDES_PREF)

        // This reads the lateinit listener, so it throws if neither newInstance nor setListener
        // ran first.
        val adapter = DeliveryProviderRecyclerAdapter(menuController, onSelectProviderListener)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        view!!.findViewById<RecyclerView>(R.id.deliveryProviderRecyclerView).apply {
            setLayoutManager(layoutManager)
            setAdapter(adapter)
            addItemDecoration(DividerItemDecoration(context, layoutManager.orientation))
            // The list is filled after the adapter is attached, and addAll's notifyDataSetChanged
            // redraws the rows.
            adapter.addAll(deliveryProviders)
        }
    }

    interface OnSelectProviderListener {
        /**
         * The provider is nullable because the view holder's field starts as null until bind runs.
         */
        fun onProviderSelected(provider: DeliveryProvider?)
    }


    private class DeliveryProviderRecyclerAdapter(private val menuController: MenuController,
                                                  private val onSelectProviderListener: OnSelectProviderListener)
        : RecyclerView.Adapter<ItemDeliveryProviderViewHolder>() {

        /**
         * The adapter keeps its own list, and addAll replaces its contents rather than adding to
         * them.
         */
        private val deliveryProviders = ArrayList<DeliveryProvider>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                ItemDeliveryProviderViewHolder(parent.inflate(R.layout.item_delivery_purchase_provider), onSelectProviderListener)

        override fun onBindViewHolder(holder: ItemDeliveryProviderViewHolder, position: Int) {
            val deliveryProvider = deliveryProviders[position]
            // The currency is read on every bind, so rebound rows use the controller's current
            // currency.
            val currency = menuController.getCurrency()
            holder.bind(deliveryProvider, currency)
        }

        override fun getItemCount() = deliveryProviders.size

        fun addAll(providers: ArrayList<DeliveryProvider>?) {
            // A null list is ignored and keeps the old rows, while an empty list clears them.
            providers?.let {
                deliveryProviders.clear()
                deliveryProviders.addAll(providers)
                notifyDataSetChanged()
            }
        }
    }

    private class ItemDeliveryProviderViewHolder(view: View, private val onSelectProviderListener: OnSelectProviderListener)
        : RecyclerView.ViewHolder(view) {

        /**
         * bind overwrites this field, so a recycled holder reports the provider it currently
         * shows.
         */
        private var deliveryProvider: DeliveryProvider? = null

        init {
            // The click listener is attached once per holder and reads the field when tapped, not
            // when created.
            view.findViewById<View>(R.id.deliveryProviderRoot).setOnClickListener {
                onSelectProviderListener.onProviderSelected(deliveryProvider)
            }
        }

        fun bind(deliveryProvider: DeliveryProvider, currency: Currency) {
            this.deliveryProvider = deliveryProvider

            itemView.findViewById<TextView>(R.id.deliveryNameTv).text = deliveryProvider.name
            // The price is picked by the currency's id and then formatted with that same currency.
            itemView.findViewById<TextView>(R.id.deliveryPriceTv).text = formatPrice(currency, deliveryProvider.shippingPrice(currency.id))
        }

    }

    companion object {

        val TAG = DeliveryProviderDialogFragment::class.java.simpleName!!

        /**
         * This is the arguments-bundle key that newInstance writes and initRecycler reads.
         */
        private const val DELIVERY_PROVIDES_PREF = "DELIVERY_PROVIDES_PREF"

        fun newInstance(deliveryProviders: ArrayList<DeliveryProvider>, listener: OnSelectProviderListener) =
                DeliveryProviderDialogFragment().apply {
                    // The listener is set directly on the instance and is not stored in the
                    // bundle.
                    setListener(listener)

                    val args = Bundle()
                    args.putParcelableArrayList(DELIVERY_PROVIDES_PREF, deliveryProviders)
                    arguments = args
                }
    }
}
