/*
 * Final step of the services request. It takes free text for any other service, stamps the shared
 * WispConfig.bestNetServicesModel with location, address and date, and sends it through
 * FirebaseBestNetServiceProvider. It also shows a random ad image: onViewCreated asks
 * FirebasePopups for popups, and onLoadPopupModelsSuccess picks one at random and loads it with
 * Glide. The view and context fields are kept from onViewCreated because both callbacks use them
 * after it returns. The send is asynchronous, so the toast and endLoading happen in its callback
 * while the pager has already moved on.
 */
package com.tellerex.view.select_wisp.services.fragments.services;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tellerex.R;
import com.tellerex.models.PopupsModel;
import com.tellerex.network.FirebaseBestNetServiceProvider;
import com.tellerex.network.FirebasePopups;
import com.tellerex.network.interfaces.BestNetServicesMvpView;
import com.tellerex.network.interfaces.PopupsResponseMvpView;
import com.tellerex.utilities.base.BaseFragment;
import com.tellerex.view.home.home_new.HomeNewFragment;
import com.tellerex.view.select_wisp.select_wisp_config.WispConfig;
import com.tellerex.view.select_wisp.services.BestNetServiceProviderModel;
import com.tellerex.view.select_wisp.services.ServicesActivity;
import com.tellerex.view.select_wisp.services.model.ServicesDataModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Random;

public class AnyServicesFragment extends BaseFragment implements View.OnClickListener, PopupsResponseMvpView{

    Button btn_next;
    EditText message_et;
    /**
     * Captured in onViewCreated via requireContext(); used by the toasts, the loading calls and
     * Glide in callbacks that run later.
     */
    private Context context;
    /**
     * Root view kept for onLoadPopupModelsSuccess, which looks up ads_img in it.
     */
    private View view;

    public AnyServicesFragment() {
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
        return inflater.inflate(R.layout.fragment_any_services, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        message_et = view.findViewById(R.id.message_et);
        btn_next = view.findViewById(R.id.btn_next);

        btn_next.setOnClickListener(this);
        this.view=view;
        context =requireContext();
        // Starts the popup load only after view and context are set, since the success callback
        // needs both.
        new FirebasePopups().getPopups(this);
    }

    @Override
    public void setup(View view) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:

                WispConfig.bestNetServicesModel.setAnother_services(message_et.getText().toString());
                // Location comes from static fields of HomeNewFragment, so it is whatever that
                // screen last stored there.
                WispConfig.bestNetServicesModel.setLat(HomeNewFragment.lat);
                WispConfig.bestNetServicesModel.setLon(HomeNewFragment.lng);
                WispConfig.bestNetServicesModel.setAddress(HomeNewFragment.getCompleteAddressString(requireContext(),
                        HomeNewFragment.lat, HomeNewFragment.lng));
                // getCurrentDate comes from BaseFragment.
                WispConfig.bestNetServicesModel.setDate(getCurrentDate());
                // The loading indicator is closed in both the success and the failure callback
                // below, so either outcome ends it.
                startLoading(context);
                new FirebaseBestNetServiceProvider().addModel(WispConfig.bestNetServicesModel, new BestNetServicesMvpView() {
                    @Override
                    public void onAddBestNestHomeModelSuccess(BestNetServiceProviderModel model) {
                        //success
                        Toast.makeText(context, "تم إرسال طلبك بنجاح", Toast.LENGTH_SHORT).show();
                        endLoading(context);

                    }

                    @Override
                    public void onAddBestNestHomeModelFailure() {
                        //something went wrong!
                        Toast.makeText(context, "رجاء فحص إتصال الإنترنت", Toast.LENGTH_SHORT).show();
                        endLoading(context);
                    }

                    // Only the add callbacks react here; these load callbacks do nothing.
                    @Override
                    public void onLoadBestNestHomeModelSuccess(BestNetServiceProviderModel loggedInModel) {

                    }

                    @Override
                    public void onLoadBestNestHomeModelFailure() {

                    }

                    @Override
                    public void onLoadBestNestHomeModelsSuccess(ArrayList<BestNetServiceProviderModel> models) {

                    }

                    @Override
                    public void onLoadBestNestHomeModelsFailure() {

                    }
                });

                // Runs right after addModel returns, not after its callback, so ServicesDataModel
                // is updated and the pager advances while the send may still be pending.
                fillModel();
                ServicesActivity.vpPagerForServices.setCurrentItem(ServicesActivity.vpPagerForServices.getCurrentItem() + 1);
                break;
        }
    }

    void fillModel(){
        ServicesDataModel.getInstance().setAnyOtherService(message_et.getText().toString());
    }

    @Override
    public void onLoadPopupModelsSuccess(ArrayList<PopupsModel> models) {
        // An empty list shows nothing, and the ad image keeps its layout visibility.
        if (models.size()!=0) {
            Random rand = new Random();
            int upper = models.size() - 1;
            int lower = 0;
            // Since lower is 0 this equals rand.nextInt(size): with 3 models, upper is 2 and the
            // index is 0, 1 or 2.
            int randomIndex = rand.nextInt((upper - lower) + 1) + lower;
            ImageView imageView = view.findViewById(R.id.ads_img);
            // Only type 0 entries are shown as an image, and the image view is made visible only
            // in that case.
            if (models.get(randomIndex).getType() == 0) {
                imageView.setVisibility(View.VISIBLE);
                // The placeholder shows while the image loads, and the error drawable shows if the
                // URL fails to load.
                RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.cover_bk)
                        .error(R.drawable.cover_error_bk);
                Glide.with(context)
                        .load(models.get(randomIndex).getUrl())
                        .apply(requestOptions)
                        .into(imageView);
            } else {
                if (models.get(randomIndex).getType() == 1) {
                }
            }
        }
    }

    @Override
    public void onLoadPopupModelsFailure() {

    }

    @Override
    public void onAddPopupModelSuccess(PopupsModel model) {

    }

    @Override
    public void onAddPopupModelFailure() {

    }

    @Override
    public void onUploadImageSuccess(String name) {

    }

    @Override
    public void onUploadImageFailure() {

    }

    @Override
    public void onLoadModelSuccess(PopupsModel loggedInModel) {

    }

    @Override
    public void onLoadModelFailure() {

    }
}
