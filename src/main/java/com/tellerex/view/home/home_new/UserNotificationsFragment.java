/*
 * Shows the user's notifications. Once the view exists, setup starts a load through
 * FirebaseUserNotifications with the last notification date stored in Prefs, passing this fragment
 * as the listener, and shows a loading panel. The load callbacks replace that panel with the list,
 * an empty-state panel or a no-connection panel, and a successful load stores a new last
 * notification date. Buttons go back or swap to the company or technical notification screens,
 * while the single-model add and load callbacks do nothing.
 */
package com.tellerex.view.home.home_new;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.UserNotificationModel;
import com.tellerex.network.FirebaseUserNotifications;
import com.tellerex.network.interfaces.UserNotificationsResponseMvpView;
import com.tellerex.notiifications.CompanyNotifisFragment;
import com.tellerex.notiifications.TechNotifisFragment;
import com.tellerex.utilities.Prefs;
import com.tellerex.utilities.base.BaseFragment;
import com.tellerex.view.adapters.UserNotificationsAdapter;

import java.util.ArrayList;

public class UserNotificationsFragment extends BaseFragment implements View.OnClickListener, UserNotificationsResponseMvpView {

    private Context context;
    private LinearLayout loading;
    private LinearLayout no_internet;
    private LinearLayout no_items;
    /**
     * Kept so onLoadNotificationModelsSuccess can find the RecyclerView later; it is only assigned
     * in setup.
     */
    private View view;

    public UserNotificationsFragment() {
        // Required empty public constructor
    }

    public static UserNotificationsFragment newInstance() {
        return new UserNotificationsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_notifications, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setup runs after inflation, so every findViewById below resolves against the inflated
        // layout.
        setup(view);
    }

    @Override
    public void setup(View view) {
        this.view = view;
        context = getContext();
        loading = view.findViewById(R.id.loading);
        no_internet = view.findViewById(R.id.no_internet);
        no_items = view.findViewById(R.id.no_items);
        Prefs prefs = new Prefs(context);
        // The result comes back through onLoadNotificationModelsSuccess or
        // onLoadNotificationModelsFailure on this fragment.
        new FirebaseUserNotifications().getNotifications(this, prefs.getLAST_NOTIFICATION_DATE());

        // Starting state: only the loading panel is visible until a load callback changes it.
        loading.setVisibility(View.VISIBLE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);

        view.findViewById(R.id.back).setOnClickListener(this);
        view.findViewById(R.id.company_requests).setOnClickListener(this);
        view.findViewById(R.id.technical_requests).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            requireActivity().onBackPressed();
        } else if (v.getId() == R.id.company_requests) {
            // Both notification screens are created with an empty string argument and replace this
            // one through swapFragmentHome.
            swapFragmentHome(context, CompanyNotifisFragment.newInstance(""));
        } else if (v.getId() == R.id.technical_requests) {
            swapFragmentHome(context, TechNotifisFragment.newInstance(""));
        }
    }

    @Override
    public void onAddNotificationModelSuccess(UserNotificationModel model) {

    }

    @Override
    public void onAddNotificationModelFailure() {

    }

    @Override
    public void onLoadNotificationModelsSuccess(ArrayList<UserNotificationModel> models, int last_result) {
        // Hides all three panels first so that, after the branch below, either the list or the
        // empty panel is the only thing shown.
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);

        if (models.isEmpty()) {
            no_items.setVisibility(View.VISIBLE);
        } else {
            // A span count of 1 gives a single column, so each notification takes a full row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
            RecyclerView recyclerView = view.findViewById(R.id.recycler);
            recyclerView.setLayoutManager(gridLayoutManager);
            UserNotificationsAdapter adapter = new UserNotificationsAdapter(context);
            recyclerView.setAdapter(adapter);
            // The list is handed to the adapter after it is attached, so notifyDataSetChanged is
            // what makes the rows appear.
            adapter.models = models;
            adapter.notifyDataSetChanged();
        }

        // Runs on every successful load, including an empty one, but not on failure, so a failed
        // load leaves the stored date unchanged for the next attempt.
        new Prefs(context).setLAST_NOTIFICATION_DATE();
    }

    @Override
    public void onLoadNotificationModelsFailure() {
        loading.setVisibility(View.GONE);
        // Any load failure is shown as the no-internet panel, whatever its cause.
        no_internet.setVisibility(View.VISIBLE);
        no_items.setVisibility(View.GONE);
    }

    @Override
    public void onLoadModelSuccess(UserNotificationModel model) {

    }

    @Override
    public void onLoadModelFailure() {

    }
}
