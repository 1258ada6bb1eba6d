/*
 * Shows the final confirmation page and, when its Next button is tapped, starts HomeActivity as
 * the root of a new task. The fragment is its own click listener, so the layout only needs a view
 * with the id btn_next.
 */
package com.tellerex.view.select_wisp.services.fragments.services;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tellerex.R;
import com.tellerex.view.HomeActivity;

/**
 * Last page of the services flow: the request was sent; Next returns to Home.
 */
public class SuccessfulyFragment extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_successfuly, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_next) {
            Intent intent = new Intent(requireActivity(), HomeActivity.class);
            // NEW_TASK with CLEAR_TASK removes every activity of the current task, so Back from
            // Home cannot return to this flow.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}
