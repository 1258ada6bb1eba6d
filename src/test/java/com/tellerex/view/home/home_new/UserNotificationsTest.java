/*
 * Checks the user-notifications flow on the home tab using AccountTesting helpers.
 * addNotification() writes documents to USER_NOTIFICATIONS, and a shared-preferences value sets
 * the last time the list was read. After startHome() the test checks the badge count, the list's
 * order and contents, and that the badge is gone after returning from the list.
 */
package com.tellerex.view.home.home_new;

import static com.tellerex.view.main.AccountTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.adapters.UserNotificationsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** The notifications of the user's country, newest first; opening the list marks them read. */
@RunWith(RobolectricTestRunner.class)
public class UserNotificationsTest {

    /**
     * date is in epoch milliseconds and is stored as a Date; body is a fixed prefix followed by
     * the title.
     */
    private static void addNotification(String id, String title, String countryCode, long date) {
        Map<String, Object> data = new HashMap<>();
        data.put("title", title);
        data.put("body", "نص " + title);
        data.put("country_code", countryCode);
        data.put("date", new Date(date));
        doc("USER_NOTIFICATIONS", id).set(data);
    }

    @Test
    public void listShowsTheCountrysNotificationsAndOpeningItClearsTheBadge() throws Exception {
        freshStart();
        long now = System.currentTimeMillis();
        addNotification("n1", "عرض قديم", "218", now - 86_400_000L);
        addNotification("n2", "عرض جديد", "218", now - 3_600_000L);
        // n1 is a day old and n2 an hour old under one country code; n3 is a minute old under
        // another, and the expected badge of 2 leaves n3 out.
        addNotification("n3", "عرض مصر", "20", now - 60_000L);
        // read once before today: all three are newer
        context().getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit()
                .putString("LAST_NOTIFICATION_DATE", "2020-01-01T00:00:00Z").commit();

        HomeActivity home = startHome();
        TextView badge = home.findViewById(R.id.notification_counter);
        // Both matching notifications are newer than the stored read time, so the badge reads "2".
        assertEquals("2", badge.getText().toString());

        click(shown(home, R.id.container).requireView(), R.id.notifications_icon);
        RecyclerView recycler = shown(home, R.id.container).requireView().findViewById(R.id.recycler);
        UserNotificationsAdapter adapter = (UserNotificationsAdapter) recycler.getAdapter();
        assertEquals(2, adapter.getItemCount());
        // Newest first: n2, an hour old, comes before n1, a day old.
        assertEquals("عرض جديد", adapter.models.get(0).getTitle());

        home.onBackPressed();
        assertTrue(shown(home, R.id.container) instanceof HomeNewFragment);
        // Back returns to HomeNewFragment, and the badge is hidden because opening the list
        // counted the notifications as read.
        assertEquals(View.GONE, home.findViewById(R.id.notification_counter).getVisibility());
    }
}
