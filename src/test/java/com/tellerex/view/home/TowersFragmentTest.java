/*
 * Puts one company and towers at set distances, walks from the home dashboard through the services
 * screen to a company search, and checks what the search charges and lists. The user's points are
 * read back from the USERS document to see whether a point was spent.
 */
package com.tellerex.view.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.testing.TestStore;
import com.tellerex.R;
import com.tellerex.models.TowersAdapterModel;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.adapters.TowersAdapter;
import com.tellerex.view.home.home_new.HomeTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The paid list of towers within 5 km, opened from the services screen's search button. */
@RunWith(RobolectricTestRunner.class)
public class TowersFragmentTest {

    /**
     * t2, t4 and t9 of c1 lie 2, 4.5 and 9 km away, and other belongs to c2 at 1 km, so only t2
     * and t4 pass both the company filter and the 5 km limit.
     */
    private HomeActivity openTowers(int points) throws Exception {
        new HomeTab(points);
        HomeTab.company("c1", "ليبيا للاتصالات", "company-token");
        HomeTab.tower("t2", "c1", 2, "218");
        HomeTab.tower("t4", "c1", 4.5, "218");
        HomeTab.tower("t9", "c1", 9, "218");
        HomeTab.tower("other", "c2", 1, "218");
        HomeActivity home = HomeTab.startHome();
        home.findViewById(R.id.services).performClick();
        shadowOf(getMainLooper()).idle();
        AutoCompleteTextView box = home.findViewById(R.id.auto_complete_company_named);
        box.setText("ليبيا للاتصالات");
        // Setting the text alone picks no company, so the item-click listener is fired directly
        // for position 0.
        box.getOnItemClickListener().onItemClick(null, box, 0, 0);
        home.findViewById(R.id.searchImageView).performClick();
        shadowOf(getMainLooper()).idle();
        return home;
    }

    private static long points() throws Exception {
        // Reads the first USERS document, expected to be the only one; the stored count must be a
        // Long for this cast.
        return (Long) TestStore.docs("USERS").get(0).get("points");
    }

    @Test
    public void costsOnePointThenShowsTheCompanysTowersWithinFiveKm() throws Exception {
        HomeActivity home = openTowers(3);
        // Three points before the search and two after, so one point was spent.
        assertEquals(2, points());
        RecyclerView list = home.findViewById(R.id.recycler);
        List<String> towers = new ArrayList<>();
        for (TowersAdapterModel m : ((TowersAdapter) list.getAdapter()).models) towers.add(m.getTowerModel().getId());
        assertEquals(Arrays.asList("t2", "t4"), towers);
    }

    @Test
    public void withNoPointsLeftShowsTheMessage() throws Exception {
        // With zero points nothing is spent, the toast appears and the empty view is shown.
        HomeActivity home = openTowers(0);
        assertEquals(0, points());
        assertEquals("ليس لديك نقاط كافية", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_items).getVisibility());
    }
}
