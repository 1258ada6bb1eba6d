/*
 * Starts HomeActivity through the shared account helpers and checks the shell around its
 * fragments: which fragment each bottom-bar item puts in the container, the bottom promotion
 * banner, the popup dialog chosen by country and its video player, and the push token saved for
 * the user. Store documents are put before startHome, because the screen reads them as it starts.
 */
package com.tellerex.view;

import static com.tellerex.testing.TestStore.put;
import static com.tellerex.view.main.AccountTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.tellerex.R;
import com.tellerex.testing.TestServer;
import com.tellerex.view.home.PopupAdsDialog;
import com.tellerex.view.home.home_new.HomeNewFragment;
import com.tellerex.view.home.home_new.ProfileNewFragment;
import com.tellerex.view.home.home_new.ShopFragment;
import com.tellerex.view.home.speedtest.SpeedTestSelectCompanyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;


/** HomeActivity as a signed-in user reaches it from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

    private static final String IMAGE = "http://localhost:18080/shop/imageservices/getimage?name=a.png";

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so that every test begins from the state freshStart sets up.
        freshStart();
    }


    @Test
    public void eachTabOpensItsScreen() {
        HomeActivity home = startHome();
        BottomNavigationView nav = home.findViewById(R.id.nav_view);
        assertTrue(shown(home, R.id.container) instanceof HomeNewFragment);
        nav.setSelectedItemId(R.id.navigation_shop);
        assertTrue(shown(home, R.id.container) instanceof ShopFragment);
        nav.setSelectedItemId(R.id.navigation_speed_test);
        assertTrue(shown(home, R.id.container) instanceof SpeedTestSelectCompanyFragment);
        nav.setSelectedItemId(R.id.navigation_profile);
        assertTrue(shown(home, R.id.container) instanceof ProfileNewFragment);
        // Each selection is checked right after it is made, and the last step goes back to the
        // home item, so returning to the first screen is covered too.
        nav.setSelectedItemId(R.id.navigation_home);
        assertTrue(shown(home, R.id.container) instanceof HomeNewFragment);
    }

    @Test
    public void bottomBannerLoadsItsPromotion() throws Exception {
        // One SMALL_PROMOTIONS document, keyed home_ads_1 and tagged 218; if no bitmap of the
        // banner's width appears, TestServer.await fails after ten seconds.
        put("SMALL_PROMOTIONS", "p1", "id", "home_ads_1", "url", IMAGE, "country_code", "218");
        HomeActivity home = startHome();
        ImageView banner = home.findViewById(R.id.ads_home_bottom);
        // Glide fits the loaded picture to the banner; the 64 px placeholder and error images stay as they are
        TestServer.await(() -> banner.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth() == banner.getWidth());
    }

    @Test
    public void popupShowsAnImageOrAVideoOfTheUsersCountry() {
        // The two documents differ in type (0 image, 1 video) and in country; the popup tagged 218
        // is the one expected, so the photo view must be visible.
        put("POPUPS", "a1", "type", 0, "url", IMAGE, "country_code", "218");
        put("POPUPS", "a2", "type", 1, "url", "dQw4w9WgXcQ", "country_code", "20");
        startHome();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof PopupAdsDialog && popup.isShowing());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.photo).getVisibility());

        // Writing the same ids again replaces both documents with their country codes swapped, so
        // the second start must pick the video and hide the photo.
        put("POPUPS", "a1", "type", 0, "url", IMAGE, "country_code", "20");
        put("POPUPS", "a2", "type", 1, "url", "dQw4w9WgXcQ", "country_code", "218");
        startHome();
        popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.youtube_player_view).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.photo).getVisibility());
        // the player loads once the network is up
        ConnectivityManager connectivity = context().getSystemService(ConnectivityManager.class);
        // Every registered network callback is told that a network is available, then the looper
        // is idled so the player can react.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        idle();
        WebView player = findWebView(popup.findViewById(R.id.youtube_player_view));
        assertTrue(shadowOf(player).getLastLoadDataWithBaseURL().data.contains("\"controls\":0"));
    }

    /**
     * Searches the view tree depth first for the first WebView; the ViewGroup check in the loop
     * makes a leaf view return null at once.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void noPopupLeavesNoDialogAndPushTokenLandsInUsers() {
        startHome();
        // No POPUPS documents are put, so the latest dialog must not be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The token handed out by the Firebase instance-id service must equal the accessToken
        // field that read returns from user u1's document.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertEquals(token, read("USERS", "u1").getString("accessToken"));
    }
}
