/*
 * Ends the flow with an ad and a button to the home screen. When its view is made it asks
 * FirebasePopups for the popup list and passes itself as the callback. onLoadPopupModelsSuccess
 * then picks one entry at random and, if its type is 0, loads that entry's URL into the ad image
 * with Glide. The Next button starts HomeActivity as a new task. The view and context must be
 * stored before the request is sent, because the success callback reads both.
 */
package com.tellerex.view.select_wisp.works.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.tellerex.R;
import com.tellerex.models.PopupsModel;
import com.tellerex.network.FirebasePopups;
import com.tellerex.network.interfaces.PopupsResponseMvpView;
import com.tellerex.view.HomeActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Random;

public class AdsFinalFragment extends Fragment implements View.OnClickListener , PopupsResponseMvpView {
    /**
     * Root view saved in onViewCreated so the popup callback can find the ad image after the
     * request returns.
     */
    private View view;
    private Button btn_next;
    private Context context;

    public AdsFinalFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
        }
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_final, container, false);
    }
    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);


        btn_next = view.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        // Kept for Glide in the popup callback, which runs after this method has returned.
        context = requireActivity();
        this.view = view;
        new FirebasePopups().getPopups(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                Intent intent = new Intent(requireActivity(), HomeActivity.class);
                // CLEAR_TASK together with NEW_TASK removes the activities of the current task, so
                // Back from HomeActivity does not lead back into these pages.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onLoadPopupModelsFailure() {

    }

    @Override
    public void onLoadPopupModelsSuccess(ArrayList<PopupsModel> modelsArrayList) {
        // An empty list shows nothing. nextInt(0) would throw. A page that has left its screen
        // before the list arrived shows nothing either.
        if(modelsArrayList.size() != 0 && getActivity() != null)
        {
            //get random index from list
            int range = (modelsArrayList.size() - 1 - 0) + 1;
            // range equals the list size, so nextInt gives a value from 0 to size-1. With 3 models
            // the index is 0, 1 or 2.
            int randomIndex = new Random().nextInt(range) + 0;

            //display click advertising
            ImageView img = view.findViewById(R.id.ads_img);
            // The same randomIndex is used for the type check and for the URL, so the image comes
            // from the entry that was checked.
            if(modelsArrayList.get(randomIndex).getType() == 0)
            {
                img.setVisibility(View.VISIBLE);
                // Glide shows cover_bk while the image loads and cover_error_bk if loading fails.
                RequestOptions options = new RequestOptions().placeholder(R.drawable.cover_bk).error(R.drawable.cover_error_bk);
                Glide.with(context).load(modelsArrayList.get(randomIndex).getUrl()).apply(options).into(img);
            }
            if(modelsArrayList.get(randomIndex).getType() == 1)
            {

            }
        }
    }

    @Override
    public void onAddPopupModelSuccess(PopupsModel model) {

    }

    @Override
    public void onAddPopupModelFailure() {

    }

    @Override
    public void onUploadImageSuccess(String imageUrl) {

    }

    @Override
    public void onUploadImageFailure() {

    }

    @Override
    public void onLoadModelSuccess(PopupsModel model) {

    }

    @Override
    public void onLoadModelFailure() {

    }
}
