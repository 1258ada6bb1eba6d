/*
 * Collects a required speed, a service type and a moassa type for the request. The service type
 * dialog only updates its label, while the moassa dialog lists the labels in subjects and, on
 * selection, sets that label, advances MainActivity.vpPager and writes speed, service type and
 * moassa type into the shared AddDataRequest instance. Speed and service type must therefore be
 * filled in before the moassa type is picked, since they are read only at that moment.
 */
package com.tellerex.view.select_wisp.services.fragments.company;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tellerex.R;
import com.tellerex.view.select_wisp.services.MainActivity;
import com.tellerex.view.select_wisp.services.interfaces.OnClickItemFromMossaTypeAdapter;
import com.tellerex.view.select_wisp.services.interfaces.VerifyDialogInterface;
import com.tellerex.view.select_wisp.services.model.AddDataRequest;
import com.tellerex.view.select_wisp.services.utils.AndroidDialogTools;

public class RequestInformationFragment extends Fragment implements View.OnClickListener,
        VerifyDialogInterface, OnClickItemFromMossaTypeAdapter {

    EditText enter_speed;

    RelativeLayout service_type_reltive, moassa_type__relative;
    TextView service_type_txt,mosaa_type_txt ;
    /**
     * These labels are passed to the moassa dialog, and the chosen label is stored in the model as
     * it stands.
     */
    String[] subjects=new String[]{"شركه صغيره",
            "شركه متوسطه",
            "شركه كبيره",
            "قطاع حكومي",
            "قطاع نفطي",
            "مؤسسه غير ربحيه",
            "منظمه عالميه"};



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_request_information, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
     enter_speed=view.findViewById(R.id.enter_speed);
        service_type_reltive = view.findViewById(R.id.service_type_reltive);
        moassa_type__relative = view.findViewById(R.id.moassa_type__relative);
        service_type_txt = view.findViewById(R.id.service_type_txt);
        mosaa_type_txt = view.findViewById(R.id.mosaa_type_txt);
        service_type_reltive.setOnClickListener(this);
        moassa_type__relative.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.service_type_reltive) {
            if (getActivity() != null) {
                // This fragment's onClickFromSericeTypeInterface is passed as the dialog's
                // selection callback.
                AndroidDialogTools.selectServiceTypeOptions(getActivity(), this::onClickFromSericeTypeInterface);
            }
        } else if (id == R.id.moassa_type__relative) {
            if (getActivity() != null) {
                // This fragment itself is the listener, so the selection arrives in
                // onClickItemFromMossaType.
                AndroidDialogTools.selectMossaTypeOptions(getActivity(), subjects, this);
            }
        }
    }

    @Override
    public void onClickFromSericeTypeInterface(String serviceName) {
        // Only the label changes; the model is written later, when a moassa type is picked.
        service_type_txt.setText(serviceName);
    }

    @Override
    public void onClickItemFromMossaType(String mossaTypeName) {
        mosaa_type_txt.setText(mossaTypeName);
        // Expects MainActivity.vpPager to be set; there is no fallback to another pager on this
        // page.
        MainActivity.vpPager.setCurrentItem(MainActivity.vpPager.getCurrentItem() + 1);
        // The label is set first so fillModel writes the newly chosen moassa type rather than the
        // previous one.
        fillModel();
    }
    /**
     * Reads the three views as they are now; an empty speed field is stored as an empty string.
     */
    void fillModel() {
        AddDataRequest.getInstance().setRequiredSpeed(enter_speed.getText().toString());
        AddDataRequest.getInstance().setServiceType(service_type_txt.getText().toString());
        AddDataRequest.getInstance().setMoassaType(mosaa_type_txt.getText().toString());

    }
}
