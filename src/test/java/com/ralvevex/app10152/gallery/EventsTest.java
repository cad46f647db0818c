/*
 * Tests the events screens in both MAIN templates: the list, the details and the calendar, and
 * attending and leaving an event. Each round restarts the app on fresh backend data, signed in as
 * client 1 or as no one. Attendance is checked both in the event's subscribers array in the
 * backend and in the Attend or Attending label the screen shows. Signed-out users and finished
 * events get no attend control.
 */
package com.ralvevex.app10152.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonPrimitive;
import com.ralvevex.app10152.R;
import com.ralvevex.app10152.fragment.events.calendar.BaseEventCalendarFragment;
import com.ralvevex.app10152.fragment.events.details.BaseEventDetailsFragment;
import com.ralvevex.app10152.model.settings.NavigationItem.MenuType;
import com.ralvevex.app10152.view.EventCalendarView;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

public class EventsTest extends GalleryTestBase {

    /**
     * Matches by Gson element equality, so the stored id must equal a number element with this
     * value.
     */
    private boolean attends(int eventId, int clientId) {
        return record("events", eventId).getAsJsonArray("subscribers").contains(new JsonPrimitive(clientId));
    }

    @Test
    public void listAttendsAndLeaves() {
        for (String t : MAIN) {
            restart("main_template_type", t, 1);
            open(MenuType.EVENTS, 0);
            View row = row("Summer concert");
            assertNotNull(find(root(), "Spring fair"));
            click(row.findViewById(R.id.container_attend));
            waitFor(() -> attends(1, 1));
            // The row is looked up again instead of reusing the earlier view, and the wait ends
            // when it reads Attending.
            waitFor(() -> find(row("Summer concert"), "Attending") != null);
            click(row("Summer concert").findViewById(R.id.container_attend));
            // A second tap leaves the event, so the client's id must disappear from the
            // subscribers array.
            waitFor(() -> !attends(1, 1));
            waitFor(() -> find(row("Summer concert"), "Attend") != null);
        }
    }

    @Test
    public void detailsShowTheEventAndAttend() {
        for (String t : MAIN) {
            restart("main_template_type", t, 1);
            open(MenuType.EVENTS, 0);
            click(row("Wine tasting"));
            // Tapping a row opens the details screen, and the wait ends only once its description
            // is bound.
            waitFor(() -> shown() instanceof BaseEventDetailsFragment && find(root(), "Five wines from the valley.") != null);
            assertNotNull(find(root(), "Attend"));
            click(root().findViewById(R.id.container_attend));
            waitFor(() -> attends(2, 1));
            waitFor(() -> find(root(), "Attending") != null);
        }
    }

    @Test
    public void calendarMarksDaysAndListsTheDaysEvents() {
        for (String t : MAIN) {
            restart("main_template_type", t, 1);
            // Moving event 2 to today at 18:00 makes today the only marked date and lists that
            // event with its address.
            record("events", 2).addProperty("start_date", LocalDate.now() + "T18:00:00");
            open(MenuType.EVENTS, 0).onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_calendar));
            waitFor(() -> shown() instanceof BaseEventCalendarFragment && find(root(), "Wine tasting") != null);
            assertNotNull(find(root(), "3 Vine Street"));
            EventCalendarView calendar = root().findViewById(R.id.calendar);
            assertTrue(calendar.getSelectedDates().contains(CalendarDay.today()));
            // Exactly one date is marked, today.
            assertEquals(1, calendar.getSelectedDates().size());
        }
    }

    @Test
    public void signedOutOrFinishedEventsOfferNoAttending() {
        for (String t : MAIN) {
            // With a null client no one is signed in, and the attend control is hidden.
            restart("main_template_type", t, null);
            open(MenuType.EVENTS, 0);
            assertEquals(View.GONE, row("Summer concert").findViewById(R.id.container_attend).getVisibility());
            restart("main_template_type", t, 1);
            open(MenuType.EVENTS, 0);
            // The spring fair is a finished event, so its details hide attending and show the
            // finished label.
            click(row("Spring fair"));
            waitFor(() -> shown() instanceof BaseEventDetailsFragment && find(root(), "Local crafts and food.") != null);
            assertEquals(View.GONE, root().findViewById(R.id.container_attend).getVisibility());
            assertEquals(View.VISIBLE, root().findViewById(R.id.container_finished).getVisibility());
        }
    }
}
