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

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void theCompanyInbox() throws Exception {
        HomeActivity home = home(5);
        put("CompanyNotifi", "n1", "company_id", USER, "user_name", "منى", "user_phone", "0913333333",
                "tower_name", "راوتر", "create_at", new Date());
        put("CompanyNotifi", "n2", "company_id", "another-company", "user_name", "خالد", "create_at", new Date());
        click(home, R.id.notifications_icon);
        click(home, R.id.company_requests);

        RecyclerView list = list(home, R.id.recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("منى", rowText(list, 0, R.id.user_name));
        assertEquals("0913333333", rowText(list, 0, R.id.user_phone));
        assertEquals("راوتر", rowText(list, 0, R.id.item_name));
    }

    @Test
    public void theTechnicianInbox() throws Exception {
        HomeActivity home = home(5);
        put("TechNotifi", "n1", "technical_id", USER, "user_name", "منى", "user_phone", "0913333333", "create_at", new Date());
        put("TechNotifi", "n2", "technical_id", USER, "user_name", "سالم", "user_phone", "0914444444", "create_at", new Date());
        put("TechNotifi", "n3", "technical_id", "another-technician", "user_name", "خالد", "create_at", new Date());
        click(home, R.id.notifications_icon);
        click(home, R.id.technical_requests);

        RecyclerView list = list(home, R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("سالم", rowText(list, 1, R.id.user_name));
    }
}
