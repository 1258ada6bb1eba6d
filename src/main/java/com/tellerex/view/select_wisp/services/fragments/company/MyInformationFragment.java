/*
 * First page of the company flow in MainActivity's ViewPager. Next moves the static
 * MainActivity.vpPager forward by one page and writes the three typed texts into the
 * AddDataRequest singleton shared by the flow's pages.
 */
package com.tellerex.view.select_wisp.services.fragments.company;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.tellerex.R;
import com.tellerex.view.select_wisp.services.MainActivity;
import com.tellerex.view.select_wisp.services.model.AddDataRequest;

/**
 * Company name, applicant name and phone number of the company flow; Next stores them in
 * AddDataRequest and moves MainActivity's pager on.
 */
public class MyInformationFragment extends Fragment implements View.OnClickListener {
    /**
     * Package-private and assigned in onViewCreated; fillModel needs them set, so it must not run
     * before the view exists.
     */
    EditText enter_company_name, enter_student_name, enter_phone_number;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_information, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies the slide animation through the host activity each time this fragment's view is
        // created.
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        enter_company_name = view.findViewById(R.id.enter_company_name);
        enter_student_name = view.findViewById(R.id.enter_student_name);
        enter_phone_number = view.findViewById(R.id.enter_phone_number);
        view.findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_next) {
            // The page moves before the model is filled. Both happen in the same click, and
            // fillModel reads this fragment's own fields, so the stored values are the same either
            // way.
            MainActivity.vpPager.setCurrentItem(MainActivity.vpPager.getCurrentItem() + 1);
            fillModel();
        }
    }

    void fillModel() {
        // Values are stored as raw text, neither trimmed nor checked, so empty fields are saved as
        // empty strings. Later edits reach AddDataRequest only on the next Next tap.
        AddDataRequest.getInstance().setCompanyName(enter_company_name.getText().toString());
        AddDataRequest.getInstance().setStudentName(enter_student_name.getText().toString());
        AddDataRequest.getInstance().setMobilePhone(enter_phone_number.getText().toString());
    }
}
