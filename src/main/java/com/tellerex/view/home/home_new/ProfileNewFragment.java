/*
 * Shows the signed-in user's profile screen. After the layout is inflated, setup attaches this
 * fragment as the click listener for eight rows and asks FirebaseOperations for the user record
 * keyed by the reference stored in Prefs; the reply fills the name label. onClick routes each row
 * by its view id to one of these: a dialog, an activity, a fragment swap inside the home screen,
 * the store listing, or logout. The context field is set only in setup and is read by onClick, so
 * clicks rely on setup having run first.
 */
package com.tellerex.view.home.home_new;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellerex.R;
import com.tellerex.models.UserModel;
import com.tellerex.network.FirebaseOperations;
import com.tellerex.network.interfaces.LoadUserModelResponseMvpView;
import com.tellerex.utilities.Prefs;
import com.tellerex.utilities.base.BaseFragment;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.dialog.ChangePasswordDialog;
import com.tellerex.view.home.ContactUsFragment;
import com.tellerex.view.home.PointsFragment;
import com.tellerex.view.select_wisp.EditPresentationInfoActivity;

public class ProfileNewFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in setup from requireContext and used by onClick to open activities and the dialog; it
     * stays null until setup runs.
     */
    private Context context;
    private View view;

    public static ProfileNewFragment newInstance() {
        return new ProfileNewFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_profile_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setup(view);
    }

    @Override
    public void setup(View view) {
        this.view = view;
        // requireContext throws if the fragment is not attached, so setup must run while attached,
        // as it does from onViewCreated.
        context = requireContext();
        view.findViewById(R.id.orders_layout).setOnClickListener(this);
        view.findViewById(R.id.orders_cards_layout).setOnClickListener(this);
        view.findViewById(R.id.contact_us_layout).setOnClickListener(this);
        view.findViewById(R.id.open_google_play).setOnClickListener(this);
        view.findViewById(R.id.logout).setOnClickListener(this);
        view.findViewById(R.id.edit_data).setOnClickListener(this);
        view.findViewById(R.id.change_password).setOnClickListener(this);
        view.findViewById(R.id.points_layout).setOnClickListener(this);
        // Only the success callback acts. A wrong-data or failed result leaves the name label as
        // inflated. The label is looked up in the view passed to setup.
        new FirebaseOperations().getUserModel(new LoadUserModelResponseMvpView() {
                                                  @Override
                                                  public void onLoadUserModelSuccess(UserModel userModel) {
                                                      ((TextView) view.findViewById(R.id.name)).setText(userModel.getFirst_name() + " " + userModel.getLast_name());
                                                  }

                                                  @Override
                                                  public void onLoadUserModelDataWrong() {

                                                  }

                                                  @Override
                                                  public void onLoadUserModelFailure() {

                                                  }
                                              }
                , new Prefs(getContext()).getMY_REFERENCE());

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.change_password) {
            ChangePasswordDialog changePasswordDialog = new ChangePasswordDialog(context);
            changePasswordDialog.show();
        } else if (view.getId() == R.id.orders_layout) {
            context.startActivity(new Intent(context, ShopOrdersActivity.class));
        } else if (view.getId() == R.id.orders_cards_layout) {
            context.startActivity(new Intent(context, ShopOrdersCardsActivity.class));
        } else if (view.getId() == R.id.contact_us_layout) {
            swapFragmentHome(context, ContactUsFragment.newInstance());
        } else if (view.getId() == R.id.logout) {
            // Clears every stored preference, including the reference used above to load the user.
            // It then casts the context to HomeActivity and finishes it, so the fragment must be
            // hosted by that activity or the cast throws.
            new Prefs(requireContext()).removeAll();
            ((HomeActivity) requireContext()).finish();
        } else if (view.getId() == R.id.open_google_play) {
            final String appPackageName = context.getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        } else if (view.getId() == R.id.edit_data) {
            context.startActivity(new Intent(context, EditPresentationInfoActivity.class));
        } else if (view.getId() == R.id.points_layout) {
            swapFragmentHome(context, PointsFragment.newInstance());
        }

    }
}
