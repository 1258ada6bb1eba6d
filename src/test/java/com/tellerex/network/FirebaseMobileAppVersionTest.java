/*
 * Checks FirebaseMobileAppVersion.getVERSION_NUMBER against the single MobileAppVersion document,
 * which publish overwrites with a release code and a test version code. check runs the lookup,
 * requires exactly one callback and returns its name.
 */
package com.tellerex.network;

import com.google.firebase.firestore.FirebaseFirestore;
import com.tellerex.network.interfaces.VersionNumberMvpView;
import com.tellerex.testing.TestStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMobileAppVersionTest {

    private final TestStore views = new TestStore();

    @Before
    public void setUp() {
        TestStore.reset();
    }

    private String check() {
        new FirebaseMobileAppVersion().getVERSION_NUMBER(views.view(VersionNumberMvpView.class));
        List<String> calls = views.calls();
        assertEquals(1, calls.size());
        return calls.get(0);
    }

    private void publish(String release, String test) {
        FirebaseFirestore.getInstance().collection("MobileAppVersion").document("MobileAppVersion")
                .set(Map.of("version_code_android", release, "test_version_code_android", test));
    }

    @Test
    public void versionCheckAcceptsThisVersionAsReleaseOrTestAndRejectsOthers() {
        // With no document yet, the check fails. Each of the next two documents carries the app's
        // version in one of its two fields, so both succeed. 4 in both fields matches neither,
        // which gives the wrong-data callback.
        assertEquals("onLoadVersionModelFailure", check());
        publish("3", "2");
        assertEquals("onLoadVersionModelSuccess", check());
        publish("2", "3");
        assertEquals("onLoadVersionModelSuccess", check());
        publish("4", "4");
        assertEquals("onLoadVersionModelWrongData", check());
    }
}
