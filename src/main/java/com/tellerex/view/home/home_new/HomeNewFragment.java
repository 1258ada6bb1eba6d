/*
 * Home screen fragment. After the view is created, setup starts three independent async loads:
 * promotions for the banner, the device location followed by nearby towers, and card-store
 * companies filtered to kind "local". onStart refreshes the notification badge each time the
 * fragment starts. Every callback writes into views found through the stored root view, so results
 * can arrive in any order. Location and tower lists are kept in public static fields, and onClick
 * reads lat and lng when it opens location-based screens. Taps either start an activity or swap in
 * another home fragment through swapFragmentHome.
 */
package com.tellerex.view.home.home_new;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.PromotionModel;
import com.tellerex.models.TowersAdapterModel;
import com.tellerex.models.UserModel;
import com.tellerex.models.UserNotificationModel;
import com.tellerex.network.FirebasePromotionsFornt;
import com.tellerex.network.FirebaseUserNotifications;
import com.tellerex.network.interfaces.CardsStoreCompaniesView;
import com.tellerex.network.interfaces.PromotionsResponseMvpView;
import com.tellerex.network.interfaces.UserNotificationsResponseMvpView;
import com.tellerex.network.retrofit.Presenter;
import com.tellerex.network.storeCardsModel.CardsStoreCompanyModel;
import com.tellerex.utilities.Prefs;
import com.tellerex.utilities.banner.BannerLayout;
import com.tellerex.utilities.banner.WebBannerAdapter;
import com.tellerex.utilities.base.BaseFragment;
import com.tellerex.utilities.base.LocationViewModelInterface;
import com.tellerex.view.adapters.CardsShopAdapter;
import com.tellerex.view.adapters.TowersAdapter;
import com.tellerex.view.home.CoronaCheckerFragment;
import com.tellerex.view.main.splash.StartSelectCompanyActivity;
import com.tellerex.view_models.TowersViewModel;
import com.tellerex.view_models.TowersViewModelInterface;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class HomeNewFragment extends BaseFragment implements PromotionsResponseMvpView,
        BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener, View.OnClickListener {

    /**
     * Root view saved in setup. All async callbacks look up their widgets through it, so setup
     * must run before any request is started.
     */
    private View view;

    /**
     * Taken from getContext in setup and used for adapters, Prefs and starting activities.
     */
    private Context context;

    /**
     * Both lists are replaced wholesale, not merged, whenever a tower load succeeds.
     */
    public static ArrayList<TowersAdapterModel> towersAdapterModels = new ArrayList<>();
    public static ArrayList<TowersAdapterModel> allTowersAdapterModels = new ArrayList<>();

    /**
     * These stay 0.0 until a location fix arrives. A tap on services or corona checker before then
     * passes 0.0, 0.0.
     */
    public static Double lat = 0.0;
    public static Double lng = 0.0;
    public static String user_address = "";

    public HomeNewFragment() {

    }

    public static HomeNewFragment newInstance() {
        return new HomeNewFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All initialisation lives in setup, which BaseFragment declares and this class overrides.
        setup(view);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so the badge is refreshed when the user returns to the screen.
        // onViewCreated runs before onStart, so context and view are already set.
        loadNotifications();
    }

    @Override
    public void setup(View rootView) {

        view = rootView;

        context = getContext();

        // Results come back through this fragment's PromotionsResponseMvpView methods, and
        // onLoadPromotionModelsSuccess feeds the banner.
        new FirebasePromotionsFornt().getPromotions(this);


        // Towers are loaded only after a location fix, inside the location callback.
        getCurrentLocation();

        rootView.findViewById(R.id.cards_icon).setOnClickListener(this);
        rootView.findViewById(R.id.notifications_icon).setOnClickListener(this);
        rootView.findViewById(R.id.companies_contact_ways_layout).setOnClickListener(this);
        rootView.findViewById(R.id.ideas_layout).setOnClickListener(this);
        rootView.findViewById(R.id.questionnaire_layout).setOnClickListener(this);
        rootView.findViewById(R.id.bloggers_layout).setOnClickListener(this);
        rootView.findViewById(R.id.services).setOnClickListener(this);
        rootView.findViewById(R.id.promotions).setOnClickListener(this);
        rootView.findViewById(R.id.go_to_shop).setOnClickListener(this);
        rootView.findViewById(R.id.nearest_towers_show_all).setOnClickListener(this);
        rootView.findViewById(R.id.cards_shop_show_all).setOnClickListener(this);
        rootView.findViewById(R.id.best_net_at_your_place).setOnClickListener(this);
        rootView.findViewById(R.id.corona_checker_layout).setOnClickListener(this);


        // Only companies whose kind is exactly "local" appear in the card-shop strip.
        loadCompanies("local");

    }

    /**
     * Asks for notifications using the last notification date stored in Prefs and shows the size
     * reported by the callback on the badge. A size of 0 hides the badge; a size of 3 shows it
     * with the text "3". Failure leaves the badge as it was.
     */
    private void loadNotifications() {

        Prefs prefs = new Prefs(context);

        new FirebaseUserNotifications().getNotifications(new UserNotificationsResponseMvpView() {
            @Override
            public void onLoadModelSuccess(UserNotificationModel model) {

            }

            @Override
            public void onLoadModelFailure() {

            }

            @Override
            public void onLoadNotificationModelsSuccess(ArrayList<UserNotificationModel> model, int size) {

                if (size == 0) {
                    view.findViewById(R.id.notification_counter).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.notification_counter).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.notification_counter)).setText(size + "");
                }

            }

            @Override
            public void onLoadNotificationModelsFailure() {

            }


            @Override
            public void onAddNotificationModelSuccess(UserNotificationModel model) {

            }

            @Override
            public void onAddNotificationModelFailure() {

            }
        }, prefs.getLAST_NOTIFICATION_DATE());
    }

    /**
     * getCurrentLocationHome comes from BaseFragment. On success the float coordinates are widened
     * into the static Doubles before towers are requested. On failure the previous values and
     * tower lists are left as they were.
     */
    private void getCurrentLocation() {
        getCurrentLocationHome(context, new LocationViewModelInterface() {
            @Override
            public void onLoadSuccess(float latitude, float longitude) {
                lat = (double) latitude;
                lng = (double) longitude;

                loadTowers(lat, lng);
            }

            @Override
            public void onLoadFailure() {

            }
        });
    }

    /**
     * TowersViewModel returns all towers and the nearest subset, and both are stored in the static
     * lists. The nearest-towers strip is filled only when the nearest list is non-empty, so an
     * empty result leaves the strip as it was.
     */
    private void loadTowers(double lat, double lng) {

        new TowersViewModel(context, lat, lng, new TowersViewModelInterface() {
            @Override
            public void onLoadSuccess(ArrayList<TowersAdapterModel> allTowers, ArrayList<TowersAdapterModel> nearestTowersAdapterModels) {

                allTowersAdapterModels = allTowers;
                towersAdapterModels = nearestTowersAdapterModels;

                if (!towersAdapterModels.isEmpty()){

                    // reverseLayout is true, so the first item is placed at the end edge of the
                    // horizontal strip instead of the start.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
                    RecyclerView recyclerView = view.findViewById(R.id.recycler_nearest_towers);

                    recyclerView.setLayoutManager(layoutManager);
                    // The adapter takes Float. Going through the decimal text turns, for example,
                    // 30.0444 into "30.0444" and then 30.0444f.
                    TowersAdapter adapter = new TowersAdapter(context, Float.valueOf(String.valueOf(lat)), Float.valueOf(String.valueOf(lng)));
                    recyclerView.setAdapter(adapter);
                    adapter.models = towersAdapterModels;
                    adapter.notifyDataSetChanged();
                }


            }

            @Override
            public void onLoadFailure() {

            }
        });


    }

    /**
     * Fetches every card-store company and keeps those whose kind equals the given string, in
     * their original order. The match is case-sensitive, so "Local" would not pass the "local"
     * filter. If nothing matches, the adapter gets an empty list and the strip shows nothing.
     */
    private void loadCompanies(String kind) {
        Presenter.getInstanceCardsStore(context).cardsStoreAllCompanies(new CardsStoreCompaniesView() {

            @Override
            public void onLoadModelsSuccess(ArrayList<CardsStoreCompanyModel> cardsStoreCompanyModels) {

                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
                RecyclerView recyclerView = view.findViewById(R.id.recycler_cards_shop);

                recyclerView.setLayoutManager(layoutManager);
                CardsShopAdapter adapter = new CardsShopAdapter(context);
                recyclerView.setAdapter(adapter);

                ArrayList<CardsStoreCompanyModel> models = new ArrayList<>();
                for (CardsStoreCompanyModel model : cardsStoreCompanyModels) {
                    if (model.getKind().equals(kind)) {
                        models.add(model);
                    }
                }
                adapter.models = models;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLoadModelsFailure(String message) {

            }
        });
    }

    @Override
    public void onLoadPromotionModelsFailure() {

    }

    @Override
    public void onLoadPromotionModelsSuccess(ArrayList<PromotionModel> models) {

        initSlider(models);


    }

    /**
     * Collects one image URL per promotion, in list order, and hands the list to the banner. Item
     * clicks are accepted but do nothing.
     */
    private void initSlider(ArrayList<PromotionModel> models) {
        List<String> networkUrls = new ArrayList<>();

        for (PromotionModel model : models) {
            networkUrls.add(model.getUrl());
        }

        BannerLayout banner_slider = view.findViewById(R.id.banner_slider);

        WebBannerAdapter bannerAdapter = new WebBannerAdapter(context, networkUrls);
        bannerAdapter.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        banner_slider.setAdapter(bannerAdapter);

    }

    @Override
    public void onAddPromotionModelSuccess(PromotionModel promotionModel) {

    }

    @Override
    public void onAddPromotionModelFailure() {

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Only logs the page index. Nothing else reacts to slider paging.
     */
    @Override
    public void onPageSelected(int position) {
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onLoadModelSuccess(PromotionModel model) {

    }

    @Override
    public void onLoadModelFailure() {

    }

    @Override
    public void onClick(View v) {
        // Entries that open activities go through the stored context. Entries that stay inside the
        // home container use swapFragmentHome.
        if (v.getId() == R.id.companies_contact_ways_layout) {
            context.startActivity(new Intent(context, CompaniesContactWaysActivity.class));
        } else if (v.getId() == R.id.ideas_layout) {
            context.startActivity(new Intent(context, IdeasActivity.class));
        } else if (v.getId() == R.id.questionnaire_layout) {
            context.startActivity(new Intent(context, QuestionnaireInternalActivity.class));
        } else if (v.getId() == R.id.bloggers_layout) {
            context.startActivity(new Intent(context, MostFamousBloggersActivity.class));
        } else if (v.getId() == R.id.services) {
            // Any exception from building or swapping the services fragment is swallowed, so a
            // failed tap just does nothing.
            try {
                swapFragmentHome(getContext(), ServicesFragment.newInstance(lat, lng, ""));
            } catch (Exception e) {

            }
        } else if (v.getId() == R.id.promotions) {
            swapFragmentHome(getContext(), PromotionsNewFragment.newInstance());
        } else if (v.getId() == R.id.go_to_shop) {
            // The shop's mode is passed through a static field assigned before the fragment is
            // created. Both shop entries set it, so the last tap decides the mode.
            ShopFragment.type = "Product";
            swapFragmentHome(getContext(), ShopFragment.newInstance());
        } else if (v.getId() == R.id.nearest_towers_show_all) {
            context.startActivity(new Intent(context, NearestTowersActivity.class));
        } else if (v.getId() == R.id.cards_shop_show_all) {
            ShopFragment.type = "Local Cards";
            swapFragmentHome(getContext(), ShopFragment.newInstance());
        } else if (v.getId() == R.id.best_net_at_your_place) {
            context.startActivity(new Intent(context, StartSelectCompanyActivity.class));
        } else if (v.getId() == R.id.notifications_icon) {
            swapFragmentHome(getContext(), UserNotificationsFragment.newInstance());
        } else if (v.getId() == R.id.cards_icon) {
            context.startActivity(new Intent(context, ShopCardsActivity.class));
        } else if (v.getId() == R.id.corona_checker_layout) {
            // Reads the signed-in user from the JSON stored in Prefs. Coordinates are narrowed to
            // float for the corona checker.
            UserModel user = new Gson().fromJson(new Prefs(context).getMY_MODEL(), UserModel.class);
            swapFragmentHome(getContext(), CoronaCheckerFragment.newInstance(lat.floatValue(), lng.floatValue(), user.getCity_id(), user.getCity_name()));
        }
    }
}
