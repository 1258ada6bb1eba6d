/*
 * Tests confirming a suggested ADSL provider. The flow goes from the suggestions list to the
 * confirmation screen and its details dialog. From there the user edits the request's city and
 * sends it. The stored request must carry the chosen company, the name and the edited city, and
 * the done dialog must lead back to HomeActivity.
 */
package com.tellerex.view.select_wisp;

import android.app.Dialog;
import android.widget.TextView;

import com.tellerex.R;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.dialog.YourRequestDoneDialog;
import com.tellerex.view.select_wisp.select_wisp_config.WispConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static com.tellerex.testing.TestStore.put;
import static com.tellerex.view.select_wisp.Wisp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfirmSuggestionTest {

    @Test
    public void confirmingASuggestedProviderStoresTheRequest() {
        signedInUserAtHome();
        company("d", "دي إس إل", "ADSL");
        company("e", "خط سريع", "ADSL");
        // wisp_category is a static field, so it is set before the results screen starts and it
        // carries over to later tests unless they set it again.
        WispConfig.wisp_category = "ADSL";
        SuggestedWispResultsActivity results = start(SuggestedWispResultsActivity.class);
        // Row 1 is company e, whose name the next assertion checks.
        tapRow(results.findViewById(R.id.recycler), 1);
        ConfirmSubscriptionActivity confirm = next(results);
        assertEquals("خط سريع", ((TextView) confirm.findViewById(R.id.company_name)).getText().toString());

        click(confirm, R.id.details);
        Dialog details = dialog();
        assertEquals("شارع خط سريع", ((TextView) details.findViewById(R.id.address)).getText().toString());
        // The details dialog is dismissed so that dialog() next returns the info dialog opened by
        // confirm.
        details.dismiss();
        click(confirm, R.id.confirm);
        Dialog info = dialog();
        // The city edited from the dialog goes with the request.
        put("USERS", "u1", "first_name", "سالم");
        // c2 is added before the picker opens, so it is the row tapped below.
        city("c2", "مصراتة");
        click(info, R.id.edit_layout);
        EditPresentationInfoActivity edit = next(confirm);
        click(edit, R.id.select_city);
        tapRow(dialog().findViewById(R.id.recycler), 0);
        click(dialog(), R.id.agree);
        click(edit, R.id.save);
        click(info, R.id.send_layout);

        // Exactly one confirmed request is stored for the single send.
        List<Map<String, Object>> confirmed = stored("COMPANIES_BESTNET_HOME_CONFIRMED");
        assertEquals(1, confirmed.size());
        assertEquals("e", confirmed.get(0).get("company_id"));
        assertEquals("سالم علي", confirmed.get(0).get("user_entered_name"));
        assertEquals("مصراتة", confirmed.get(0).get("user_entered_city_name"));
        assertEquals("c2", confirmed.get(0).get("user_entered_city_id"));
        assertNotNull(confirmed.get(0).get("date"));
        Dialog done = dialog();
        assertTrue(done instanceof YourRequestDoneDialog);
        // Done leads back to HomeActivity rather than the previous screen.
        click(done, R.id.done);
        assertEquals(HomeActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }
}
