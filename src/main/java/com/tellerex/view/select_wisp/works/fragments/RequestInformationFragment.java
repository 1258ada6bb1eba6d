/*
 * Collects the needed network speed, a service type and an institution type, then moves the pager
 * one page on. The two types are chosen in dialogs from AndroidDialogTools. Each callback shows
 * the choice, sets its flag and writes it into WispConfig.bestNetWorksModel. The institution pick
 * also runs fillModel, which copies all three values from the screen into both
 * WispConfig.bestNetWorksModel and the AddDataRequest object. Next checks speed, service and
 * institution in that order, then copies again and advances.
 */
package com.tellerex.view.select_wisp.works.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.tellerex.R;
import com.tellerex.view.select_wisp.select_wisp_config.WispConfig;
import com.tellerex.view.select_wisp.works.WorksActivity;
import com.tellerex.view.select_wisp.works.interfaces.OnClickItemFromMossaTypeAdapter;
import com.tellerex.view.select_wisp.works.interfaces.VerifyDialogInterface;
import com.tellerex.view.select_wisp.works.model.AddDataRequest;
import com.tellerex.view.select_wisp.works.utils.AndroidDialogTools;

public class RequestInformationFragment extends Fragment implements View.OnClickListener, VerifyDialogInterface, OnClickItemFromMossaTypeAdapter {
    EditText enter_speed;
    RelativeLayout service_type_reltive, moassa_type__relative;
    TextView service_type_txt, mosaa_type_txt;
    /**
     * Both flags start false and are set only by the dialog callbacks, so a typed speed alone
     * cannot pass Next.
     */
    private boolean isServiceTypeSelected = false;
    private boolean isInstitutionTypeSelected = false;

    public RequestInformationFragment() {
        // Required empty public constructor
    }
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_request_information, container, false);
    }
    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        enter_speed = view.findViewById(R.id.enter_speed);
        service_type_reltive = view.findViewById(R.id.service_type_reltive);
        moassa_type__relative = view.findViewById(R.id.moassa_type__relative);
        service_type_txt = view.findViewById(R.id.service_type_txt);
        mosaa_type_txt = view.findViewById(R.id.mosaa_type_txt);

        service_type_reltive.setOnClickListener(this);
        moassa_type__relative.setOnClickListener(this);
        view.findViewById(R.id.next).setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.service_type_reltive:
                // The method reference passes onClickFromSericeTypeInterface as the callback, so
                // the chosen service name comes back to this fragment.
                if (getActivity() != null) {
                    AndroidDialogTools.selectServiceTypeOptions(getActivity(), this::onClickFromSericeTypeInterface);
                }
                break;
            case R.id.moassa_type__relative:
                if (getActivity() != null) {
                    // Passes the seven institution labels in subjects and this fragment as the
                    // item listener.
                    AndroidDialogTools.selectMossaTypeOptions(getActivity(), subjects, this);
                }
                break;
            case R.id.next:
                // Only the first missing item gets a toast. return leaves the page without the
                // copy that Next would make.
                if (enter_speed.getText().toString().isEmpty()) {
                    Toast.makeText(getContext(), "رجاء إدخال السرعة المطلوبة", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if (!isServiceTypeSelected) {
                    Toast.makeText(getContext(), "رجاء إختيار الخدمة", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if (!isInstitutionTypeSelected) {
                    Toast.makeText(getContext(), "رجاء إختيار نوع المؤسسة", Toast.LENGTH_SHORT).show();
                    return;
                }
                else {
                    // fillModel runs again here because on the institution pick it may have read an
                    // older speed or service type.
                    fillModel();
                    WorksActivity.vpPager.setCurrentItem(WorksActivity.vpPager.getCurrentItem() + 1);
                }
                break;
        }
    }
    /**
     * Although it is declared after onClick, this is a field initializer, so it is set when the
     * fragment is constructed, before any click can read it.
     */
    String[] subjects = new String[]{"شركه صغيره", "شركه متوسطه", "شركه كبيره"
            , "قطاع حكومي", "قطاع نفطي", "مؤسسه غير ربحيه", "منظمه عالميه"};
    @Override
    public void onClickFromSericeTypeInterface(String serviceName) {
        service_type_txt.setText(serviceName);
        isServiceTypeSelected = true;
        // Written directly here. fillModel later writes the same text again from service_type_txt.
        WispConfig.bestNetWorksModel.setService_type(serviceName);
    }
    @Override
    public void onClickItemFromMossaType(String institutionType) {
        isInstitutionTypeSelected = true;
        mosaa_type_txt.setText(institutionType);
        WispConfig.bestNetWorksModel.setInstitution_type(institutionType);
        // Copies the speed and both types at once. A speed typed after this pick is caught by the
        // copy on Next.
        fillModel();
    }
    /**
     * Every value is read from the on-screen fields, not from the callbacks' arguments, so both
     * models get the same three strings.
     */
    void fillModel() {
        WispConfig.bestNetWorksModel.setNeeded_network_speed(enter_speed.getText().toString());
        WispConfig.bestNetWorksModel.setService_type(service_type_txt.getText().toString());
        WispConfig.bestNetWorksModel.setInstitution_type(mosaa_type_txt.getText().toString());
        AddDataRequest.getInstance().setRequiredSpeed(enter_speed.getText().toString());
        AddDataRequest.getInstance().setServiceType(service_type_txt.getText().toString());
        AddDataRequest.getInstance().setMoassaType(mosaa_type_txt.getText().toString());
    }
}
