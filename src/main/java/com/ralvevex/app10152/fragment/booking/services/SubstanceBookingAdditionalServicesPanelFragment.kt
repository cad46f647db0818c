/*
 * Shows a booking's additional services as a horizontal list in a bottom sheet. The host creates
 * the sheet, then sets the three listeners and the service list before showing it. onViewCreated
 * builds the list from the stored arguments and wires the next button. Item toggles go straight to
 * the item-click listener, and dismissing the sheet reports back through the collapse listener.
 */
package com.ralvevex.app10152.fragment.booking.services

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.booking.AdditionalService
import com.ralvevex.app10152.recycler.adapter.booking.service.additionalservice.AdditionalServiceAdapter
import com.ralvevex.app10152.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app10152.util.extension.android.castActivity
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.stylefactory.substanceButtonBg

import timber.log.Timber

class SubstanceBookingAdditionalServicesPanelFragment : BottomSheetDialogFragment() {
    companion object {
        val TAG = SubstanceBookingAdditionalServicesPanelFragment::class.java.simpleName!!

        private const val EXTRA_ADDITIONAL_SERVICES = "EXTRA_ADDITIONAL_SERVICES"

        fun newInstance(): SubstanceBookingAdditionalServicesPanelFragment {
            return SubstanceBookingAdditionalServicesPanelFragment()
        }
    }

    /**
     * Taken from the host activity in onAttach and used for the button gradient and the adapter.
     * It is therefore set before the view is built.
     */
    private lateinit var menuController: MenuController
    private val recyclerAdditionalServices by view<RecyclerView>(R.id.recycler_additional_services)
    private lateinit var additionalRecyclerAdapter: AdditionalServiceAdapter
    private val nextButton by view<Button>(R.id.next_button)

    /**
     * These lateinit listeners must be set through their setters before use. Reading one that is
     * unset throws UninitializedPropertyAccessException.
     */
    private lateinit var onBookingServiceNextButtonClickListener: OnBookingServiceNextButtonClickListener
    private lateinit var onAdditionalServiceItemClickListener: OnAdditionalServiceItemClickListener
    private lateinit var onPanelCollapsedListener: OnPanelCollapsedListener

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Timber.d("onAttach")
        menuController = activity.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_booking_additional_services_panel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdditionalRecyclerView()

        nextButton.background =
                substanceButtonBg(nextButton.resources, menuController.brandGradient)
        // The lambda reads the listener only when the button is clicked, so it can be set any time
        // before the first tap.
        nextButton.setOnClickListener { onBookingServiceNextButtonClickListener.onBookingServiceNextButtonClicked() }

        // Reads the list stored by setAdditionalServices. If that was never called, arguments is
        // null and the !! throws.
        additionalRecyclerAdapter
                .setAdditionalServices(arguments!!.getParcelableArrayList(EXTRA_ADDITIONAL_SERVICES))
        additionalRecyclerAdapter
                .unSelectAll()
    }

    /**
     * Runs on every dismissal, so the collapse listener must be set before the sheet can close.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        onPanelCollapsedListener.onPanelCollapsed()
    }

    private fun initAdditionalRecyclerView() {
        recyclerAdditionalServices.setHasFixedSize(true)
        recyclerAdditionalServices
                .layoutManager = LinearLayoutManager(recyclerAdditionalServices.context, LinearLayoutManager.HORIZONTAL, false)
        additionalRecyclerAdapter =
                AdditionalServiceAdapter(menuController, onAdditionalServiceItemClickListener::onAdditionalServiceItemClick)
        recyclerAdditionalServices
                .addItemDecoration(HorizontalSpaceItemDecoration(recyclerAdditionalServices.context))
        recyclerAdditionalServices.adapter = additionalRecyclerAdapter
    }

    fun setOnNextButtonClickListener(onBookingServiceNextButtonClickListener: OnBookingServiceNextButtonClickListener) {
        this.onBookingServiceNextButtonClickListener = onBookingServiceNextButtonClickListener
    }

    fun setOnAdditionalServiceClickListener(onAdditionalServiceItemClickListener: OnAdditionalServiceItemClickListener) {
        this.onAdditionalServiceItemClickListener = onAdditionalServiceItemClickListener
    }

    fun setOnPanelCollapsedListener(onPanelCollapsedListener: OnPanelCollapsedListener) {
        this.onPanelCollapsedListener = onPanelCollapsedListener
    }

    /**
     * Stores the list in a new arguments Bundle for onViewCreated to read, replacing any earlier
     * arguments. Call it before the fragment is added. The list must be an ArrayList at runtime,
     * or the cast throws ClassCastException.
     */
    fun setAdditionalServices(additionalServices: List<AdditionalService>) {
        arguments = Bundle().apply { putParcelableArrayList(EXTRA_ADDITIONAL_SERVICES, additionalServices as ArrayList<AdditionalService>) }
    }

    interface OnBookingServiceNextButtonClickListener {
        fun onBookingServiceNextButtonClicked()
    }

    interface OnAdditionalServiceItemClickListener {
        fun onAdditionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean)
    }

    interface OnPanelCollapsedListener {
        fun onPanelCollapsed()
    }
}
