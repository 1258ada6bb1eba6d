/*
 * Main screen hosting one fragment at a time, switched from a bottom navigation bar. onCreate
 * stores the saved country code in the static countryCode, requests the "home_ads_1" promotion for
 * the bottom banner, shows the home fragment and opens the popup ads dialog. It also fetches the
 * Firebase instance token. When the token arrives, the code subscribes to the
 * "PublicNotifications" topic and passes the token with the user reference from Prefs to
 * updateToken. Of the callbacks, only onLoadModelSuccess acts; it loads the banner image.
 */
package com.tellerex.view;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.tellerex.R;
import com.tellerex.models.PromotionModel;
import com.tellerex.network.FirebaseOperations;
import com.tellerex.network.FirebaseSmallPromotions;
import com.tellerex.network.interfaces.PromotionsResponseMvpView;
import com.tellerex.network.interfaces.UpdateLoggedDeviceResponseMvpView;
import com.tellerex.utilities.Config;
import com.tellerex.utilities.Prefs;
import com.tellerex.utilities.base.BaseActivity;
import com.tellerex.view.home.PopupAdsDialog;
import com.tellerex.view.home.home_new.HomeNewFragment;
import com.tellerex.view.home.home_new.ProfileNewFragment;
import com.tellerex.view.home.home_new.ShopFragment;
import com.tellerex.view.home.speedtest.SpeedTestSelectCompanyFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

public class HomeActivity extends BaseActivity implements UpdateLoggedDeviceResponseMvpView, PromotionsResponseMvpView {
    /**
     * Config.LIBYA holds only until onCreate replaces it with the stored country code. It is static, so
     * every reader sees the last value set.
     */
    public static String countryCode = Config.LIBYA;
    private ImageView ads_home_bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        // A null tint list makes the bar draw its icons in their own colours instead of tinting
        // them.
        navView.setItemIconTintList(null);
        ads_home_bottom = findViewById(R.id.ads_home_bottom);

        countryCode = new Prefs(this).getMY_COUNTRY_CODE();

        // The result comes back through onLoadModelSuccess, which loads the banner into
        // ads_home_bottom.
        new FirebaseSmallPromotions().getModel(this, "home_ads_1");

        // The home fragment is placed directly at start, because the navigation listener only
        // reacts to item selections.
        replaceFragment(HomeNewFragment.newInstance());

        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // The token request is asynchronous, so this listener may run after onCreate returns. On
        // failure it only logs and skips both the topic subscription and the token update.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.w("FirebaseInstanceId", "getInstanceId failed", task.getException());
                        return;
                    }

                    // Get new Instance ID token
                    String token = task.getResult().getToken();

                    FirebaseMessaging.getInstance().subscribeToTopic("PublicNotifications");
                    Log.w("FirebaseInstanceId", "getInstanceId token" + token);

                    // Inside the lambda, this still refers to the activity, passed as the
                    // UpdateLoggedDeviceResponseMvpView; both of its result callbacks are empty.
                    new FirebaseOperations().updateToken(new Prefs(HomeActivity.this).getMY_REFERENCE(), token, this);
                });

        new PopupAdsDialog(this).show();

    }


    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Each known tab swaps in its fragment through replaceFragment and returns true so the
            // bar marks it selected. Any other id returns false and leaves the selection
            // unchanged.
            switch (item.getItemId()) {
                case R.id.navigation_home:

                    replaceFragment(HomeNewFragment.newInstance());
                    return true;
                case R.id.navigation_shop:
                    replaceFragment(ShopFragment.newInstance());
                    return true;

                case R.id.navigation_speed_test:
                    replaceFragment(SpeedTestSelectCompanyFragment.newInstance());
                    return true;
                case R.id.navigation_profile:
                    replaceFragment(ProfileNewFragment.newInstance());
                    return true;
            }
            return false;
        }
    };

    @Override
    public void onUpdateLoggedDeviceFailed() {

    }

    @Override
    public void onUpdateLoggedDeviceSuccess(String newToken) {


    }

    @Override
    public void onAddPromotionModelFailure() {

    }

    @Override
    public void onAddPromotionModelSuccess(PromotionModel model) {

    }

    @Override
    public void onLoadModelFailure() {

    }

    @Override
    public void onLoadModelSuccess(PromotionModel model) {

        // The placeholder shows while the banner loads, and the error drawable takes its place if
        // the load fails.
        RequestOptions reqOptions = new RequestOptions()
                .placeholder(R.drawable.cover_bk)
                .error(R.drawable.cover_error_bk);


        Glide.with(this).load(model.getUrl())
                .apply(reqOptions)
                .into(ads_home_bottom);
    }

    @Override
    public void onLoadPromotionModelsSuccess(ArrayList<PromotionModel> promotions) {

    }

    @Override
    public void onLoadPromotionModelsFailure() {

    }
}
