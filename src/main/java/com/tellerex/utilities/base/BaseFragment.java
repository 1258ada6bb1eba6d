/*
 * Subclasses build their views in setup and get shared tools: navigation into one of two host
 * containers with slide animations and a back stack entry, empty-field checks, toasts, a
 * reverse-geocoded address, and BaseHelper's location, distance, device-id and loading-dialog
 * code. Each fragment owns its own BaseHelper, so its loading dialog is separate from the host
 * activity's dialog. The swap methods depend on the given context being the matching
 * FragmentActivity, since they cast it and use its fragment manager.
 */
package com.tellerex.utilities.base;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.tellerex.R;
import com.tellerex.utilities.CommonUtilities;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class BaseFragment extends Fragment {

    private final BaseHelper helper = new BaseHelper();

    public abstract void setup(View rootView);

    /**
     * context must be the com.tellerex.view.MainActivity host; Back returns to the previous screen.
     */
    public void swapFragmentMain(Context context, Fragment fragment) {
        swapFragment(context, fragment, R.id.main_container);
    }

    /**
     * context must be the HomeActivity host; Back returns to the previous screen.
     */
    public void swapFragmentHome(Context context, Fragment fragment) {
        swapFragment(context, fragment, R.id.container);
    }

    private void swapFragment(Context context, Fragment fragment, int containerId) {
        // The cast throws ClassCastException when the context is not a FragmentActivity.
        FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        // The first pair animates the forward move; the second pair plays when Back pops the
        // entry.
        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right,
                R.anim.enter_from_right, R.anim.exit_to_left);
        transaction.replace(containerId, fragment);
        // The entry is named by the fragment's tag, which is null for a fragment not added yet.
        transaction.addToBackStack(fragment.getTag());
        // commit runs later on the main thread and throws IllegalStateException if the host has
        // already saved its state.
        transaction.commit();
    }

    public void showError(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public void showMsg(View view, String msg) {
        Toast.makeText(view.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Marks every empty field with an error; true when none is empty.
     */
    public boolean validate(EditText... editTexts) {
        // Checks every field rather than stopping at the first empty one, so all empty fields show
        // the error at once.
        boolean valid = true;
        for (EditText editText : editTexts) {
            // The text is trimmed first, so a field holding only spaces counts as empty.
            if (getText(editText).isEmpty()) {
                editText.setError("هذا الحقل مطلوب");
                valid = false;
            }
        }
        return valid;
    }

    public String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public Date getCurrentDate() {
        return CommonUtilities.getCurrentDate();
    }

    /**
     * The Wi-Fi MAC address (wlan0) as AA:BB:..; where none can be read, the device's ANDROID_ID.
     */
    public String getMacAddr() {
        // requireContext throws IllegalStateException when the fragment is not attached.
        return BaseHelper.getMacAddr(requireContext());
    }

    public void getCurrentLocationHome(Context context, LocationViewModelInterface modelInterface) {
        BaseHelper.getCurrentLocationHome(context, modelInterface);
    }

    public double meterDistanceBetweenPoints(double lat_a, double lng_a, double lat_b, double lng_b) {
        return BaseHelper.meterDistanceBetweenPoints(lat_a, lng_a, lat_b, lng_b);
    }

    public void startLoading(Context context) {
        helper.startLoading(context);
    }

    public void endLoading(Context context) {
        helper.endLoading();
    }

    /**
     * The address lines of the place, or "" when none is found.
     */
    public static String getCompleteAddressString(Context context, double latitude, double longitude) {
        String address = "";
        try {
            // getFromLocation is a blocking lookup, so the calling thread waits for it; at most
            // one result is asked for.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address returnedAddress = addresses.get(0);
                StringBuilder lines = new StringBuilder();
                // When the result has no lines the maximum index is -1 and the loop is skipped;
                // two lines at indexes 0 and 1 are joined with newlines and the trailing one is
                // trimmed off.
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    lines.append(returnedAddress.getAddressLine(i)).append("\n");
                }
                address = lines.toString().trim();
            }
        } catch (Exception e) {
            // no geocoder service or network: blank address
        }
        return address;
    }
}
