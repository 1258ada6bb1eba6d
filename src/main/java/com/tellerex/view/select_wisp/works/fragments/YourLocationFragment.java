/*
 * Collects the user's city, area and device location, then submits the shared
 * WispConfig.bestNetWorksModel through FirebaseBestNetWorks when Next is pressed. The city comes
 * from a SelectCityDialog that calls onCitySelected, which stores the CityModel, copies its id and
 * name into the shared model and shows the name. The area is typed into an edit field. Latitude
 * and longitude come from the fused location client's last known fix, requested each time the view
 * is created. Only after the remote add reports success does the page advance and fillModel copy
 * the shown city and area into the AddDataRequest singleton.
 */
package com.tellerex.view.select_wisp.works.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tellerex.R;
import com.tellerex.models.CityModel;
import com.tellerex.network.FirebaseBestNetWorks;
import com.tellerex.network.interfaces.BestNetWorksMvpView;
import com.tellerex.network.interfaces.CitySelectedView;
import com.tellerex.utilities.base.BaseFragment;
import com.tellerex.view.dialog.SelectCityDialog;
import com.tellerex.view.select_wisp.select_wisp_config.WispConfig;
import com.tellerex.view.select_wisp.works.BestNetWorksModel;
import com.tellerex.view.select_wisp.works.WorksActivity;
import com.tellerex.view.select_wisp.works.interfaces.OnClickCityInterface;
import com.tellerex.view.select_wisp.works.model.AddDataRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;

import java.util.ArrayList;

public class YourLocationFragment extends BaseFragment implements
        View.OnClickListener, OnClickCityInterface, CitySelectedView {
    private TextView places_number_txt;
    private RelativeLayout city_reltive;
    private EditText enter_region_txt;

    private Button btn_next;
    String[] subjects = {"طرابلس", "بني غازي", "البيضاء"};
    /**
     * Both start at 0.0 and keep that value unless a non-null last location arrives, so a submit
     * before that, or with no stored fix, sends 0.0 for both.
     */
    private Double lat = 0.0, lng = 0.0;
    /**
     * Set only by onCitySelected; while it is null, onClick refuses to submit.
     */
    private CityModel cityModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_your_location, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        btn_next = view.findViewById(R.id.btn_next);
        enter_region_txt = view.findViewById(R.id.enter_region_txt);
        places_number_txt = view.findViewById(R.id.places_number_txt);
        city_reltive = view.findViewById(R.id.city_reltive);
        btn_next.setOnClickListener(this);
        city_reltive.setOnClickListener(this);
        places_number_txt.setOnClickListener(this);
        // Fetches the location asynchronously; the result fills lat and lng later, not before this
        // method returns.
        getLastSavedLocation(requireActivity());

    }

    @Override
    public void setup(View view) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.city_reltive:
                SelectCityDialog selectCityDialog = new SelectCityDialog(getContext(), this);
                selectCityDialog.show();
                break;


            case R.id.btn_next:

                // Checks run in order, city first and then area; the first failure shows a toast
                // and returns before anything is written or sent.
                if (cityModel == null) {
                    Toast.makeText(getContext(), "رجاء إختيار المدينة أولا", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only an empty string is rejected; text made of spaces passes and is stored as
                // the area.
                if (enter_region_txt.getText().toString().isEmpty()) {
                    Toast.makeText(getContext(), "رجاء إدخال المنطقة", Toast.LENGTH_SHORT).show();
                    return;
                }
                // These setters fill the shared model just before it is sent; the address is set
                // to an empty string on every submit, and the date is taken at press time.
                WispConfig.bestNetWorksModel.setArea(enter_region_txt.getText().toString());
                WispConfig.bestNetWorksModel.setLat(lat);
                WispConfig.bestNetWorksModel.setLon(lng);
                WispConfig.bestNetWorksModel.setAddress("");
                WispConfig.bestNetWorksModel.setDate(getCurrentDate());

                // Each press that passes the checks starts a new add request; only the two add
                // callbacks below do anything.
                new FirebaseBestNetWorks().addModel(WispConfig.bestNetWorksModel, new BestNetWorksMvpView() {
                    @Override
                    public void onLoadBestNestHomeModelSuccess(BestNetWorksModel bestNetHomeModel) {

                    }

                    @Override
                    public void onLoadBestNestHomeModelFailure() {

                    }

                    @Override
                    public void onLoadBestNestHomeModelsSuccess(ArrayList<BestNetWorksModel> bestNetWorksModels) {

                    }

                    @Override
                    public void onLoadBestNestHomeModelsFailure() {

                    }

                    @Override
                    public void onAddBestNestHomeModelSuccess(BestNetWorksModel bestNetHomeModel) {
                        // Paging and fillModel run only after the add succeeds. On failure the
                        // user stays on this page and can press Next again, which sends the model
                        // again. A page that has left its screen meanwhile does neither.
                        if (getActivity() == null) return;
                        Toast.makeText(requireContext(), "تم إرسال طلبك بنجاح", Toast.LENGTH_SHORT).show();
                        WorksActivity.vpPager.setCurrentItem(WorksActivity.vpPager.getCurrentItem() + 1);
                        fillModel();

                    }

                    @Override
                    public void onAddBestNestHomeModelFailure() {
                        if (getActivity() == null) return;
                        Toast.makeText(requireActivity(), "رجاء فحص إتصال الأنترنت", Toast.LENGTH_SHORT).show();
                    }
                });


                break;
        }
    }

    /**
     * Reads the city from the text view rather than from cityModel, so it stores whatever name the
     * view currently shows, then logs the whole singleton as JSON.
     */
    void fillModel() {
        AddDataRequest.getInstance().setCity(places_number_txt.getText().toString());
        AddDataRequest.getInstance().setRegion(enter_region_txt.getText().toString());
        Log.e("MyRequest >>", "" + new Gson().toJson(AddDataRequest.getInstance()));
    }

    /**
     * Sets the same text as onCitySelected but leaves cityModel and the shared model untouched, so
     * the Next checks still need onCitySelected to have run.
     */
    @Override
    public void onClickCityInterface(String selectedOption) {
        places_number_txt.setText(selectedOption);

    }

    /**
     * Called by SelectCityDialog; a later selection overwrites the earlier id, name and stored
     * CityModel.
     */
    @Override
    public void onCitySelected(CityModel cityModel) {
        this.cityModel = cityModel;
        WispConfig.bestNetWorksModel.setCity_id(cityModel.getId());
        WispConfig.bestNetWorksModel.setCity_name(cityModel.getName());
        places_number_txt.setText(cityModel.getName() + "");
    }

    @SuppressLint("MissingPermission")
    private void getLastSavedLocation(Activity activity) {
        // The success listener is scoped to the given activity, so it is dropped if that activity
        // stops before the result comes; lat and lng then keep their previous values.
        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext());
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(activity, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // Got last known location. In some rare situations this can be null.
                        if (location != null) {
                            lat = location.getLatitude();
                            lng = location.getLongitude();
                        }
                    }
                });
    }
}
