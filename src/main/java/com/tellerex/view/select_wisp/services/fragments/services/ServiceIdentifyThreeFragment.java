/*
 * Contact page of the services request. It reads phone and email, requires both to be non-empty,
 * then fills the shared WispConfig.bestNetServicesModel and ServicesDataModel and moves
 * ServicesActivity's pager one page on. Along with the contact data it stamps the model with the
 * location from HomeNewFragment's static lat and lng, the address derived from them, and the date
 * from BaseFragment.
 */
package com.tellerex.view.select_wisp.services.fragments.services;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tellerex.R;
import com.tellerex.utilities.base.BaseFragment;
import com.tellerex.view.home.home_new.HomeNewFragment;
import com.tellerex.view.select_wisp.select_wisp_config.WispConfig;
import com.tellerex.view.select_wisp.services.ServicesActivity;
import com.tellerex.view.select_wisp.services.model.ServicesDataModel;

public class ServiceIdentifyThreeFragment extends BaseFragment implements View.OnClickListener{

    EditText phone_number_edt;
    EditText email_edt;
    Button btn_next;

    public ServiceIdentifyThreeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_identify_three_services, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        phone_number_edt = view.findViewById(R.id.phone_number_edt);
        email_edt = view.findViewById(R.id.email_edt);
        btn_next = view.findViewById(R.id.btn_next);

        btn_next.setOnClickListener(this);

    }

    /**
     * Required by BaseFragment; there is nothing to set up because the views are bound in
     * onViewCreated.
     */
    @Override
    public void setup(View view) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_next:

                // The checks stop at the first empty field, so with both empty only the phone
                // message shows. Text of only spaces counts as filled.
                if (phone_number_edt.getText().toString().isEmpty()) {
                    Toast.makeText(requireContext(), "رجاء تحديد رقم الهاتف", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (email_edt.getText().toString().isEmpty()) {
                    Toast.makeText(requireContext(), "رجاء تحديد البريد الإلكتروني", Toast.LENGTH_SHORT).show();
                    return;
                }

                WispConfig.bestNetServicesModel.setEmail_address(email_edt.getText().toString());
                WispConfig.bestNetServicesModel.setPhone_number(phone_number_edt.getText().toString());
                // AnyServicesFragment writes the same location, address and date again on submit,
                // so its later write wins if HomeNewFragment's values change in between.
                WispConfig.bestNetServicesModel.setLat(HomeNewFragment.lat);
                WispConfig.bestNetServicesModel.setLon(HomeNewFragment.lng);
                WispConfig.bestNetServicesModel.setAddress(HomeNewFragment.getCompleteAddressString(requireContext(),
                        HomeNewFragment.lat, HomeNewFragment.lng));
                WispConfig.bestNetServicesModel.setDate(getCurrentDate());
                // fillModel reads the same fields again, so both models receive identical text.
                fillModel();
                ServicesActivity.vpPagerForServices.setCurrentItem(ServicesActivity.vpPagerForServices.getCurrentItem() + 1);
                break;
        }
    }

    void fillModel(){
        ServicesDataModel.getInstance().setMobileNumber(phone_number_edt.getText().toString());
        ServicesDataModel.getInstance().setEmail(email_edt.getText().toString());
    }
}
