/*
 * Shows a company's image slider plus two promotion banners, with a searchable list of company
 * names for switching between companies. setup() starts several Firebase loads at once, and their
 * callbacks fill the screen in whatever order they arrive. The list load fills a pair of parallel
 * lists (names and models) that the search box and button use to map a chosen name back to its
 * model. initSlider() is the single place where the slider is rebuilt, and each company selection
 * calls it again.
 */
package com.tellerex.view.home;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.tellerex.R;
import com.tellerex.models.CompanyModel;
import com.tellerex.models.PromotionModel;
import com.tellerex.network.FirebaseCompanies;
import com.tellerex.network.FirebaseSmallPromotions;
import com.tellerex.network.interfaces.CompaniesResponseMvpView;
import com.tellerex.network.interfaces.PromotionsResponseMvpView;
import com.tellerex.notiifications.models.NotificationCompanyModel;
import com.tellerex.utilities.base.BaseFragment;
import com.tellerex.view.adapters.CompanyProductsAdapter;
import com.tellerex.view.adapters.TowersAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.HashMap;

public class CpmpaniesPromotionsFragment extends BaseFragment implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener, CompaniesResponseMvpView, View.OnClickListener, PromotionsResponseMvpView {
    private static final String ARG_PARAM1 = "param1";
    private View view;
    private Context context;
    private String mParam1;
    private SliderLayout mDemoSlider;
    private ArrayList<String> companies_names_list;
    private ArrayList<CompanyModel> companies_models_list;
    private Spinner company_names;
    private ProgressBar loading_company_names;
    private AutoCompleteTextView auto_complete_company_named;
    private LinearLayout select_company, search_layout;

    /**
     * Stores the company key under ARG_PARAM1, which setup() passes to getCompanyModel when it is
     * not empty.
     */
    public static CpmpaniesPromotionsFragment newInstance(String param1) {
        CpmpaniesPromotionsFragment fragment = new CpmpaniesPromotionsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (getArguments() != null) {
            // Reads the argument here and again in onViewCreated, so mParam1 is set before setup()
            // runs.
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        return inflater.inflate(R.layout.fragment_cpmpanies_promotions, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        setup(view);
    }

    /**
     * Takes the inflated root and keeps it in the view field, which every callback later uses to
     * find its views. The lists start empty, so a search made before the company list arrives
     * finds no match.
     */
    @Override
    public void setup(final View view) {
        this.view = view;
        this.context = getContext();
        companies_names_list = new ArrayList<>();
        companies_models_list = new ArrayList<>();

        select_company = view.findViewById(R.id.select_company);
        search_layout = view.findViewById(R.id.search_layout);
        auto_complete_company_named = view.findViewById(R.id.auto_complete_company_named);
        company_names = view.findViewById(R.id.company_names);
        loading_company_names = view.findViewById(R.id.loading_company_names);

        view.findViewById(R.id.searchImageView).setOnClickListener(this);
        view.findViewById(R.id.show_spinner).setOnClickListener(this);

        FirebaseCompanies firebaseCompanies = new FirebaseCompanies();
        // Both branches load the full company list. A non-empty key also loads that one company
        // right away, so its slider can show before the user picks anything.
        if (mParam1.isEmpty()) {
            firebaseCompanies.getCompanies(this);
        } else {
            firebaseCompanies.getCompanies(this);
            firebaseCompanies.getCompanyModel(this, mParam1);
        }

        // The search controls stay hidden and the progress bar stays visible until
        // onLoadCompanyModelsSuccess swaps them.
        search_layout.setVisibility(View.GONE);
        company_names.setVisibility(View.GONE);
        auto_complete_company_named.setVisibility(View.GONE);
        loading_company_names.setVisibility(View.VISIBLE);

        FirebaseSmallPromotions firebaseSmallPromotions = new FirebaseSmallPromotions();
        // The result arrives through onLoadModelSuccess, which fills the first banner. The second
        // banner is loaded inline just below.
        firebaseSmallPromotions.getModel(this, "best_promotions_1");

        FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
        // Only the first matching document is used because of limit(1). With no match, or when
        // the query fails, the ads_promotions_2 view keeps its layout content.
        firebaseFirestore.collection("SMALL_PROMOTIONS")
                .whereEqualTo("id", "best_promotions_2")
                .limit(1)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) return;
                        // Reads only index 0. An empty result is skipped, because get(0) would
                        // throw on it.
                        if (task.getResult().size() != 0) {
                            PromotionModel promotionModel = task.getResult().getDocuments().get(0).toObject(PromotionModel.class);

                            ImageView imageView = view.findViewById(R.id.ads_promotions_2);
                            // The placeholder shows while the image loads, and the error image
                            // shows if the load fails.
                            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.cover_bk).error(R.drawable.cover_error_bk);
                            Glide.with(context).load(promotionModel.getUrl()).apply(requestOptions).into(imageView);
                        }
                    }
                });
    }

    /**
     * Fills the first banner from the best_promotions_1 request made in setup(). The failure
     * callback below does nothing, so the banner keeps its layout content.
     */
    @Override
    public void onLoadModelSuccess(PromotionModel promotionModel) {
        ImageView imageView = view.findViewById(R.id.ads_promotions_1);
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.cover_bk).error(R.drawable.cover_error_bk);
        Glide.with(context).load(promotionModel.getUrl()).apply(requestOptions).into(imageView);
    }

    @Override
    public void onLoadModelFailure() {

    }

    /**
     * Rebuilds the slider for one company and shows that company's name in the search box. It is
     * called on the initial company load, on a spinner pick, on a dropdown click and on the search
     * button.
     */
    private void initSlider(CompanyModel companyModel) {
        auto_complete_company_named.setText(companyModel.getName());
        mDemoSlider = view.findViewById(R.id.slider);
        // Clears the previous company's slides, so repeated selections replace the slides instead
        // of adding to them.
        mDemoSlider.removeAllSliders();
        HashMap<String, String> file_maps = new HashMap<>();
        // Leaves out a URL that is empty or only whitespace. For example, url_1 = "  " and url_2 =
        // "a.jpg" give one slide.
        if (!companyModel.getUrl_1().trim().isEmpty()) {
            file_maps.put("url_1", companyModel.getUrl_1());
        }
        if (!companyModel.getUrl_2().trim().isEmpty()) {
            file_maps.put("url_2", companyModel.getUrl_2());
        }
        if (!companyModel.getUrl_3().trim().isEmpty()) {
            file_maps.put("url_3", companyModel.getUrl_3());
        }
        // The no_items view shows only when all three URLs were blank.
        if (file_maps.isEmpty()) {
            view.findViewById(R.id.no_items).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.no_items).setVisibility(View.GONE);
        }

        // Iterating over a HashMap's keySet does not guarantee the url_1, url_2, url_3 order, so
        // slides may appear in any order.
        for (String name : file_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(context);
            textSliderView
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            //add your extra information
            textSliderView.bundle(new Bundle());
            // Stores the map key (for example "url_2") with each slide, so a slide can be told
            // apart later.
            textSliderView.getBundle()
                    .putString("extra", name);
            textSliderView.getView().setVisibility(View.GONE);
            mDemoSlider.addSlider(textSliderView);
        }

        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        // Each slide stays up for 4000 ms before auto-cycling moves to the next.
        mDemoSlider.setDuration(4000);
        mDemoSlider.addOnPageChangeListener(this);
    }

    /**
     * Required by OnSliderClickListener. Tapping a slide does nothing.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    public void onStop() {
        // The slider is only created once a company has been loaded
        try {
            // Stops auto-cycling when the fragment is no longer visible. Before a company loads,
            // mDemoSlider is null, and the resulting exception is swallowed.
            mDemoSlider.stopAutoCycle();
        } catch (NullPointerException e) {
        }
        super.onStop();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Only logs the new page index. The other page callbacks are empty.
     */
    @Override
    public void onPageSelected(int position) {
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The promotion list and add callbacks below are required by PromotionsResponseMvpView and do
     * nothing on this screen.
     */
    @Override
    public void onLoadPromotionModelsSuccess(ArrayList<PromotionModel> promotionModels) {

    }

    @Override
    public void onAddPromotionModelSuccess(PromotionModel promotionModel) {

    }

    @Override
    public void onLoadPromotionModelsFailure() {

    }

    @Override
    public void onAddPromotionModelFailure() {

    }

    /**
     * The notification overloads and the add-success callback below are required by
     * CompaniesResponseMvpView and are not used here.
     */
    @Override
    public void onLoadCompanyModelForNotifiSuccess(CompanyModel model, NotificationCompanyModel notificationCompanyModel, CompanyProductsAdapter.ViewHolder holder) {

    }

    @Override
    public void onLoadCompanyModelForNotifiSuccess(CompanyModel model, NotificationCompanyModel notificationCompanyModel, TowersAdapter.ViewHolder holder) {

    }

    @Override
    public void onLoadCompanyModelForNotifiSuccess(CompanyModel model, NotificationCompanyModel notificationCompanyModel, TowersAdapter.ViewHolder holder, int adapterPosition) {

    }

    @Override
    public void onAddCompanyModelSuccess(CompanyModel companyModel) {

    }

    /**
     * Builds companies_names_list by index from the received list, so names.get(i) always belongs
     * to models.get(i). The list is kept by reference, not copied.
     */
    @Override
    public void onLoadCompanyModelsSuccess(ArrayList<CompanyModel> list) {
        companies_names_list = new ArrayList<>();
        companies_models_list = list;
        for (CompanyModel model : list) {
            companies_names_list.add(model.getName());
        }
        // One adapter feeds both the spinner and the search box, so both show the same names in
        // the same order.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item, companies_names_list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        company_names.setAdapter(adapter);
        company_names.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner position is a full-list index, so it maps straight to the model.
                initSlider(companies_models_list.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //SET TXT COMPLETE
        auto_complete_company_named.setThreshold(1);
        // With a threshold of 1, suggestions appear after the first typed character.
        auto_complete_company_named.setAdapter(adapter);
        auto_complete_company_named.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the chosen text instead of using position, because position counts rows
                // in the filtered dropdown. For example, typing "B" may put the full list's third
                // name at position 0. The match is exact, and a duplicate name resolves to its
                // first occurrence.
                int index = companies_names_list.indexOf(auto_complete_company_named.getText().toString());
                if (index != -1) {
                    initSlider(companies_models_list.get(index));
                    // Hides the company prompt once a valid company is chosen, and shows it again
                    // on a miss.
                    select_company.setVisibility(View.GONE);
                } else {
                    Toast.makeText(context, "أختر شركة", Toast.LENGTH_SHORT).show();
                    select_company.setVisibility(View.VISIBLE);
                }
            }
        });

        // Shows the search controls and hides the loading indicator now that the names are ready.
        // The spinner itself stays hidden.
        search_layout.setVisibility(View.VISIBLE);
        auto_complete_company_named.setVisibility(View.VISIBLE);
        loading_company_names.setVisibility(View.GONE);
    }

    /**
     * Shows a connection-error message. The progress bar stays visible because the search controls
     * were never enabled.
     */
    @Override
    public void onLoadCompanyModelsFailure() {
        showMsg(view, "فشل التحميل رجاء فحص أتصال الأنترنت");
    }

    /**
     * Answers the single-company request made when the fragment got a non-empty key.
     */
    @Override
    public void onLoadCompanyModelSuccess(CompanyModel companyModel) {
        initSlider(companyModel);
    }

    @Override
    public void onLoadCompanyModelFailure() {
        showMsg(view, "فشل التحميل رجاء فحص أتصال الأنترنت");
    }

    @Override
    public void onAddCompanyModelFailure() {
        showMsg(view, "فشل التحميل رجاء فحص أتصال الأنترنت");
    }

    @Override
    public void onUpdateCompanyModelUrlSuccess() {

    }

    @Override
    public void onUpdateCompanyModelUrlFailure() {
        showMsg(view, "فشل التحميل رجاء فحص أتصال الأنترنت");
    }

    /**
     * Handles the two click listeners set in setup().
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchImageView:
                // Uses the same exact-text lookup as the dropdown click, but it leaves the
                // select_company prompt unchanged.
                int index = companies_names_list.indexOf(auto_complete_company_named.getText().toString());
                if (index != -1) {
                    initSlider(companies_models_list.get(index));
                } else {
                    Toast.makeText(context, "أختر شركة", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.show_spinner:
                // Opens the search box's suggestion dropdown, not the hidden spinner.
                auto_complete_company_named.showDropDown();
                break;
        }
    }
}
