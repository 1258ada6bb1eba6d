/*
 * Page of the services request that takes the company name and the service applicant's name. Next
 * requires the company name and then the applicant name. It then writes both into
 * WispConfig.bestNetServicesModel and the ServicesDataModel singleton and moves ServicesActivity's
 * pager forward one page.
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
import androidx.fragment.app.Fragment;

import com.tellerex.R;
import com.tellerex.view.select_wisp.select_wisp_config.WispConfig;
import com.tellerex.view.select_wisp.services.ServicesActivity;
import com.tellerex.view.select_wisp.services.model.ServicesDataModel;

public class ServiceIdentifyTwoFragment extends Fragment implements View.OnClickListener {

    /**
     * Holds the applicant name, which is stored as service_applicant_name in one model and as
     * studentName in the other.
     */
    EditText student_name_edt;
    EditText company_name_edt;
    Button btn_next;

    public ServiceIdentifyTwoFragment() {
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
        return inflater.inflate(R.layout.fragment_service_identify_two_services, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        student_name_edt = view.findViewById(R.id.student_name_edt);
        company_name_edt = view.findViewById(R.id.company_name_edt);
        btn_next = view.findViewById(R.id.btn_next);

        btn_next.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_next:

                // The company is checked first, so with both fields empty only its message shows;
                // text of only spaces passes.
                if (company_name_edt.getText().toString().isEmpty()) {
                    Toast.makeText(requireContext(), "رجاء تحديد إسم الشركة", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (student_name_edt.getText().toString().isEmpty()) {
                    Toast.makeText(requireContext(), "رجاء تحديد إسم طالب الخدمة", Toast.LENGTH_SHORT).show();
                    return;
                }

                WispConfig.bestNetServicesModel.setCompany_name(company_name_edt.getText().toString());
                WispConfig.bestNetServicesModel.setService_applicant_name(student_name_edt.getText().toString());
                fillModel();
                // Navigation comes last, after both models hold the values, so later pages read
                // them filled.
                ServicesActivity.vpPagerForServices.setCurrentItem(ServicesActivity.vpPagerForServices.getCurrentItem() + 1);
                break;
        }
    }

    /**
     * Reads the edit texts again rather than reusing the values above; the result is the same
     * text.
     */
    void fillModel(){
        ServicesDataModel.getInstance().setCompanyName(company_name_edt.getText().toString());
        ServicesDataModel.getInstance().setStudentName(student_name_edt.getText().toString());
    }
}
