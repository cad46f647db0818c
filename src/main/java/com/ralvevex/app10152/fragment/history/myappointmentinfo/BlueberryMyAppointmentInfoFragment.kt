/*
 * Appointment details screen in the Blueberry style. It overrides the base fragment's hooks for
 * the layout, the divider, the toolbar and the deposit and discount strings. It also adds a total
 * line after the base content is filled in.
 */
package com.ralvevex.app10152.fragment.history.myappointmentinfo

import android.view.View
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app10152.util.formatPrice
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app10152.util.extension.android.view

class BlueberryMyAppointmentInfoFragment : BaseMyAppointmentInfoFragment() {

    private val statusBar by view<View>(R.id.status_bar)
    private val appointmentTotalInfo by view<TextView>(R.id.appointment_total_info)

    override fun getDepositAmountText(): String {
        // The deposit label, as the payment panel shows it, with the amount formatted in the
        // appointment's currency.
        return getString(R.string.BOOKING_DEPOSIT) + " " + formatPrice(appointment.currency, appointment.deposit)
    }

    override fun getDiscountAmountText(): String {
        // The discount is formatted in the appointment's currency and placed into the
        // DISCOUNT_WITH_TEXT template, not joined to a label the way the deposit text is.
        return getString(R.string.DISCOUNT_WITH_TEXT,
                formatPrice(appointment.currency, appointment.discount))
    }

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun initContent(response: AppointmentModel) {
        // The base content is filled in first, then the total line. The template receives the
        // duration first and the formatted price second, so its placeholders must stay in that
        // order.
        super.initContent(response)
        appointmentTotalInfo.text = getString(R.string.TOTAL_APPOINTMENT_INFO_BLUEBERRY,
                response.duration, formatPrice(response.currency, response.price))
    }

    override fun getDrawableDividerId(): Int {
        return R.drawable.recycler_profile_line_divider_blueberry
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_appointment_info_blueberry
    }

    companion object {

        fun newInstance(appointmentId: Int): BlueberryMyAppointmentInfoFragment {
            val myAppointmentInfoFragment = BlueberryMyAppointmentInfoFragment()
            // The appointment id goes into the bundle built by the base class helper, so it is
            // packed the way the base fragment defines.
            myAppointmentInfoFragment.arguments = BaseMyAppointmentInfoFragment.getArgumentsBundle(appointmentId)
            return myAppointmentInfoFragment
        }
    }
}
