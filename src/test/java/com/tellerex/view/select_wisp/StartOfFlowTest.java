/*
 * Tests the start of the wisp flow: Home's tile opens the start screen, its start button opens
 * TechniquesActivity after clearing earlier answers, and its skip button returns Home. It also
 * checks that the start screen takes the country code from the saved user.
 */
package com.tellerex.view.select_wisp;

import android.content.Intent;

import com.tellerex.R;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.answer_questionnaire.TechniquesActivity;
import com.tellerex.view.home.home_new.HomeTab;
import com.tellerex.view.main.splash.StartSelectCompanyActivity;
import com.tellerex.view.select_wisp.select_wisp_config.WispConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.tellerex.view.select_wisp.Wisp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartOfFlowTest {

    @Test
    public void homesBestNetTileStartsTheRequestKindsWithFreshAnswers() throws Exception {
        new HomeTab(5);
        HomeActivity home = HomeTab.startHome();
        // An old answer is planted so the final assertion shows the start button reset it to null.
        WispConfig.bestNetHomeModel.setSubscription_category("BIG_FAMILY");
        click(home, R.id.best_net_at_your_place);
        StartSelectCompanyActivity start = next(home);
        click(start, R.id.start);

        assertEquals(TechniquesActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertNull(WispConfig.bestNetHomeModel.getSubscription_category());
    }

    @Test
    public void afterSignUpTheStartUsesTheUsersCountryAndSkipGoesHome() {
        signedInUserAtHome();
        // A different code is set before the screen opens. Afterwards it must equal COUNTRY, the
        // code saved in prefs by signedInUserAtHome.
        HomeActivity.countryCode = "218";
        StartSelectCompanyActivity start = start(StartSelectCompanyActivity.class);
        assertEquals(COUNTRY, HomeActivity.countryCode);

        click(start, R.id.skip);
        Intent home = shadowOf(start).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK makes Home the only screen in a new task, so Back
        // cannot return to the start screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }
}
