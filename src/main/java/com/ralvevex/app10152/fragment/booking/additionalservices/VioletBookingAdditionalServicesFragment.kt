/*
 * Shows one booking service with its title, image or placeholder, duration and price. It lists the
 * service's extras for the user to toggle, then moves on to the booking calendar. The service
 * arrives as a parcelable argument. onViewCreated builds the presenter from it before the list
 * adapter, because the adapter's click callback is bound to that presenter. Toggles flow from the
 * adapter into the presenter's id list, and the next button reads that list when pressed.
 */
package com.ralvevex.app10152.fragment.booking.additionalservices

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BaseFragment
import com.ralvevex.app10152.model.booking.BookingService
import com.ralvevex.app10152.recycler.adapter.booking.service.additionalservice.AdditionalServiceAdapter
import com.ralvevex.app10152.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app10152.util.initActionBar
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.stylefactory.substanceButtonBg

import timber.log.Timber

class VioletBookingAdditionalServicesFragment : BaseFragment(), BookingAdditionalServicesContract.View {

    companion object {
        val TAG = "VioletBookingAdditionalServicesFragment"
        private const val EXTRA_BOOKING_SERVICE = "EXTRA_BOOKING_SERVICE"
        /**
         * The service travels in the arguments Bundle, so it is kept with the fragment, and
         * onViewCreated reads it back under the same key.
         */
        fun newInstance(bookingService: BookingService): VioletBookingAdditionalServicesFragment {
            val fragment = VioletBookingAdditionalServicesFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_BOOKING_SERVICE, bookingService)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * This toolbar id is taken from the Google Play services R class rather than the app's own R.
     */
    private val toolbar: Toolbar by view(com.google.android.gms.R.id.toolbar)
    private val titleView: TextView by view(R.id.additional_service_title)
    private val imageView: ImageView by view(R.id.additional_service_image)
    private val placeholderView: ImageView by view(R.id.placeholder)
    private val durationView: TextView by view(R.id.booking_additional_service_duration)
    private val priceView: TextView by view(R.id.booking_additional_service_price)
    private val recyclerAdditionalServices: RecyclerView by view(R.id.recycler_additional_services)
    private val nextButton: Button by view(R.id.next_button)

    private lateinit var menuController: MenuController
    private lateinit var additionalRecyclerAdapter: AdditionalServiceAdapter
    private lateinit var presenter: BookingAdditionalServicesContract.Presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuController, or this cast throws ClassCastException
        // on attach.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(R.layout.fragment_booking_additional_services_violet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initActionBar(menuController, toolbar)
        // Both non-null assertions throw if the fragment was not created through newInstance with
        // a service.
        val bookingService = arguments!!.getParcelable<BookingService>(EXTRA_BOOKING_SERVICE)!!
        // A fresh presenter is built on each view creation, so the chosen ids start empty again
        // whenever the view is recreated.
        presenter = BookingAdditionalServicesPresenter(menuController, bookingService)
        // These calls must follow presenter creation because their listeners refer to it, and
        // fillViews comes last because it fills the adapter made just before.
        initViews()
        initAdditionalRecyclerView()
        fillViews(bookingService)
    }

    override fun onResume() {
        super.onResume()
        // Clears the toolbar title every time the fragment resumes.
        toolbar.title = ""
    }

    override fun getPresenter(): BookingAdditionalServicesContract.Presenter {
        return presenter
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    private fun initViews() {
        nextButton.background = substanceButtonBg(nextButton.resources, menuController.brandGradient)
        nextButton.setOnClickListener {
            Timber.d("onNextButtonClick")
            // Hands over the service id and the live list of chosen extra ids, reflecting every
            // toggle made so far.
            menuController.navigationController.goBookingCalendar(presenter.serviceId, presenter.additionalServiceIds)
        }
    }

    private fun initAdditionalRecyclerView() {
        recyclerAdditionalServices.setHasFixedSize(true)
        recyclerAdditionalServices.layoutManager = LinearLayoutManager(recyclerAdditionalServices.context, LinearLayoutManager.VERTICAL, false)
        // The adapter reports each toggle straight into the presenter through this bound method
        // reference.
        additionalRecyclerAdapter = AdditionalServiceAdapter(menuController, presenter::additionalServiceItemClick)
        recyclerAdditionalServices.addItemDecoration(VerticalSpaceItemDecoration(recyclerAdditionalServices.context))
        recyclerAdditionalServices.adapter = additionalRecyclerAdapter
    }

    private fun fillViews(bookingService: BookingService) {
        titleView.text = bookingService.title
        // A null or empty image both count as no image, so only the placeholder is shown.
        val hasImage = !bookingService.image.isNullOrEmpty()
        placeholderView.setVisible(!hasImage)
        imageView.setVisible(hasImage)
        if (hasImage) {
            // The download runs only when an image exists, so nothing is loaded into imageView in
            // the placeholder case.
            menuController.imageDownloader.downloadArtyGeekImage(bookingService.image, imageView)
        }
        durationView.text = presenter.getFormattedDuration(bookingService.duration)
        priceView.text = presenter.getFormattedPrice(bookingService.prices)
        // The list shows this service's own extras, whose toggles drive
        // additionalServiceItemClick.
        additionalRecyclerAdapter.setAdditionalServices(bookingService.additionalServices)
    }
}
