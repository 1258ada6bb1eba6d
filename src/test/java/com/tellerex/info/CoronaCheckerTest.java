/*
 * Drives the corona checker from Home end to end and checks what the app stores and pushes for a
 * given number of yes answers. Each test goes through form, which resets the store and server via
 * home, seeds three companies in two cities with their city links, fixes the location, fills the
 * form and answers the ten questions. check then taps calculate. The assertions read the
 * CORONA_CHECKER documents, the pushes the server recorded for each token and the latest toast.
 */
package com.tellerex.info;

import static com.tellerex.info.InfoRig.*;
import static com.tellerex.testing.TestStore.docs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.tellerex.R;
import com.tellerex.testing.TestServer;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.home.home_new.HomeNewFragment;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The corona checker from Home: the score decides whether the answers go to the city's companies. */
@RunWith(RobolectricTestRunner.class)
public class CoronaCheckerTest {

    private static final String SENT = "جاري تشخيص حالتك من الجهات المختصة ، سيتم التواصل معك فورا في حالة توفر أعراض فيروس كورونا بشكل كبير لديك";
    /**
     * YES and NO are parallel arrays: index i holds the two buttons of the same question, so form
     * can pick either answer for each question.
     */
    private static final int[] YES = {R.id.out_door_yes, R.id.contact_others_yes, R.id.chronic_diseases_yes,
            R.id.medical_staff_yes, R.id.heat_yes, R.id.runny_nose_yes, R.id.sneeze_yes, R.id.cough_yes,
            R.id.sore_throat_yes, R.id.breathing_yes};
    private static final int[] NO = {R.id.out_door_no, R.id.contact_others_no, R.id.chronic_diseases_no,
            R.id.medical_staff_no, R.id.heat_no, R.id.runny_nose_no, R.id.sneeze_no, R.id.cough_no,
            R.id.sore_throat_no, R.id.breathing_no};

    /** Opens the checker from Home, fills the form, answers yes to the first `yes` questions and sends. */
    private HomeActivity check(String name, int yes) throws Exception {
        HomeActivity home = form(name, yes);
        click(home, R.id.calculate);
        return home;
    }

    /** Opens the checker from Home, fills the form and answers yes to the first `yes` questions. */
    private HomeActivity form(String name, int yes) throws Exception {
        HomeActivity home = home(5);
        // d1 and c1 are linked to city-1, the signed-in user's city, and d2 to city-2, so the
        // pushes can be told apart by token.
        put("COMPANIES", "d1", "name", "مركز طرابلس الطبي", "doctor", true, "token", "tok-d1");
        put("COMPANIES", "c1", "name", "ليبيانا نت", "token", "tok-c1");
        put("COMPANIES", "d2", "name", "مركز بنغازي الطبي", "doctor", true, "token", "tok-d2");
        put("CITIES_COMPANIES", "l1", "city_id", "city-1", "company_id", "d1");
        put("CITIES_COMPANIES", "l2", "city_id", "city-1", "company_id", "c1");
        put("CITIES_COMPANIES", "l3", "city_id", "city-2", "company_id", "d2");
        // The checker reads these static fields, so the saved latitude and the push body carry
        // 32.9.
        HomeNewFragment.lat = 32.9;
        HomeNewFragment.lng = 13.2;
        click(home, R.id.corona_checker_layout);
        type(home, R.id.user_name, name);
        type(home, R.id.user_phone, "0912222222");
        type(home, R.id.age, "40");
        // With yes = 6, questions 0 to 5 get yes and questions 6 to 9 get no.
        for (int i = 0; i < 10; i++) home.findViewById(i < yes ? YES[i] : NO[i]).performClick();
        return home;
    }

    @Test
    public void aHighScoreIsSavedAndPushedToTheCitysCompanies() throws Exception {
        check("سالم علي", 6);
        // This waits on c1's token, so the test also requires a push to the non-doctor company of
        // city-1 before it checks the rest.
        TestServer.await(() -> !server.pushes("tok-c1").isEmpty());

        List<Map<String, Object>> saved = docs("CORONA_CHECKER");
        assertEquals(1, saved.size());
        // Six yes answers and four no answers give a stored sum of 6, read back as a Long.
        assertEquals(6L, saved.get(0).get("sum"));
        assertEquals("city-1", saved.get(0).get("city_id"));
        assertEquals(32.9, (Double) saved.get(0).get("lan"), 0.001);
        // The body is expected to carry the user's name and the latitude value 32.9.
        LocalServer.Push push = server.pushes("tok-d1").get(0);
        assertEquals("فحص كورونا", push.title);
        assertTrue(push.body.contains("سالم علي"));
        assertTrue(push.body.contains("خط عرض : 32.9"));
        // d2 belongs to city-2, so its token must receive nothing.
        assertTrue(server.pushes("tok-d2").isEmpty());
        assertEquals(SENT, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLowScoreSendsNothing() throws Exception {
        // Four yes answers stay below the sending score, yet the user sees the same toast as for a
        // sent check.
        check("سالم علي", 4);

        assertTrue(docs("CORONA_CHECKER").isEmpty());
        assertTrue(server.pushes("tok-d1").isEmpty());
        assertEquals(SENT, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCheckAnsweredAfterTheScreenWasRecreatedStillEnds() throws Exception {
        for (int yes : new int[]{4, 6}) {
            HomeActivity home = form("سالم علي", yes);
            // There is no idle between the click and recreate, so the work the click started
            // finishes after the activity has been recreated.
            home.findViewById(R.id.calculate).performClick();
            home.recreate();
            idle();
            assertEquals(SENT, ShadowToast.getTextOfLatestToast());
        }
        // Each form call resets the store and replaces server, so only the second run, the one
        // with six yes answers, is left to check here.
        TestServer.await(() -> !server.pushes("tok-d1").isEmpty());
        assertEquals(1, docs("CORONA_CHECKER").size());
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        HomeActivity home = check("", 6);

        // The refusal puts the same text into the field's error and into a toast.
        assertEquals("الأسم كامل", ((EditText) home.findViewById(R.id.user_name)).getError().toString());
        assertEquals("الأسم كامل", ShadowToast.getTextOfLatestToast());
        assertTrue(docs("CORONA_CHECKER").isEmpty());
    }
}
