/*
 * Checks that each inbox under Notifications lists only the requests addressed to the signed-in
 * account. The inbox helper seeds two documents in the given collection, one with the addressee
 * field set to USER and one set to another id. It then opens Notifications, taps the inbox button
 * and returns the laid-out list.
 */
package com.tellerex.info;

import static com.tellerex.info.InfoRig.*;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.view.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** The requests a company and a technician (the signed-in account) received, from Notifications. */
@RunWith(RobolectricTestRunner.class)
public class InboxesTest {

    /** One request to the signed-in account and one to another, then the inbox the button opens. */
    private static RecyclerView inbox(String collection, String addressee, int button) throws Exception {
        HomeActivity home = home(5);
        put(collection, "n1", addressee, USER, "user_name", "منى", "user_phone", "0913333333",
                "tower_name", "راوتر", "create_at", new Date());
        // A second request with a different addressee; the count of 1 in the tests shows it was
        // left out.
        put(collection, "n2", addressee, "someone-else", "user_name", "خالد", "create_at", new Date());
        click(home, R.id.notifications_icon);
        click(home, button);
        return list(home, R.id.recycler);
    }

    private static String rowText(RecyclerView list, int id) {
        // Reads a view from the first row; row throws if the list has no laid-out row 0.
        return ((TextView) row(list, 0).findViewById(id)).getText().toString();
    }

    @Test
    public void theCompanyInbox() throws Exception {
        RecyclerView list = inbox("CompanyNotifi", "company_id", R.id.company_requests);

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("منى", rowText(list, R.id.user_name));
        // The request's tower_name field is shown in the item_name view.
        assertEquals("راوتر", rowText(list, R.id.item_name));
    }

    @Test
    public void theTechnicianInbox() throws Exception {
        RecyclerView list = inbox("TechNotifi", "technical_id", R.id.technical_requests);

        assertEquals(1, list.getAdapter().getItemCount());
        // The technician inbox is checked through the requester's phone number rather than the
        // item name.
        assertEquals("0913333333", rowText(list, R.id.user_phone));
    }
}
