/*
 * Page of the services request that takes a city and a section name. The city can come from either
 * of two sources. The row opens SelectCityDialog, whose onCitySelected sets cityModel and the city
 * id and name in WispConfig.bestNetServicesModel. The label opens a fixed list whose callback only
 * changes the label and clears the id. Next requires cityModel and a section name, then stores the
 * label text as the city name in both models and moves ServicesActivity's pager on.
 */
package com.tellerex.view.select_wisp.services.fragments.services;

import android.os.Bundle;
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
import androidx.fragment.app.Fragment;

import com.tellerex.R;
import com.tellerex.models.CityModel;
import com.tellerex.network.interfaces.CitySelectedView;
import com.tellerex.view.dialog.SelectCityDialog;
import com.tellerex.view.select_wisp.select_wisp_config.WispConfig;
import com.tellerex.view.select_wisp.services.ServicesActivity;
import com.tellerex.view.select_wisp.services.interfaces.OnClickCityInterface;
import com.tellerex.view.select_wisp.services.model.ServicesDataModel;
import com.tellerex.view.select_wisp.services.utils.AndroidDialogTools;

public class ServicePlaceFragment extends Fragment implements View.OnClickListener, OnClickCityInterface, CitySelectedView {

    Button btn_next;
    EditText moqasem_name_edt;
    TextView places_service_txt;
    RelativeLayout places_servicereltive;

    /**
     * Fixed city names for the label's pick list; these carry no id.
     */
    String[] subjects = new String[]{"طرابلس", "بني غازي", "البيضاء",};
    /**
     * Non-null only after a SelectCityDialog pick; Next uses it as the sign that a city was
     * chosen.
     */
    private CityModel cityModel;

    public ServicePlaceFragment() {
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
        return inflater.inflate(R.layout.fragment_service_place_services, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        moqasem_name_edt = view.findViewById(R.id.moqasem_name_edt);
        places_servicereltive = view.findViewById(R.id.places_servicereltive);
        places_service_txt = view.findViewById(R.id.places_service_txt);
        btn_next = view.findViewById(R.id.btn_next);

        places_service_txt.setOnClickListener(this);
        places_servicereltive.setOnClickListener(this);
        btn_next.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_next:

                // Only a dialog pick sets cityModel, so a pick from the fixed list alone still
                // fails this check.
                if (cityModel == null) {
                    Toast.makeText(requireContext(), "رجاء إختيار المدينة أولا", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (moqasem_name_edt.getText().toString().isEmpty()) {
                    Toast.makeText(requireContext(), "رجاء تحديد القسم أولا", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Overwrites the name set in onCitySelected with the label text. If a fixed-list
                // pick follows a dialog pick, the list name is what gets stored, with city_id
                // null.
                WispConfig.bestNetServicesModel.setCity_name(places_service_txt.getText().toString());
                fillModel();
                ServicesActivity.vpPagerForServices.setCurrentItem(ServicesActivity.vpPagerForServices.getCurrentItem() + 1);


                break;
            case R.id.places_service_txt:

                if (getActivity() != null) {
                    // This path changes the label and clears city_id. It does not set cityModel or
                    // city_name.
                    AndroidDialogTools.selectCityOptions(getActivity(), subjects, ServicePlaceFragment.this::onClickCityInterface);
                }
                break;

            case R.id.places_servicereltive:
                if (getActivity() != null) {
                    // Passes this fragment as the CitySelectedView that receives the choice.
                    SelectCityDialog dialog = new SelectCityDialog(getContext(),this);
                    dialog.show();
                }
                break;


        }
    }

    @Override
    public void onClickCityInterface(String txt) {
        places_service_txt.setText(txt);
        // A city of the fixed list has no id, so an id picked before in the dialog no longer
        // belongs to the label that Next stores as the city name.
        WispConfig.bestNetServicesModel.setCity_id(null);
    }

    void fillModel(){
        // Stores the label text, the same value just written as city_name.
        ServicesDataModel.getInstance().setCity(places_service_txt.getText().toString());
        ServicesDataModel.getInstance().setMoqasemName(moqasem_name_edt.getText().toString());
    }

    @Override
    public void onCitySelected(CityModel model) {
        cityModel=model;
        // The id and name go into the shared model as soon as the dialog returns, before Next is
        // pressed.
        WispConfig.bestNetServicesModel.setCity_id(model.getId());
        WispConfig.bestNetServicesModel.setCity_name(model.getName());
        // Appending an empty string makes a null name show as the text null rather than failing.
        places_service_txt.setText(model.getName() + "");
    }
}
