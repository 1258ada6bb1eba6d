/*
 * Shows up to six towers nearest to the user in a two-column grid, each with its distance in
 * kilometres, plus two promotion images. On start it requests the company list, resolves a
 * location and loads both promotions. Once a location is set, towers are fetched and
 * onLoadTowersModelsSuccess sorts them by distance from the shared lat and lng fields. Picking a
 * company in the spinner, in the autocomplete box or with the search icon reloads the grid with
 * that company's towers, still measured from the same point. Location comes from GPSTracker when
 * permission is granted and a provider is on, and otherwise from the fused provider's last known
 * location, while dialogs ask for permission or for location settings.
 */
package com.tellerex.view.home.home_new;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.CompanyModel;
import com.tellerex.models.PromotionModel;
import com.tellerex.models.TowerModel;
import com.tellerex.models.TowersAdapterModel;
import com.tellerex.network.FirebaseCompanies;
import com.tellerex.network.FirebaseSmallPromotions;
import com.tellerex.network.FirebaseTowers;
import com.tellerex.network.interfaces.CompaniesResponseMvpView;
import com.tellerex.network.interfaces.PromotionsResponseMvpView;
import com.tellerex.network.interfaces.TowersResponseMvpView;
import com.tellerex.notiifications.models.NotificationCompanyModel;
import com.tellerex.utilities.GPSTracker;
import com.tellerex.utilities.base.BaseActivity;
import com.tellerex.view.adapters.CompanyProductsAdapter;
import com.tellerex.view.adapters.TowersAdapter;
import com.tellerex.view.dialog.DialogLocationPermission;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

/**
 * Acts as the callback target for the tower, company and promotion requests, so every response
 * lands in one of the methods below on this instance.
 */
public class NearestTowersActivity extends BaseActivity implements TowersResponseMvpView, LocationListener, View.OnClickListener, CompaniesResponseMvpView, PromotionsResponseMvpView {
    private Spinner company_names;
    private AutoCompleteTextView auto_complete_company_named;
    private View search_layout;
    /**
     * companies_models_list and companies_names_list run in parallel: the name at index i belongs
     * to the model at index i, which is how a chosen name is mapped back to its company.
     */
    private ArrayList<CompanyModel> companies_models_list;
    private ProgressBar loading_company_names;
    /**
     * Holds the location dialog currently shown; each new one dismisses the previous one before
     * replacing it, and onResume takes a non-null value as a sign that a prompt was shown.
     */
    private DialogLocationPermission dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearest_towers);
        // Starting with empty lists means a search made before the companies arrive finds no index
        // and shows the selection toast instead of failing.
        companies_names_list = new ArrayList<>();
        companies_models_list = new ArrayList<>();
        search_layout = findViewById(R.id.search_layout);
        auto_complete_company_named = findViewById(R.id.auto_complete_company_named);
        company_names = findViewById(R.id.company_names);
        loading_company_names = findViewById(R.id.loading_company_names);
        findViewById(R.id.searchImageView).setOnClickListener(this);
        findViewById(R.id.show_spinner).setOnClickListener(this);

        // The reply arrives in onLoadCompanyModelsSuccess or onLoadCompanyModelsFailure.
        new FirebaseCompanies().getCompanies("WIFI", this);

        // Towers load only once a location is set, either from here or from a later callback.
        getCurrentLocationHome();

        // The result comes back through onLoadModelSuccess, which fills ads_promotions_1.
        new FirebaseSmallPromotions().getModel(this, "points_1");

        // The second promotion is read straight from Firestore by matching the id field, and fills
        // ads_promotions_2.
        FirebaseFirestore.getInstance().collection("SMALL_PROMOTIONS")
                .whereEqualTo("id", "points_2")
                .limit(1)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // limit(1) allows at most one document, and nothing is shown when none
                        // matches or the query fails.
                        if (!task.isSuccessful()) return;
                        if (task.getResult().size() != 0){
                            DocumentSnapshot document = task.getResult().getDocuments().get(0);
                            // toObject maps the document's fields onto PromotionModel, whose url
                            // feeds the image load.
                            PromotionModel model = document.toObject(PromotionModel.class);
                            ImageView img = findViewById(R.id.ads_promotions_2);
                            RequestOptions requestOptions = new RequestOptions();
                            requestOptions = requestOptions.placeholder(R.drawable.cover_bk).error(R.drawable.cover_error_bk);
                            // Glide shows cover_bk while the image loads and cover_error_bk if it
                            // fails.
                            Glide.with(NearestTowersActivity.this)
                                    .load(model.getUrl())
                                    .apply(requestOptions)
                                    .into(img);
                        }
                    }
                });
    }


    @Override
    public void onLoadTowersModelsSuccess(ArrayList<TowerModel> models) {
        // order the towers by distance from the current location, nearest first
        try {
            // Each pass over i compares against every j and swaps whenever the j-th tower is
            // farther, which leaves the list in ascending distance. For example, distances 5, 2, 9
            // become 9, 2, 5, then 2, 9, 5, then 2, 5, 9. This takes n² comparisons, each
            // recomputing both distances.
            for (int i = 0; i < models.size(); i++) {
                for (int j = 0; j < models.size(); j++) {
                    try {
                        TowerModel model1 = models.get(j);
                        TowerModel model2 = models.get(i);
                        // getLan is passed as the latitude and getLon as the longitude, with the
                        // current lat and lng as the second point.
                        if (meterDistanceBetweenPoints(model1.getLan(), model1.getLon(), lat, lng)
                                > meterDistanceBetweenPoints(model2.getLan(), model2.getLon(), lat, lng)) {
                            models.set(j, model2);
                            models.set(i, model1);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
        // keep at most the six nearest towers, distances in km
        ArrayList<TowersAdapterModel> arrayList = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            try {
                double dist = meterDistanceBetweenPoints(models.get(i).getLan(), models.get(i).getLon(), lat, lng);
                // Metres become kilometres, so a tower 2500 m away is stored as 2.5.
                dist /= 1000;
                try {
                    arrayList.add(new TowersAdapterModel(models.get(i), dist));
                    if (arrayList.size() == 6){
                        // Setting i past any list size ends the loop right after the sixth tower
                        // is added.
                        i = 9999999;
                    }
                } catch (Exception e){
                }
            } catch (Exception e){
                // A failure while computing a distance stops the loop, so only the towers before
                // it are shown.
                i  = 9999999;
            }
        }
        // With no towers, the grid is emptied, so a company without towers shows none.
        if (!arrayList.isEmpty()){

            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
            RecyclerView recyclerView = findViewById(R.id.recycler_nearest_towers);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter takes floats, so the Double coordinates are converted through their
            // string form.
            TowersAdapter mRecyclerAdapter = new TowersAdapter(this, Float.valueOf(String.valueOf(lat)), Float.valueOf(String.valueOf(lng)));
            recyclerView.setAdapter(mRecyclerAdapter);
            // The list is set after the adapter is attached, so notifyDataSetChanged is what makes
            // the grid draw it.
            mRecyclerAdapter.models = arrayList;
            mRecyclerAdapter.notifyDataSetChanged();

        } else {
            ((RecyclerView) findViewById(R.id.recycler_nearest_towers)).setAdapter(null);
        }
    }

    // spherical law of cosines, earth radius 6366 km
    @Override
    public double meterDistanceBetweenPoints(double lat_a, double lng_a, double lat_b, double lng_b) {
        // pk is degrees per radian, so dividing by it converts each coordinate from degrees to
        // radians.
        double pk = (float) (180.f / Math.PI);

        double a1 = lat_a / pk;
        double a2 = lng_a / pk;
        double b1 = lat_b / pk;
        double b2 = lng_b / pk;

        // t1 + t2 + t3 equals cos(lat_a)cos(lat_b)cos(lng_a - lng_b) + sin(lat_a)sin(lat_b), the
        // cosine of the central angle, and acos turns it into that angle in radians.
        double t1 = Math.cos(a1) * Math.cos(a2) * Math.cos(b1) * Math.cos(b2);
        double t2 = Math.cos(a1) * Math.sin(a2) * Math.cos(b1) * Math.sin(b2);
        double t3 = Math.sin(a1) * Math.sin(b1);
        double tt = Math.acos(t1 + t2 + t3);

        // Example: two points one degree of latitude apart on the same meridian give an angle of
        // about 0.01745 rad, so about 111,100 m.
        return 6366000 * tt;
    }

    @Override
    public void onLoadTowersModelsFailure() {

    }

    /**
     * Shared by every distance computation. They stay 0.0 until setLocation runs, so towers loaded
     * for a company before any location is known are measured from latitude 0, longitude 0.
     */
    private Double lat = 0.0, lng = 0.0;

    /**
     * Request code that onRequestPermissionsResult matches to recognise the location permission
     * reply.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private static final float LOCATION_REFRESH_DISTANCE = 20;
    private static final long LOCATION_REFRESH_TIME = 2;

    private String provider;
    private LocationManager locationManager;


    /**
     * Stores the coordinates before requesting towers, because onLoadTowersModelsSuccess reads
     * them when the reply arrives. Unlike loadCompanyTowers, this request passes no company id.
     */
    private void setLocation(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
        FirebaseTowers firebaseTowers = new FirebaseTowers();
        firebaseTowers.getTowers(this);
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }


    /**
     * The || short-circuits: when permission is missing, the provider check and its settings
     * dialog are skipped, so only the permission dialog appears. In either failing case the fused
     * provider's last known location is tried instead.
     */
    private void getCurrentLocationHome() {

        if (!checkLocationPermission() || !checkLocationAndNetworkEnable()) {
            getLastSavedLocation(this);
        } else {
            GPSTracker gpsTracker = new GPSTracker(this);
            Location currentLocation = gpsTracker.getLocation();
            // A null fix falls back to the tracker's own coordinates, with a latitude of -1 taken
            // as no fix; in that case no location is set and no towers load.
            if (currentLocation != null) {
                setLocation(currentLocation.getLatitude(), currentLocation.getLongitude());
            } else {
                if (gpsTracker.getLatitude() != -1) {
                    setLocation(gpsTracker.getLatitude(), gpsTracker.getLongitude());
                }
            }
        }
    }

    /**
     * Returns true if either the GPS or the network provider is enabled; an exception from
     * isProviderEnabled counts as disabled.
     */
    private boolean checkLocationAndNetworkEnable() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            //do nothing...
        }

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            //do nothing...
        }

        // With both providers off, a dialog replaces any earlier one and false is returned at
        // once. The dialog's button opens the system location settings and then re-checks
        // permission.
        if (!gps_enabled && !network_enabled) {

            // notify user
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = new DialogLocationPermission(this);
            dialog.location_permission.setOnClickListener(v -> {
                dialog.dismiss();
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                checkLocationPermission();
            });
            dialog.show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Registering the listener with the activity ties it to the activity's lifecycle. A null last
     * location leaves lat and lng unchanged and loads no towers.
     */
    private void getLastSavedLocation(Activity activity) {
        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        fusedLocationProviderClient.getLastLocation().addOnSuccessListener(activity, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location currentLocation) {
                if (currentLocation != null) {
                    setLocation(currentLocation.getLatitude(), currentLocation.getLongitude());
                }
            }
        });
    }

    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            Toast.makeText(NearestTowersActivity.this, "location : " + location.getLatitude(), Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
        @Override
        public void onProviderEnabled(String provider) {
        }
        @Override
        public void onProviderDisabled(String provider) {
        }
    };


    private void initLocationData() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        provider = locationManager.getBestProvider(criteria, false);
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, LOCATION_REFRESH_TIME, LOCATION_REFRESH_DISTANCE, mLocationListener);
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only when fine location is already granted. Otherwise it shows a prompt and
     * returns false, and the user's answer arrives later in onRequestPermissionsResult.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // When the system says a rationale should be shown, both the custom dialog and an
            // AlertDialog appear, and the button on either one makes the same request with
            // MY_PERMISSIONS_REQUEST_LOCATION.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = new DialogLocationPermission(this);
                dialog.location_permission.setOnClickListener(v -> {
                    dialog.dismiss();
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            MY_PERMISSIONS_REQUEST_LOCATION);
                });
                dialog.show();
                new AlertDialog.Builder(this)
                        .setTitle("الموقع")
                        .setMessage("السماح للموقع")
                        .setPositiveButton("السماح", (dialogInterface, i) -> {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    MY_PERMISSIONS_REQUEST_LOCATION);
                        })
                        .create()
                        .show();
            } else {
                // Without a rationale, only the custom dialog is shown.
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = new DialogLocationPermission(this);
                dialog.location_permission.setOnClickListener(v -> {
                    dialog.dismiss();
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            MY_PERMISSIONS_REQUEST_LOCATION);
                });
                dialog.show();
            }
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // An empty grantResults, as when the request is interrupted, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // Updates are requested only once locationManager has been set. Either
                        // way, the current location is looked up again, which loads the towers.
                        if (locationManager != null) {
                            locationManager.requestLocationUpdates(provider, 400, 1, this);
                        }
                        getCurrentLocationHome();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A non-null dialog means a prompt was shown earlier, for example before the user went to
        // the settings screen. It is closed and the permission check runs again, showing a fresh
        // prompt if one is still needed.
        if (dialog != null) {
            dialog.dismiss();
            checkLocationPermission();
        }

        // onResume also runs right after onCreate, so with permission granted the location lookup
        // and the tower load happen a second time on first start.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                getCurrentLocationHome();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onLoadCompanyModelsSuccess(ArrayList<CompanyModel> companyModels) {
        // Both lists are replaced together so their indexes keep lining up.
        companies_names_list = new ArrayList<>();
        companies_models_list = companyModels;
        for (CompanyModel model : companyModels){
            companies_names_list.add(model.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(NearestTowersActivity.this,
                android.R.layout.simple_spinner_item, companies_names_list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        company_names.setAdapter(adapter);
        // Selection maps the spinner position straight to the model list, relying on the shared
        // order. A Spinner can also report its initial selection, so the first company's towers
        // may load without any user action.
        company_names.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadCompanyTowers(companies_models_list.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Suggestions appear after one typed character and are drawn from the same adapter as the
        // spinner.
        auto_complete_company_named.setThreshold(1);
        auto_complete_company_named.setAdapter(adapter);
        auto_complete_company_named.setOnItemClickListener((parent, view, position, id) -> {
            // The text is matched exactly against the names. With duplicate names, indexOf returns
            // the first, so the first such company is loaded.
            int index = companies_names_list.indexOf(auto_complete_company_named.getText().toString());
            if (index != -1){
                loadCompanyTowers(companies_models_list.get(index));
            } else {
                Toast.makeText(NearestTowersActivity.this, "أختر شركة", Toast.LENGTH_SHORT).show();
            }
        });
        // The search controls appear, and the loading indicator hides, only after the names are in
        // place.
        search_layout.setVisibility(View.VISIBLE);
        auto_complete_company_named.setVisibility(View.VISIBLE);
        loading_company_names.setVisibility(View.GONE);

    }

    @Override
    public void onAddCompanyModelSuccess(CompanyModel companyModel) {

    }

    /**
     * Each failure callback here shows the same network error toast.
     */
    @Override
    public void onAddCompanyModelFailure() {
        Toast.makeText(this, "فشل التحميل رجاء فحص أتصال الأنترنت", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadCompanyModelsFailure() {
        Toast.makeText(this, "فشل التحميل رجاء فحص أتصال الأنترنت", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadCompanyModelSuccess(CompanyModel companyModel) {

    }

    @Override
    public void onLoadCompanyModelFailure() {
        Toast.makeText(this, "فشل التحميل رجاء فحص أتصال الأنترنت", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpdateCompanyModelUrlSuccess() {

    }

    @Override
    public void onUpdateCompanyModelUrlFailure() {
        Toast.makeText(this, "فشل التحميل رجاء فحص أتصال الأنترنت", Toast.LENGTH_SHORT).show();
    }

    private ArrayList<String> companies_names_list;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.searchImageView){
            // Uses the same exact-text lookup as the autocomplete item click, so a typed name must
            // match a company name in full.
            int index = companies_names_list.indexOf(auto_complete_company_named.getText().toString());
            if (index != -1){
                loadCompanyTowers(companies_models_list.get(index));
            } else {
                Toast.makeText(this, "أختر شركة", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.show_spinner){
            // This button opens the autocomplete list, not the spinner.
            auto_complete_company_named.showDropDown();
        }
    }

    /**
     * The reply goes to onLoadTowersModelsSuccess, which sorts by the current lat and lng and
     * replaces the grid.
     */
    private void loadCompanyTowers(CompanyModel model){
        FirebaseTowers firebaseTowers = new FirebaseTowers();
        firebaseTowers.getTowers(model.getId(), this);
    }

    /**
     * Callback for the points_1 request made in onCreate; it uses the same placeholder and error
     * images as the second promotion.
     */
    @Override
    public void onLoadModelSuccess(PromotionModel model) {
        ImageView img = findViewById(R.id.ads_promotions_1);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions = requestOptions.placeholder(R.drawable.cover_bk).error(R.drawable.cover_error_bk);
        Glide.with(this)
                .load(model.getUrl())
                .apply(requestOptions)
                .into(img);
    }

    @Override
    public void onLoadModelFailure() {

    }

    @Override
    public void onAddPromotionModelSuccess(PromotionModel promotionModel) {

    }

    @Override
    public void onAddPromotionModelFailure() {

    }

    /**
     * These callbacks come with the implemented interfaces and do nothing here.
     */
    @Override
    public void onLoadCompanyModelForNotifiSuccess(CompanyModel companyModel, NotificationCompanyModel notificationCompanyModel, TowersAdapter.ViewHolder holder) {

    }

    @Override
    public void onLoadCompanyModelForNotifiSuccess(CompanyModel companyModel, NotificationCompanyModel notificationCompanyModel, TowersAdapter.ViewHolder holder, int position) {

    }

    @Override
    public void onLoadCompanyModelForNotifiSuccess(CompanyModel companyModel, NotificationCompanyModel notificationCompanyModel, CompanyProductsAdapter.ViewHolder holder) {

    }

    @Override
    public void onLoadPromotionModelsSuccess(ArrayList<PromotionModel> promotionModels) {

    }

    @Override
    public void onLoadPromotionModelsFailure() {

    }
}
