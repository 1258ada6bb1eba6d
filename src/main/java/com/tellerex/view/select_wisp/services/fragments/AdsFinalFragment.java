/*
 * Shows a wizard page with a next button and an ad image filled from a list of popups. Once the
 * view exists it asks FirebasePopups for the list with this fragment as listener; when the list
 * arrives it picks one entry at random and, if that entry is of type 0, loads its URL into the
 * image with Glide. The next button advances whichever static pager is set, checking
 * MainActivity's before ServicesActivity's. The other listener callbacks do nothing here.
 */
package com.tellerex.view.select_wisp.services.fragments;

import android.content.Context;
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
import com.tellerex.view.select_wisp.services.MainActivity;
import com.tellerex.view.select_wisp.services.ServicesActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Random;

public class AdsFinalFragment extends Fragment implements View.OnClickListener, PopupsResponseMvpView {

    Button btn_next;
    private Context context;
    private View view;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_final, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies the slide animations to the host activity's pending transition.
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        btn_next = view.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        // The view and context are kept in fields because the popup list arrives later in a
        // callback that needs both.
        this.view=view;
        context=requireContext();
        FirebasePopups firebasePopups=new FirebasePopups();
        // The request is sent only after view and context are stored, since the success callback
        // reads them.
        firebasePopups.getPopups(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_next) {
            // MainActivity's pager takes precedence; if neither pager is set the tap does nothing.
            if(MainActivity.vpPager!=null){
                MainActivity.vpPager.setCurrentItem(MainActivity.vpPager.getCurrentItem() + 1);
            }else if(ServicesActivity.vpPagerForServices!=null){
                ServicesActivity.vpPagerForServices.setCurrentItem(ServicesActivity.vpPagerForServices.getCurrentItem() + 1);
            }
        }
    }

    @Override
    public void onLoadPopupModelsSuccess(ArrayList<PopupsModel> popupsModels) {
        // An empty list leaves the image as the layout defines it, and so does a page that has
        // left its screen before the list arrived.
        if(popupsModels.size()!=0 && getActivity()!=null) {
            int min = 0;
            int max = popupsModels.size() - 1;
            Random random = new Random();
            // Picks an index from 0 to size - 1 inclusive; for four popups max is 3, nextInt(4)
            // returns 0 to 3 and min adds 0.
            int random_int= random.nextInt(max - min + 1) + min;
            // Looks the image up in the view stored in onViewCreated, because this callback has no
            // view of its own.
            ImageView cover_img=view.findViewById(R.id.ads_img);
            // Only a type 0 entry changes the image; type 1 and any other type leave it as it was.
            if(popupsModels.get(random_int).getType()==0){
                cover_img.setVisibility(View.VISIBLE);

                // The placeholder shows while the image loads and the error drawable replaces it
                // if the load fails.
                RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.cover_bk)
                        .error(R.drawable.cover_error_bk);
                Glide.with(context).load(popupsModels.get(random_int).getUrl()).apply(requestOptions).into(cover_img);
            }else if(popupsModels.get(random_int).getType()==1){
            }
        }
    }

    /**
     * These remaining callbacks belong to PopupsResponseMvpView; a failed load leaves the image as
     * the layout defines it.
     */
    @Override
    public void onLoadModelSuccess(PopupsModel popupsModel) {
    }

    @Override
    public void onAddPopupModelSuccess(PopupsModel popupsModel) {
    }

    @Override
    public void onLoadModelFailure() {

    }

    @Override
    public void onLoadPopupModelsFailure() {
    }

    @Override
    public void onAddPopupModelFailure() {
    }

    @Override
    public void onUploadImageFailure() {

    }

    @Override
    public void onUploadImageSuccess(String url) {
    }
}
