/*
 * Styles the status button of an appointment row from the appointment's status, in two visual
 * themes named blueberry and substance. Each public method switches on the status and passes a
 * background, click listener, text color and label to the shared initButton. Only a booked
 * appointment gets a drawable background and the caller's listener; canceled and completed ones
 * show plain colored text.
 */
package com.ralvevex.app10152.recycler.util;

import android.view.View;
import android.widget.TextView;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.model.history.appointment.appointmentmodel.AppointmentModel;

public class AppointmentDeclineHelper {

    /**
     * Passing 0 to setBackgroundResource removes any background, so canceled and completed labels
     * render without a button shape.
     */
    private static final int NO_DRAWABLE_RES = 0;

    /**
     * A status outside BOOKED, CANCELED and COMPLETED matches no case and leaves the button
     * exactly as it was, including styling from an earlier bind of a reused view.
     */
    public static void initDeclineButtonBlueberry(TextView button, AppointmentModel item, View.OnClickListener onClickListener) {
        switch (item.getStatus()) {
            case BOOKED:
                initButton(button, R.drawable.grey_button, onClickListener, R.color.appointment_status_booked_blueberry, R.string.DECLINE);
                break;
            case CANCELED:
                // The null listener replaces any listener set while this view showed a booked
                // item.
                initButton(button, NO_DRAWABLE_RES, null, R.color.appointment_status_canceled_blueberry, R.string.CANCELED);
                break;
            case COMPLETED:
                initButton(button, NO_DRAWABLE_RES, null, R.color.appointment_status_completed_blueberry, R.string.COMPLETED);
                break;
        }
    }

    /**
     * Sets background, listener, color and text on every call, so a reused view never carries one
     * of these over from a previous status.
     */
    private static void initButton(TextView button, int drawableRes, View.OnClickListener onClickListener, int colorRes, int textRes) {
        button.setBackgroundResource(drawableRes);
        button.setOnClickListener(onClickListener);
        button.setTextColor(button.getResources().getColor(colorRes));
        button.setText(textRes);
    }

    public static void initDeclineButtonSubstance(TextView button, AppointmentModel item, View.OnClickListener onClickListener) {
        switch (item.getStatus()) {
            case BOOKED:
                initButton(button, R.drawable.round_decline_button_substance, onClickListener, R.color.appointment_status_booked_substance, R.string.DECLINE);
                break;
            case CANCELED:
                initButton(button, NO_DRAWABLE_RES, null, R.color.appointment_status_canceled_substance, R.string.CANCELED);
                // Clears the padding so the bare status text sits without the inset meant for the
                // rounded decline button.
                button.setPadding(0, 0, 0, 0);
                break;
            case COMPLETED:
                initButton(button, NO_DRAWABLE_RES, null, R.color.appointment_status_completed_substance, R.string.COMPLETED);
                button.setPadding(0, 0, 0, 0);
                break;
        }
    }

}
