/*
 * Shows a promotions screen with two banner images and a slider of images for one company. setup
 * starts three separate asynchronous loads. The company list arrives in
 * onLoadCompanyModelsSuccess, the first banner arrives through FirebaseSmallPromotions in
 * onLoadModelSuccess, and the second banner comes from a direct Firestore query. Once companies
 * arrive, the spinner and the autocomplete share one adapter of names. Choosing a company calls
 * initSlider, which fills the slider with that company's promotion URLs or its package URLs,
 * depending on CurrentList. The promotions and packages tabs change CurrentList and redraw the
 * last chosen company, and tapping a slide opens that company's promotions fragment.
 */
package com.tellerex.view.home.home_new;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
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
import com.tellerex.view.home.CpmpaniesPromotionsFragment;
import com.tellerex.view.home.PromotionsFragment;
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

public class PromotionsNewFragment extends BaseFragment implements
        CompaniesResponseMvpView
        , View.OnClickListener, BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener, PromotionsResponseMvpView {
    /**
     * Assigned only in initSlider, so it is null until a company has been shown.
     */
    private SliderLayout mDemoSlider;
    private View view;
    private Context context;
    private Spinner company_names;
    private View select_company;
    private ProgressBar loading_company_names;
    private AutoCompleteTextView auto_complete_company_named;
    private View search_layout;
    /**
     * Index i of this list holds the name of the company at index i of companies_models_list,
     * which lets an indexOf on a name find its model. Both lists start empty in setup, so any
     * lookup made before loading returns -1.
     */
    private ArrayList<String> companies_names_list;
    private ArrayList<CompanyModel> companies_models_list;
    /**
     * Written by each initSlider call. The tab handlers read it to redraw, and onSliderClick reads
     * it for the company id. It is null until a company has been shown.
     */
    private CompanyModel last_selected_company;
    /**
     * Chooses the URL triplet initSlider shows: 1 means the url_promotions fields and any other
     * value means the plain url fields. It starts at 2, so the package images are shown until the
     * promotions tab is tapped.
     */
    private int CurrentList = 2;

    public static PromotionsNewFragment newInstance() {
        return new PromotionsNewFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_promotions_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setup(view);
    }

    @Override
    public void setup(View view) {

        this.view = view;
        context = getContext();
        company_names = view.findViewById(R.id.company_names);
        loading_company_names = view.findViewById(R.id.loading_company_names);
        companies_names_list = new ArrayList<>();
        companies_models_list = new ArrayList<>();
        select_company = view.findViewById(R.id.select_company);
        search_layout = view.findViewById(R.id.search_layout);
        auto_complete_company_named = view.findViewById(R.id.auto_complete_company_named);


        view.findViewById(R.id.searchImageView).setOnClickListener(this);
        view.findViewById(R.id.show_spinner).setOnClickListener(this);
        view.findViewById(R.id.back).setOnClickListener(this);
        view.findViewById(R.id.promotions_click).setOnClickListener(this);
        view.findViewById(R.id.packages_click).setOnClickListener(this);
        view.findViewById(R.id.all_promotions).setOnClickListener(this);

        // The company load is asynchronous. Until onLoadCompanyModelsSuccess runs, the search row,
        // spinner and autocomplete stay hidden and only the progress bar shows.
        new FirebaseCompanies().getCompanies(this);
        search_layout.setVisibility(View.GONE);
        company_names.setVisibility(View.GONE);
        auto_complete_company_named.setVisibility(View.GONE);
        loading_company_names.setVisibility(View.VISIBLE);

        // The first banner is delivered to onLoadModelSuccess, which loads it into
        // ads_promotions_1.
        new FirebaseSmallPromotions().getModel(this, "best_promotions_1");
        // The second banner is fetched straight from Firestore by its id field, limited to one
        // document, and bypasses the callback interface.
        FirebaseFirestore.getInstance().collection("SMALL_PROMOTIONS")
                .whereEqualTo("id", "best_promotions_2")
                .limit(1).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                // An empty result or a failed query leaves the second banner as inflated. Only the
                // first document is read.
                if (!task.isSuccessful()) return;
                if (task.getResult().size() != 0) {
                    PromotionModel promotionModel = task.getResult().getDocuments().get(0).toObject(PromotionModel.class);


                    ImageView ads_promotions_2 = view.findViewById(R.id.ads_promotions_2);
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.cover_bk)
                            .error(R.drawable.cover_error_bk);
                    // Glide shows cover_bk while the image loads and cover_error_bk if the load
                    // fails.
                    Glide.with(context).load(promotionModel.getUrl()).apply(options).into(ads_promotions_2);

                }
            }
        });

    }

    /**
     * Rebuilds the slider for one company. It records the company as last selected, clears the
     * search text, shows the company name as the title, and replaces every slide with up to three
     * images from the triplet chosen by CurrentList. Blank or whitespace-only URLs are skipped.
     * For example, a triplet of " ", "a", "b" yields two slides keyed url_2 and url_3.
     */
    private void initSlider(CompanyModel companyModel) {
        last_selected_company = companyModel;
        auto_complete_company_named.setText("");
        view.findViewById(R.id.company_title).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.company_title)).setText(companyModel.getName());
        mDemoSlider = view.findViewById(R.id.slider);
        mDemoSlider.removeAllSliders();
        // A HashMap's iteration order is unspecified, so slide order follows the map and not the
        // key numbers.
        HashMap<String, String> file_maps = new HashMap<String, String>();
        if (CurrentList == 1) {
            if (!companyModel.getUrl_promotions_1().trim().isEmpty())
                file_maps.put("url_1", companyModel.getUrl_promotions_1());
            if (!companyModel.getUrl_promotions_2().trim().isEmpty())
                file_maps.put("url_2", companyModel.getUrl_promotions_2());
            if (!companyModel.getUrl_promotions_3().trim().isEmpty())
                file_maps.put("url_3", companyModel.getUrl_promotions_3());
        } else {
            if (!companyModel.getUrl_1().trim().isEmpty())
                file_maps.put("url_1", companyModel.getUrl_1());
            if (!companyModel.getUrl_2().trim().isEmpty())
                file_maps.put("url_2", companyModel.getUrl_2());
            if (!companyModel.getUrl_3().trim().isEmpty())
                file_maps.put("url_3", companyModel.getUrl_3());
        }

        // With no usable URL the slider is hidden and no_items is shown. The loop below then adds
        // nothing, but the slider settings are still applied.
        if (file_maps.isEmpty()) {
            view.findViewById(R.id.slider).setVisibility(View.GONE);
            view.findViewById(R.id.no_items).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.slider).setVisibility(View.VISIBLE);
            view.findViewById(R.id.no_items).setVisibility(View.GONE);
        }
        for (String name : file_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(context);
            textSliderView
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            //add your extra information
            textSliderView.bundle(new Bundle());
            // Stores the map key (url_1 to url_3) as the slide's extra. onSliderClick does not
            // read it and uses last_selected_company instead.
            textSliderView.getBundle()
                    .putString("extra", name);
            textSliderView.getView().setVisibility(View.GONE);
            mDemoSlider.addSlider(textSliderView);

        }
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        // Sets 4000 ms between automatic page changes.
        mDemoSlider.setDuration(4000);
        mDemoSlider.addOnPageChangeListener(this);
    }


    @Override
    public void onStop() {
        // mDemoSlider is null if no company was ever shown. Catching the NullPointerException lets
        // the fragment stop normally in that case.
        try {
            mDemoSlider.stopAutoCycle();
        } catch (NullPointerException e) {
            //do nothing
        }
        super.onStop();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Opens the promotions fragment for the last selected company, whichever slide was tapped.
        swapFragmentHome(context, CpmpaniesPromotionsFragment.newInstance(last_selected_company.getId()));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onLoadCompanyModelsSuccess(ArrayList<CompanyModel> companies_models) {
        // Both lists are replaced together so their indices stay aligned. The adapter is built
        // from the names list, so an adapter position matches a model position.
        companies_names_list = new ArrayList<>();
        companies_models_list = companies_models;
        for (CompanyModel companyModel : companies_models) {
            companies_names_list.add(companyModel.getName());
        }
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(
                getContext(), android.R.layout.simple_spinner_item, companies_names_list);
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        company_names.setAdapter(dataAdapter1);

        company_names.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The spinner's position indexes the models list directly, because its adapter
                // holds the names in the same order.
                initSlider(companies_models_list.get(position));

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // A threshold of 1 makes suggestions appear after one typed character.
        auto_complete_company_named.setThreshold(1);
        auto_complete_company_named.setAdapter(dataAdapter1);
        auto_complete_company_named.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position refers to the filtered suggestions, not the full list. The
                // company is therefore found by looking up the chosen text in the full names list;
                // with duplicate names, indexOf returns the first match.
                int index = companies_names_list.indexOf(auto_complete_company_named.getText().toString());
                if (index != -1) {
                    initSlider(companies_models_list.get(index));
                    select_company.setVisibility(View.GONE);
                } else {
                    // When the text matches no company, a short toast is shown and select_company
                    // is revealed. A successful match hides it again.
                    Toast.makeText(context, "أختر شركة", Toast.LENGTH_SHORT).show();
                    select_company.setVisibility(View.VISIBLE);
                }


            }
        });

        // Reveals the search row and hides the progress bar only after the adapter and listeners
        // are in place.
        search_layout.setVisibility(View.VISIBLE);
        auto_complete_company_named.setVisibility(View.VISIBLE);
        loading_company_names.setVisibility(View.GONE);

    }

    @Override
    public void onLoadCompanyModelForNotifiSuccess(CompanyModel companyModel, NotificationCompanyModel notificationCompanyModel, CompanyProductsAdapter.ViewHolder viewHolder) {

    }

    @Override
    public void onLoadCompanyModelForNotifiSuccess(CompanyModel companyModel, NotificationCompanyModel notificationCompanyModel, TowersAdapter.ViewHolder viewHolder) {

    }

    @Override
    public void onLoadCompanyModelForNotifiSuccess(CompanyModel companyModel, NotificationCompanyModel notificationCompanyModel, TowersAdapter.ViewHolder viewHolder, int id) {

    }

    @Override
    public void onAddCompanyModelSuccess(CompanyModel companyModel) {

    }

    @Override
    public void onAddCompanyModelFailure() {
        showMsg(view, "فشل التحميل رجاء فحص أتصال الأنترنت");
    }

    @Override
    public void onLoadCompanyModelsFailure() {
        showMsg(view, "فشل التحميل رجاء فحص أتصال الأنترنت");
    }

    @Override
    public void onLoadCompanyModelSuccess(CompanyModel companyModel) {
        // A single loaded company goes straight into the slider and becomes the last selected
        // company.
        initSlider(companyModel);

    }

    @Override
    public void onLoadCompanyModelFailure() {
        showMsg(view, "فشل التحميل رجاء فحص أتصال الأنترنت");
    }

    @Override
    public void onUpdateCompanyModelUrlSuccess() {

    }

    @Override
    public void onUpdateCompanyModelUrlFailure() {
        showMsg(view, "فشل التحميل رجاء فحص أتصال الأنترنت");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.searchImageView) {
            // Runs the same name lookup as an autocomplete pick, but leaves select_company
            // untouched.
            int index = companies_names_list.indexOf(auto_complete_company_named.getText().toString());
            if (index != -1) {
                initSlider(companies_models_list.get(index));
            } else {
                Toast.makeText(context, "أختر شركة", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.show_spinner) {
            // Opens the autocomplete's suggestion list. The spinner stays hidden.
            auto_complete_company_named.showDropDown();
        } else if (v.getId() == R.id.promotions_click) {
            // CurrentList is set first so that the redraw below reads the new value. This tab is
            // then styled filled, with a white icon and title, and the packages tab is reset to a
            // plain background with a primary-colour icon and title.
            CurrentList = 1;
            view.findViewById(R.id.promotions_click).setBackground(context.getResources().getDrawable(R.drawable.button_fill_primary_bk));
            ((ImageView) view.findViewById(R.id.promotions_img)).setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            ((TextView) view.findViewById(R.id.promotions_title)).setTextColor(context.getResources().getColor(R.color.white));

            view.findViewById(R.id.packages_click).setBackground(null);
            ((ImageView) view.findViewById(R.id.packages_img)).setColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            ((TextView) view.findViewById(R.id.packages_title)).setTextColor(context.getResources().getColor(R.color.colorPrimary));
            // Redraws only once a company has been shown; otherwise the new list applies at the
            // next selection.
            if (last_selected_company != null)
                initSlider(last_selected_company);
        } else if (v.getId() == R.id.packages_click) {
            // Mirrors the promotions tab: it selects the plain URL triplet and swaps the two tab
            // styles.
            CurrentList = 2;
            view.findViewById(R.id.packages_click).setBackground(context.getResources().getDrawable(R.drawable.button_fill_primary_bk));
            ((ImageView) view.findViewById(R.id.packages_img)).setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            ((TextView) view.findViewById(R.id.packages_title)).setTextColor(context.getResources().getColor(R.color.white));


            view.findViewById(R.id.promotions_click).setBackground(null);
            ((ImageView) view.findViewById(R.id.promotions_img)).setColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            ((TextView) view.findViewById(R.id.promotions_title)).setTextColor(context.getResources().getColor(R.color.colorPrimary));

            if (last_selected_company != null)
                initSlider(last_selected_company);
        } else if (v.getId() == R.id.back) {
            // Hands back navigation to the hosting activity, which decides whether this fragment
            // is popped.
            requireActivity().onBackPressed();
        } else if (v.getId() == R.id.all_promotions) {
            swapFragmentHome(context, PromotionsFragment.newInstance());
        }
    }

    @Override
    public void onAddPromotionModelSuccess(PromotionModel promotionModel) {

    }

    @Override
    public void onAddPromotionModelFailure() {

    }

    @Override
    public void onLoadPromotionModelsSuccess(ArrayList<PromotionModel> promotions_models) {

    }

    @Override
    public void onLoadPromotionModelsFailure() {

    }

    @Override
    public void onLoadModelSuccess(PromotionModel promotionModel) {
        // Fills the first banner, using the same placeholder and error drawables as the second
        // one.
        ImageView ads_promotions_1 = view.findViewById(R.id.ads_promotions_1);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.cover_bk)
                .error(R.drawable.cover_error_bk);
        Glide.with(context).load(promotionModel.getUrl()).apply(options).into(ads_promotions_1);
    }

    @Override
    public void onLoadModelFailure() {

    }
}
