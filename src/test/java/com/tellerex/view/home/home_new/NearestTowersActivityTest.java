/*
 * Runs NearestTowersActivity under Robolectric on the state HomeTab builds. The first test opens
 * it with the Intent started by the home tab's show-all click, then checks the listed tower ids
 * before and after filtering by a company name typed into the box. The second test starts it while
 * TestStore refuses requests and checks that an ad image stays empty. shown() reads the ids
 * straight from the adapter's models, so no layout pass is needed.
 */
package com.tellerex.view.home.home_new;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.testing.TestStore;
import com.tellerex.R;
import com.tellerex.models.TowersAdapterModel;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.adapters.TowersAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The nearest towers screen, opened from the home tab's "show all". */
@RunWith(RobolectricTestRunner.class)
public class NearestTowersActivityTest {

    /**
     * Returns ids in the adapter's model order, which is the order being asserted, independent of
     * which rows are on screen.
     */
    private static List<String> shown(NearestTowersActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_nearest_towers);
        List<String> ids = new ArrayList<>();
        for (TowersAdapterModel m : ((TowersAdapter) list.getAdapter()).models) ids.add(m.getTowerModel().getId());
        return ids;
    }

    @Test
    public void sixNearestOfAllCompaniesThenOfTheChosenCompany() throws Exception {
        new HomeTab(5);
        HomeTab.company("c1", "ليبيا للاتصالات", "t");
        HomeTab.company("c2", "المدار", "t");
        HomeTab.company("c3", "الجيل", "t");
        // Towers a1 to a7 sit 1 to 7 km north; even distances go to c2 and odd ones to c1, so c1
        // gets a1, a3, a5, a7 and c2 gets a2, a4, a6. a8 at 8 km adds a fourth c2 tower, and c3
        // gets none.
        for (int km = 1; km <= 7; km++) HomeTab.tower("a" + km, km % 2 == 0 ? "c2" : "c1", km, "218");
        HomeTab.tower("a8", "c2", 8, "218");
        TestStore.put("SMALL_PROMOTIONS", "s1", "id", "points_1", "url", "http://localhost/s1.png");
        TestStore.put("SMALL_PROMOTIONS", "s2", "id", "points_2", "url", "http://localhost/s2.png");
        HomeActivity home = HomeTab.startHome();
        home.findViewById(R.id.nearest_towers_show_all).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        NearestTowersActivity screen = Robolectric.buildActivity(NearestTowersActivity.class, opened).setup().get();
        shadowOf(getMainLooper()).idle();
        // Sorted by distance the eight towers run a1 to a8; only the six nearest are expected, so
        // a7 and a8 are left out.
        assertEquals(Arrays.asList("a1", "a2", "a3", "a4", "a5", "a6"), shown(screen));
        // both ads are being loaded (their placeholder shows)
        assertNotNull(((ImageView) screen.findViewById(R.id.ads_promotions_1)).getDrawable());
        assertNotNull(((ImageView) screen.findViewById(R.id.ads_promotions_2)).getDrawable());

        AutoCompleteTextView box = screen.findViewById(R.id.auto_complete_company_named);
        box.setText("المدار");
        screen.findViewById(R.id.searchImageView).performClick();
        shadowOf(getMainLooper()).idle();
        // All four c2 towers are expected in distance order, including a8, which fell outside the
        // six nearest overall.
        assertEquals(Arrays.asList("a2", "a4", "a6", "a8"), shown(screen));

        box.setText("الجيل");
        screen.findViewById(R.id.searchImageView).performClick();
        shadowOf(getMainLooper()).idle();
        // c3 has no towers, and the expected result is no adapter at all rather than an empty one.
        assertNull(((RecyclerView) screen.findViewById(R.id.recycler_nearest_towers)).getAdapter());

        box.setText("شركة أخرى");
        screen.findViewById(R.id.searchImageView).performClick();
        // The toast is read without idling the looper, so it must be shown directly by the click
        // for a name that matches no stored company.
        assertEquals("أختر شركة", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineTheScreenStaysWithItsAdsUntouched() throws Exception {
        new HomeTab(5);
        TestStore.put("SMALL_PROMOTIONS", "s2", "id", "points_2", "url", "http://localhost/s2.png");
        // Refusal is switched on before setup, so the store requests made while the screen starts
        // fail; with s2 stored, ads_promotions_2 is then expected to have no drawable, unlike the
        // placeholder in the first test.
        TestStore.refuse(true);
        ActivityController<NearestTowersActivity> screen = Robolectric.buildActivity(NearestTowersActivity.class);
        screen.setup();
        shadowOf(getMainLooper()).idle();
        assertNull(((ImageView) screen.get().findViewById(R.id.ads_promotions_2)).getDrawable());
    }
}
