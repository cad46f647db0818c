/*
 * Shows one appointment's details in a styled variant of the base detail screen by filling in the
 * hooks that `BaseMyAppointmentInfoFragment` declares. It supplies the layout, the list divider
 * and the toolbar setup, and formats the deposit and discount amounts. It also adds the
 * appointment's total duration and total price.
 */
package com.ralvevex.app10152.fragment.history.myappointmentinfo

import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app10152.util.formatPrice
import com.ralvevex.app10152.util.initSubstanceToolbar
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.view.substance.SubstanceToolbarLayout

class SubstanceMyAppointmentInfoFragment : BaseMyAppointmentInfoFragment() {

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    private val appointmentTotalDuration by view<TextView>(R.id.appointment_total_duration)
    private val appointmentTotalPrice by view<TextView>(R.id.appointment_total_price)

    override fun getDepositAmountText(): String {
        // Takes the currency and amount from the base class's `appointment` property, not from a
        // response argument.
        return formatPrice(appointment.currency, appointment.deposit)
    }

    override fun getDiscountAmountText(): String {
        return formatPrice(appointment.currency, appointment.discount)
    }

    override fun initToolbar() {
        // Passes the base fragment's `menuController` and `toolbar` together with this layout's
        // own `substanceToolbar`.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun initContent(response: AppointmentModel) {
        // The base content is filled first, and then the two total views declared in this class
        // are set from the same response.
        super.initContent(response)
        // The duration is substituted into the `TOTAL_APPOINTMENT_DURATION` format string.
        appointmentTotalDuration.text = getString(R.string.TOTAL_APPOINTMENT_DURATION, response.duration)
        appointmentTotalPrice.text = formatPrice(response.currency, response.price)
    }

    override fun getDrawableDividerId(): Int {
        return R.drawable.recycler_profile_line_divider_substance
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_appointment_info_substance
    }

    companion object {

        fun newInstance(appointmentId: Int): SubstanceMyAppointmentInfoFragment {
            val fragment = SubstanceMyAppointmentInfoFragment()
            // Builds the arguments with the base class helper, so the appointment id is stored in
            // the bundle layout that the base fragment defines.
            fragment.arguments = BaseMyAppointmentInfoFragment.getArgumentsBundle(appointmentId)
            return fragment
        }
    }
}
