/*
 * Gives activities shared helpers: fragment replacement in R.id.container, a loading dialog held
 * by this activity's own BaseHelper, and static location, distance and device-id calls handed
 * straight to BaseHelper.
 */
package com.tellerex.utilities.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.tellerex.R;
import com.tellerex.utilities.CommonUtilities;

import java.util.Date;

public class BaseActivity extends AppCompatActivity {

    private final BaseHelper helper = new BaseHelper();

    /**
     * Shows the fragment in the host's R.id.container (HomeActivity's bottom bar tabs), with no
     * back stack entry.
     */
    public void replaceFragment(Fragment fragment) {
        // With no back stack entry, Back does not bring the replaced fragment back.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    /**
     * The first call's context creates the progress dialog; later calls show that same dialog
     * again.
     */
    public void startLoading(Context context) {
        helper.startLoading(context);
    }

    public void endLoading(Context context) {
        helper.endLoading();
    }

    public Date getCurrentDate() {
        return CommonUtilities.getCurrentDate();
    }

    /**
     * The same device id as BaseFragment.getMacAddr.
     */
    public String getMacAddr() {
        return BaseHelper.getMacAddr(this);
    }

    public void getCurrentLocationHome(Context context, LocationViewModelInterface modelInterface) {
        BaseHelper.getCurrentLocationHome(context, modelInterface);
    }

    public double meterDistanceBetweenPoints(double lat_a, double lng_a, double lat_b, double lng_b) {
        return BaseHelper.meterDistanceBetweenPoints(lat_a, lng_a, lat_b, lng_b);
    }
}
