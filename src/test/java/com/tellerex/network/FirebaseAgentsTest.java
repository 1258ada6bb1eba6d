/*
 * Checks FirebaseAgents after TestStore.reset: agent lists are filtered by
 * HomeActivity.countryCode, and agent rates are averaged with a per-user 30-day wait before rating
 * again. Tests seed documents directly through FirebaseFirestore, call a DAO method with a
 * recording view from views, and read back which callback ran and with what arguments. countryCode
 * is a static shared with the rest of the app, so tearDown sets it back to 218 after every test.
 */
package com.tellerex.network;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.tellerex.models.AgentModel;
import com.tellerex.models.RateModel;
import com.tellerex.network.interfaces.AgentsResponseMvpView;
import com.tellerex.network.interfaces.RateAgentResponseMvpView;
import com.tellerex.testing.TestStore;
import com.tellerex.view.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FirebaseAgentsTest {

    /**
     * Milliseconds in a day, 24 × 60 × 60 × 1000 = 86,400,000, used to back-date seeded rates.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Hands out recording views. Each check with calls() sees only the callback of the DAO call
     * just made, and arg(i) reads that callback's arguments.
     */
    private final TestStore views = new TestStore();

    @Before
    public void setUp() {
        TestStore.reset();
    }

    @After
    public void tearDown() {
        HomeActivity.countryCode = "218";
    }

    /**
     * Runs getAgents once, requires exactly the success callback, and returns the agents' names in
     * the order they were delivered.
     */
    private List<String> agentNames() {
        new FirebaseAgents().getAgents(views.view(AgentsResponseMvpView.class));
        assertEquals(List.of("onLoadAgentModelsSuccess"), views.calls());
        List<String> names = new ArrayList<>();
        for (AgentModel agent : views.<ArrayList<AgentModel>>arg(0)) names.add(agent.getName());
        return names;
    }

    @Test
    public void agentsListShowsOnlyTheChosenCountryWithNoCodeCountingAs218() {
        CollectionReference agents = FirebaseFirestore.getInstance().collection("AGENTS");
        agents.document("a1").set(Map.of("name", "Libya agent", "country_code", "218"));
        agents.document("a2").set(Map.of("name", "Egypt agent", "country_code", "20"));
        // a3 has no country_code. The expected lists put it with the 218 agent and leave it out
        // for 20.
        agents.document("a3").set(Map.of("name", "Old agent"));

        HomeActivity.countryCode = "218";
        assertEquals(List.of("Libya agent", "Old agent"), agentNames());
        HomeActivity.countryCode = "20";
        assertEquals(List.of("Egypt agent"), agentNames());
    }

    /**
     * Adds a rate on agent a1 by the given user, dated daysAgo whole days before now. The float
     * rate is boxed as a Float, matching the float averages the tests expect.
     */
    private void seedRate(String user, float rate, long daysAgo) {
        FirebaseFirestore.getInstance().collection("AGENTS_RATES").add(Map.of("rated_thing_id", "a1",
                "user_id", user, "rate", rate, "date", new Date(System.currentTimeMillis() - daysAgo * DAY)));
    }

    /**
     * Returns the two arguments of onLoadRatesSuccess for a1 and this user: the average, then
     * whether the user may rate.
     */
    private List<Object> rates(String user) {
        new FirebaseAgents().getAgentRates("a1", user, null, views.view(RateAgentResponseMvpView.class));
        assertEquals(List.of("onLoadRatesSuccess"), views.calls());
        return List.of(views.arg(0), views.arg(1));
    }

    @Test
    public void rateAveragesAllRatesAndLetsAUserRateAgainOnlyAfter30Days() {
        seedRate("u1", 4, 29);
        seedRate("u2", 2, 30);
        FirebaseFirestore.getInstance().collection("AGENTS_RATES").add(Map.of("rated_thing_id", "a2",
                "user_id", "u3", "rate", 1f, "date", new Date()));

        // Only a1's rates are averaged: (4 + 2) / 2 = 3, with u3's rate on a2 left out. u1 rated
        // 29 days ago and may not rate again. u2, at exactly 30 days, may. u3 never rated a1 and
        // may.
        assertEquals(List.of(3f, false), rates("u1"));
        assertEquals(List.of(3f, true), rates("u2"));
        assertEquals(List.of(3f, true), rates("u3"));

        RateModel rate = new RateModel();
        rate.setRated_thing_id("a1");
        rate.setUser_id("u3");
        rate.setRate(5);
        rate.setDate(new Date());
        new FirebaseAgents().setAgentRate(rate, null, views.view(RateAgentResponseMvpView.class));
        assertEquals(List.of("onAddRateSuccess"), views.calls());
        // After u3 adds 5, the average is (4 + 2 + 5) / 3 = 11/3. u3 has just rated and may not
        // rate again.
        assertEquals(List.of(11f / 3, false), rates("u3"));
    }
}
