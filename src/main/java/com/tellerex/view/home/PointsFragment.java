/*
 * Points home screen: shows the logged-in user's points, two promotion images and five buttons
 * that open other screens. setup binds the views and wires pull-to-refresh and the buttons. It
 * then starts three requests: the user model through FirebaseOperations, the promotion keyed
 * "points_1" through FirebaseSmallPromotions, and a direct Firestore query for the "points_2"
 * promotion. setup runs from both onViewCreated and onStart, so each start rebinds the listeners
 * and sends all three requests again. Of the callbacks, only the user-model ones and the
 * single-promotion success do any work.
 */
package com.tellerex.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tellerex.R;
import com.tellerex.models.PromotionModel;
import com.tellerex.models.UserModel;
import com.tellerex.network.FirebaseOperations;
import com.tellerex.network.FirebaseSmallPromotions;
import com.tellerex.network.interfaces.LoadUserModelResponseMvpView;
import com.tellerex.network.interfaces.PromotionsResponseMvpView;
import com.tellerex.utilities.Prefs;
import com.tellerex.utilities.base.BaseFragment;
import com.tellerex.view.AdvertisementActivity;
import com.tellerex.view.home.home_new.HomeNewFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

public class PointsFragment extends BaseFragment implements View.OnClickListener, LoadUserModelResponseMvpView, PromotionsResponseMvpView {


    /**
     * Label that receives the formatted points count in onLoadUserModelSuccess.
     */
    private TextView points;
    private SwipeRefreshLayout refreshable;
    /**
     * Root view saved by setup, so onStart can run setup again and the callbacks can find child
     * views. It stays null until the first setup.
     */
    private View view;


    public static PointsFragment newInstance() {
        return new PointsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_points, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setup(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onViewCreated runs before onStart, so view is normally set here. If it is still null,
        // setup's first findViewById throws NullPointerException, which is caught and ignored, and
        // the start goes on without a reload.
        try {
            setup(view);
        } catch (NullPointerException e) {
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.offers:
                startActivity(new Intent(getContext(), AdvertisementActivity.class));
                break;
            case R.id.technicals:
                // Reads HomeNewFragment's static lat and lng at click time, narrows them to float,
                // and passes an empty third argument.
                swapFragmentHome(getContext(), TechnicalsFragment.newInstance(HomeNewFragment.lat.floatValue(), HomeNewFragment.lng.floatValue(), ""));
                break;
            case R.id.tubes:
                swapFragmentHome(getContext(), TubesFragment.newInstance(""));
                break;
            case R.id.offers_list:
                // An empty string makes OffersFragment take its load-all-offers branch.
                swapFragmentHome(getContext(), OffersFragment.newInstance(""));
                break;
            case R.id.products:
                // The same coordinates are handed to ProductsFragment, which passes them to
                // CompanyProductsAdapter. The empty string there selects getProducts without a
                // filter.
                swapFragmentHome(getContext(), ProductsFragment.newInstance(HomeNewFragment.lat.floatValue(), HomeNewFragment.lng.floatValue(), ""));
                break;
        }
    }


    @Override
    public void setup(View view) {
        this.view = view;
        points = view.findViewById(R.id.points);
        refreshable = view.findViewById(R.id.refreshable);
        // A pull reloads only the user model, not the promotion images. The user-model callbacks
        // stop the spinner.
        refreshable.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new FirebaseOperations().getUserModel(PointsFragment.this,
                        new Prefs(getContext()).getMY_REFERENCE());
            }
        });
        view.findViewById(R.id.offers).setOnClickListener(this);
        view.findViewById(R.id.technicals).setOnClickListener(this);
        view.findViewById(R.id.tubes).setOnClickListener(this);
        view.findViewById(R.id.offers_list).setOnClickListener(this);
        view.findViewById(R.id.products).setOnClickListener(this);
        // First load of the user model, keyed by the reference saved in Prefs.
        new FirebaseOperations().getUserModel(this,
                new Prefs(getContext()).getMY_REFERENCE());
        // The first promotion comes through this helper and lands in onLoadModelSuccess. The
        // second is fetched by the query below and handled inline.
        new FirebaseSmallPromotions().getModel(this, "points_1");

        // get ads2 image p2
      FirebaseFirestore.getInstance().collection("SMALL_PROMOTIONS")
                .whereEqualTo("id", "points_2").limit(1).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
          @Override
          public void onComplete(@NonNull Task<QuerySnapshot> task) {
              // Only the first document whose id equals "points_2" is used, because of limit(1).
              // With no match, a failed query or the fragment gone from its activity, the image
              // view is left untouched.
              if (!task.isSuccessful() || getActivity() == null) return;
              if (task.getResult().size() != 0) {
                  // toObject maps the first matching document onto PromotionModel, and only its
                  // url is used.
                  PromotionModel promotionModel = task.getResult().getDocuments().get(0).toObject(PromotionModel.class);
                  ImageView promotion_image = view.findViewById(R.id.ads_promotions_2);
                  // Glide shows cover_bk while the image loads and cover_error_bk if the load
                  // fails.
                  RequestOptions requestOptions = new RequestOptions()
                          .placeholder(R.drawable.cover_bk)
                          .error(R.drawable.cover_error_bk);
                  Glide.with(getActivity())
                          .load(promotionModel.getUrl())
                          .apply(requestOptions)
                          .into(promotion_image);
              }
          }
      });

    }

    @Override
    public void onLoadUserModelSuccess(UserModel userModel) {
        // Builds a short Arabic sentence with the points count between spaces.
        points.setText(" " + "لديك " + userModel.getPoints() + " نقاط ");
        // Every user-model callback clears the refresh indicator, so the spinner stops whether the
        // load succeeded, held wrong data or failed.
        refreshable.setRefreshing(false);
    }

    @Override
    public void onLoadUserModelDataWrong() {
        refreshable.setRefreshing(false);
    }

    @Override
    public void onLoadUserModelFailure() {
        // A network failure shows the no-internet string as a message. A wrong-data result only
        // stops the spinner.
        showMsg(view, getContext().getResources().getString(R.string.no_internet_msg));
        refreshable.setRefreshing(false);
    }

    @Override
    public void onLoadModelSuccess(PromotionModel promotionModel) {
        // A promotion answered after the fragment left its activity is not shown.
        if (getActivity() == null) return;
        ImageView promotion_image = view.findViewById(R.id.ads_promotions_1);
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.cover_bk)
                .error(R.drawable.cover_error_bk);
        // Glide.with(getActivity()) ties the image request to the activity's lifecycle.
        Glide.with(getActivity())
                .load(promotionModel.getUrl())
                .apply(requestOptions)
                .into(promotion_image);
    }

    @Override
    public void onLoadModelFailure() {

    }

    @Override
    public void onLoadPromotionModelsSuccess(ArrayList<PromotionModel> list) {

    }

    @Override
    public void onLoadPromotionModelsFailure() {

    }

    @Override
    public void onAddPromotionModelSuccess(PromotionModel promotionModel) {

    }

    @Override
    public void onAddPromotionModelFailure() {

    }


}
