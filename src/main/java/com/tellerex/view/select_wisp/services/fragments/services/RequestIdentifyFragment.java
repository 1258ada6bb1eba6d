/*
 * One page of the services request, asking whether the service is active and what speed is needed.
 * The yes/no answer comes only from a dialog opened by the label or its row, and
 * onClickFromPlusServicesInterface both shows the answer and sets isActiveService. Next checks the
 * speed field and then that flag. It then writes both values into WispConfig.bestNetServicesModel
 * and ServicesDataModel and moves ServicesActivity's pager one page on.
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
import com.tellerex.view.select_wisp.select_wisp_config.WispConfig;
import com.tellerex.view.select_wisp.services.ServicesActivity;
import com.tellerex.view.select_wisp.services.interfaces.OnClickFromPlusServicesInterface;
import com.tellerex.view.select_wisp.services.model.ServicesDataModel;
import com.tellerex.view.select_wisp.services.utils.AndroidDialogTools;

public class RequestIdentifyFragment extends Fragment implements View.OnClickListener, OnClickFromPlusServicesInterface {

    TextView places_service_txt;
    RelativeLayout places_servicereltive;
    String[] subjects = new String[]{"نعم", "لا",};
    EditText required_speed_edt;
    Button btn_next;
    /**
     * Set when a dialog answer arrives and never reset, so after any answer Next treats the
     * service type as chosen.
     */
    private boolean isActiveService = false;

    public RequestIdentifyFragment() {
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
        return inflater.inflate(R.layout.fragment_request_identify_services, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        required_speed_edt = view.findViewById(R.id.required_speed_edt);

        places_service_txt = view.findViewById(R.id.places_service_txt);
        places_servicereltive = view.findViewById(R.id.places_servicereltive);
        btn_next = view.findViewById(R.id.btn_next);

        places_servicereltive.setOnClickListener(this);
        places_service_txt.setOnClickListener(this);
        btn_next.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_next:
                // The checks run in order and stop at the first failure, so an empty speed is
                // reported before a missing answer.
                if (required_speed_edt.getText().toString().isEmpty()) {
                    Toast.makeText(requireActivity(), "رجاء إدخال السرعة المطلوبة", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isActiveService) {
                    Toast.makeText(requireActivity(), "رجاء تحديد نوع الخدمة", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stores the label text, which after a pick is the answer string returned by the
                // dialog.
                WispConfig.bestNetServicesModel.setActive_service(places_service_txt.getText().toString());
                WispConfig.bestNetServicesModel.setRequired_speed(required_speed_edt.getText().toString());
                fillModel();
                // Advances only after both models are written, so the next page sees them filled.
                ServicesActivity.vpPagerForServices.setCurrentItem(ServicesActivity.vpPagerForServices.getCurrentItem() + 1);
                break;
            case R.id.places_service_txt:

                if (getActivity() != null) {
                    // The label and its row open the same dialog with the same callback.
                    AndroidDialogTools.selectYesOrNoOptions(getActivity(), this::onClickFromPlusServicesInterface);
                }
                break;

            case R.id.places_servicereltive:
                if (getActivity() != null) {
                    AndroidDialogTools.selectYesOrNoOptions(getActivity(), this::onClickFromPlusServicesInterface);
                }
                break;


        }
    }

    @Override
    public void onClickFromPlusServicesInterface(String txt) {
        isActiveService = true;
        places_service_txt.setText(txt);
    }

    /**
     * Mirrors the two values into the ServicesDataModel singleton; the speed is kept as typed
     * text, with no number parsing.
     */
    void fillModel(){
        ServicesDataModel.getInstance().setApplyInServices(places_service_txt.getText().toString());
        ServicesDataModel.getInstance().setRequiredSpeed(required_speed_edt.getText().toString());
    }
}
