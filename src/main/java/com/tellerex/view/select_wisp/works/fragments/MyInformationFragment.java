/*
 * Collects the company name, the applicant name and a phone number, and on Next moves the pager
 * one page on once all three are filled. The values go to two places: the static
 * WispConfig.bestNetWorksModel, written in onClick, and the object from
 * AddDataRequest.getInstance(), written by fillMode. Both read the same EditText fields at the
 * moment Next is pressed.
 */
package com.tellerex.view.select_wisp.works.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.tellerex.R;
import com.tellerex.view.select_wisp.select_wisp_config.WispConfig;
import com.tellerex.view.select_wisp.works.WorksActivity;
import com.tellerex.view.select_wisp.works.model.AddDataRequest;

public class MyInformationFragment extends Fragment implements View.OnClickListener {
    EditText enter_company_name, enter_student_name,   enter_phone_number;
    Button btn_next;


        public MyInformationFragment() {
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
            return inflater.inflate(R.layout.fragment_my_information, container, false);
        }
        @Override
        public void onViewCreated( View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            // The three inputs are kept as fields so onClick and fillMode can read them when Next
            // is pressed.
            enter_company_name=view.findViewById(R.id.enter_company_name);
            enter_student_name=view.findViewById(R.id.enter_student_name);
            enter_phone_number=view.findViewById(R.id.enter_phone_number);

            btn_next=view.findViewById(R.id.btn_next);


            btn_next.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_next:
                    // Fields are checked in screen order and only the first empty one gets a
                    // toast. return ends the click before any model is touched. A value of only
                    // spaces counts as filled, since isEmpty checks only for length zero.
                    if (enter_company_name.getText().toString().isEmpty()) {
                        Toast.makeText(getContext(), "رجاء إدخال إسم الشركة", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    else if (enter_student_name.getText().toString().isEmpty()) {
                        Toast.makeText(getContext(), "رجاء إدخال إسم طالب الخدمة", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    else if (enter_phone_number.getText().toString().isEmpty()) {
                        Toast.makeText(getContext(), "رجاء إدخال رقم الهاتف", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    else {
                        WispConfig.bestNetWorksModel.setCompany_name(enter_company_name.getText().toString());
                        WispConfig.bestNetWorksModel.setService_applicant_name(enter_student_name.getText().toString());
                        WispConfig.bestNetWorksModel.setPhone_number(enter_phone_number.getText().toString());
                        // fillMode runs after the pager moves and reads the same three fields as
                        // the lines above.
                        WorksActivity.vpPager.setCurrentItem(WorksActivity.vpPager.getCurrentItem() + 1);
                        fillMode();
                    }
                    break;
            }
        }

        /**
         * Copies the three field values into the AddDataRequest object. It has no checks of its
         * own and relies on onClick having validated them first.
         */
        void fillMode() {
            AddDataRequest.getInstance().setCompanyName(enter_company_name.getText().toString());
            AddDataRequest.getInstance().setStudentName(enter_student_name.getText().toString());
            AddDataRequest.getInstance().setMobilePhone(enter_phone_number.getText().toString());

        }
    }
