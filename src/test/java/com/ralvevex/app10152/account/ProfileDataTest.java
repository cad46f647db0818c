/*
 * Removes client 2's phone number in the backend and checks the two dialogs that ask for missing
 * data. The purchase dialog is shown directly and hides the name and email blocks. It rejects an
 * empty phone; once one is typed, the phone is saved in both the stored account and the backend
 * record, and the dialog closes. The posting flow goes through UserDataPopupHelper. While data is
 * missing it opens the input dialog instead of running the post callback, and only a second call,
 * after the data is saved, runs it.
 */
package com.ralvevex.app10152.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.fragment.account.personalinfosetter.PersonalInfoSetterDialogFragment;
import com.ralvevex.app10152.fragment.account.usernamephonesetter.BaseUserDataInputDialog;
import com.ralvevex.app10152.fragment.account.usernamephonesetter.UserDataPopupHelper;

import org.junit.Test;

/** A12 contact info before a purchase, A13 name and phone before a post. */
public class ProfileDataTest extends AccountTest {

    @Test
    public void missingPhoneIsAskedBeforePurchase() {
        // Only the phone is removed while name and email stay, and the dialog must hide the blocks
        // for those two.
        backend.byId("clients", 2).remove("phone_number");
        restart("BLUEBERRY", 2);
        PersonalInfoSetterDialogFragment dialog = PersonalInfoSetterDialogFragment.newInstance();
        dialog.show(fragments(), PersonalInfoSetterDialogFragment.TAG);
        idle();
        View v = dialog.getDialog().getWindow().getDecorView();
        assertEquals(View.GONE, v.findViewById(R.id.user_name_block).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.email_block).getVisibility());
        click(v, R.id.done);
        // The first Done, with the field still empty, must set an error on the phone field.
        assertEquals("Please enter a valid phone number", ((EditText) v.findViewById(R.id.phone_edit)).getError().toString());
        type(v, R.id.phone_edit, "+15550199");
        click(v, R.id.done);
        waitFor(() -> "+15550199".equals(accounts().restoreAccount().getPhoneNumber()));
        assertEquals("+15550199", backend.byId("clients", 2).get("phone_number").getAsString());
        // The first name is checked too, so the update must keep the fields it did not change.
        assertEquals("Ben", backend.byId("clients", 2).get("first_name").getAsString());
        assertNull(fragments().findFragmentByTag(PersonalInfoSetterDialogFragment.TAG));
    }

    @Test
    public void missingNameAndPhoneAreAskedBeforePosting() {
        for (String template : TEMPLATES) {
            // Reset on each round because the previous template's run wrote a name and phone to
            // client 2.
            backend.reset("paid.json");
            backend.byId("clients", 2).remove("phone_number");
            restart(template, 2);
            // A one-element array lets the lambda set the flag, which a plain local boolean could
            // not.
            boolean[] posted = {false};
            UserDataPopupHelper.INSTANCE.showEnterUserDataPopupIfNecessary("Hello", menu(), fragments(), text -> posted[0] = true);
            idle();
            View v = ((BaseUserDataInputDialog) fragments().findFragmentByTag(BaseUserDataInputDialog.getTAG())).getView();
            type(v, R.id.user_name_et, "Benjamin");
            type(v, R.id.user_second_name_et, "Lee");
            type(v, R.id.user_phone_et, "+15550177");
            click(v, R.id.update_user_data_btn);
            ViewFlipper flipper = v.findViewById(R.id.user_data_fields_view_flipper);
            // The test waits for the flipper's last child before reading the backend.
            waitFor(() -> flipper.getDisplayedChild() == flipper.getChildCount() - 1);
            assertEquals("Benjamin", backend.byId("clients", 2).get("first_name").getAsString());
            assertEquals("+15550177", accounts().restoreAccount().getPhoneNumber());
            // The first call only asked for the data, so the callback has not run.
            assertFalse(posted[0]);
            UserDataPopupHelper.INSTANCE.showEnterUserDataPopupIfNecessary("Hello", menu(), fragments(), text -> posted[0] = true);
            // With name and phone now present, the second call runs the callback at once, with no
            // idling.
            assertTrue(posted[0]);
        }
    }
}
