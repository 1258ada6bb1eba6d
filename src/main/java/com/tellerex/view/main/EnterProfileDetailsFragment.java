/*
 * Collects sign-up details and runs a chain of asynchronous steps that register the user. A click
 * on sign up builds a UserModel and asks FirebaseUsers to check the phone number, passing this
 * fragment as the listener. The user is added to Firebase only if no match comes back. After the
 * add succeeds, the user is stored in Prefs, sent to two backend services and has the device
 * address recorded. Only success of that last update leaves for StartSelectCompanyActivity. Every
 * failure callback hides the progress bar, brings back the sign-up button and shows an error, so
 * the user can submit again.
 */
package com.tellerex.view.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tellerex.R;
import com.tellerex.models.AddressModelResponse;
import com.tellerex.models.CityModel;
import com.tellerex.models.ShopAddressAddResponse;
import com.tellerex.models.UserDataAddModel;
import com.tellerex.models.UserModel;
import com.tellerex.network.FirebaseUsers;
import com.tellerex.network.interfaces.CardsStoreUserLoginView;
import com.tellerex.network.interfaces.CitySelectedView;
import com.tellerex.network.interfaces.ShopAddressAddResultView;
import com.tellerex.network.interfaces.UpdateLoggedDeviceResponseMvpView;
import com.tellerex.network.interfaces.UsersResponseMvpView;
import com.tellerex.network.retrofit.Presenter;
import com.tellerex.network.storeCardsModel.CardsStoreUserLoginInput;
import com.tellerex.network.storeCardsModel.CardsStoreUserLoginResponse;
import com.tellerex.utilities.Prefs;
import com.tellerex.utilities.base.BaseFragment;
import com.tellerex.view.dialog.SelectCityDialog;
import com.tellerex.view.main.splash.PrivacyActivity;
import com.tellerex.view.main.splash.StartSelectCompanyActivity;
import com.google.gson.Gson;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class EnterProfileDetailsFragment extends BaseFragment implements View.OnClickListener, UsersResponseMvpView, UpdateLoggedDeviceResponseMvpView, CitySelectedView {
    /**
     * Key for the phone number carried in the fragment arguments by newInstance and read back in
     * onCreate.
     */
    private static final String ARG_PHONE_NUMBER = "param1";
    /**
     * Read from the arguments but never used by this class's methods. The phone stored comes from
     * the phone field instead.
     */
    private String phone_number;
    private View view;
    private Context context;
    private EditText first_name, second_name, phone, password, email;
    private TextView sign_up, country_code, city_title;
    private ProgressBar loading;
    private CheckBox check_box;
    /**
     * Stays null until onCitySelected runs. Sign-up is refused while it is null.
     */
    private CityModel cityModel;

    /**
     * Passes the phone number through arguments so it is restored when the fragment is recreated.
     */
    public static EnterProfileDetailsFragment newInstance(String phoneNumber) {
        EnterProfileDetailsFragment fragment = new EnterProfileDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PHONE_NUMBER, phoneNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            phone_number = getArguments().getString(ARG_PHONE_NUMBER);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enter_profile_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setup(view);
    }

    @Override
    public void setup(View rootView) {
        context = getContext();
        first_name = rootView.findViewById(R.id.first_name);
        second_name = rootView.findViewById(R.id.second_name);
        phone = rootView.findViewById(R.id.phone);
        country_code = rootView.findViewById(R.id.country_code);
        email = rootView.findViewById(R.id.email);
        city_title = rootView.findViewById(R.id.city_title);
        password = rootView.findViewById(R.id.password);
        loading = rootView.findViewById(R.id.loading);
        sign_up = rootView.findViewById(R.id.sign_up);
        check_box = rootView.findViewById(R.id.check_box);
        rootView.findViewById(R.id.sign_up).setOnClickListener(this);
        rootView.findViewById(R.id.login).setOnClickListener(this);
        rootView.findViewById(R.id.select_city).setOnClickListener(this);
        rootView.findViewById(R.id.privacy).setOnClickListener(this);
        rootView.findViewById(R.id.privacy_policy).setOnClickListener(this);
        rootView.findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.sign_up) {
            // Sign-up needs the base validation, a selected city and the terms checkbox. If the
            // city or checkbox check fails, this method returns without any message.
            if (validate(first_name, second_name, phone, email, password) && cityModel != null && check_box.isChecked()) {
                // The button is hidden while the request runs so it cannot be submitted twice.
                // Each failure callback restores it.
                loading.setVisibility(View.VISIBLE);
                sign_up.setVisibility(View.GONE);
                UserModel model = new UserModel();
                model.setAvailable(true);
                model.setDate(getCurrentDate());
                model.setPassword(getText(password));
                model.setCity_id(cityModel.getId());
                model.setCity_name(cityModel.getName());
                model.setCounty_code(country_code.getText().toString());
                model.setFirst_name(getText(first_name));
                model.setLast_name(getText(second_name));
                model.setEmail(getText(email));
                model.setPhone_number(getText(phone));
                // A new Firebase user starts with 50 points, while addUserDataToServer sends "0"
                // to the other backend.
                model.setPoints(50);
                model.setOpenedDeviceMacAddress(getMacAddr());
                // Passing this fragment as the listener routes the result to
                // onUserPhoneAlreadyExists, onUserPhoneNotExists or onUserPhoneCheckFailure.
                new FirebaseUsers().checkPhoneNumberExist(model, this);
            }
        } else if (id != R.id.login_button) {
            if (id == R.id.login) {
                swapFragmentMain(context, SignInFragment.newInstance());
            } else if (id == R.id.select_city) {
                SelectCityDialog selectCityDialog = new SelectCityDialog(context, this);
                selectCityDialog.show();
            } else if (id == R.id.privacy || id == R.id.privacy_policy) {
                startActivity(new Intent(requireActivity(), PrivacyActivity.class));
            } else if (id == R.id.back) {
                requireActivity().onBackPressed();
            }
        }
    }

    @Override
    public void onAddUserModelSuccess(UserModel userModel) {
        Prefs prefs = new Prefs(context);
        prefs.setMY_USERNAME(userModel.getFirst_name() + " " + userModel.getLast_name());
        prefs.setMY_REFERENCE(userModel.getId());
        prefs.setMY_MODEL(new Gson().toJson(userModel));
        addUserDataToServer(userModel);
        addUserToCardsStoreServer(context);
        new FirebaseUsers().updateMacAddress(userModel.getId(), getMacAddr(), this);
    }

    /**
     * Static and package-visible so other code holding just a Context can call it. It reads the
     * saved UserModel JSON from Prefs and sends its id, phone, email, full name and password to
     * the cards-store login endpoint.
     */
    static void addUserToCardsStoreServer(Context context) {
        Prefs prefs = new Prefs(context);
        Gson gson = new Gson();
        UserModel model = gson.fromJson(prefs.getMY_MODEL(), UserModel.class);
        CardsStoreUserLoginInput input = new CardsStoreUserLoginInput();
        input.setId(model.getId());
        input.setPhone(model.getPhone_number());
        input.setEmail(model.getEmail());
        // The name is first and last name joined by one space, for example "Sara" and "Ali" become
        // "Sara Ali".
        input.setName(model.getFirst_name() + " " + model.getLast_name());
        input.setPassword(model.getPassword());
        Presenter.getInstanceCardsStore(context).cardsStoreUserLogin(context, input, new CardsStoreUserLoginView() {
            // Both callbacks are empty, so the outcome of this request does not affect the sign-up
            // flow.
            @Override
            public void onLoadModelsSuccess(CardsStoreUserLoginResponse response) {

            }

            @Override
            public void onLoadModelsFailure(String error) {

            }
        });
    }

    /**
     * Copies the Firebase user into a UserDataAddModel for the main backend. Company fields are
     * copied as the model holds them, since this sign-up flow never sets them.
     */
    private void addUserDataToServer(UserModel userModel) {
        UserDataAddModel userDataAddModel = new UserDataAddModel();
        userDataAddModel.setAvilable(true);
        userDataAddModel.setPoints("0");
        userDataAddModel.setCityId(userModel.getCity_id());
        userDataAddModel.setCityName(userModel.getCity_name());
        userDataAddModel.setCompanyId(userModel.getCompany_id());
        userDataAddModel.setCompanyName(userModel.getCompany_name());
        userDataAddModel.setCountryCode(userModel.getCounty_code());
        userDataAddModel.setEmail(userModel.getEmail());
        userDataAddModel.setFirstName(userModel.getFirst_name());
        userDataAddModel.setLastName(userModel.getLast_name());
        userDataAddModel.setPhoneNumber(userModel.getPhone_number());
        userDataAddModel.setUserId(userModel.getId());
        Presenter.getInstance(context).executeUserDataAdd(userDataAddModel, new ShopAddressAddResultView() {
            // All three callbacks are empty, so a failure here does not stop navigation or show an
            // error.
            @Override
            public void onLoadDataSuccess(ShopAddressAddResponse addResponse) {

            }

            @Override
            public void onLoadGetDataSuccess(AddressModelResponse addResponse) {

            }

            @Override
            public void onLoadDataFailure(String error) {

            }
        });
    }

    @Override
    public void onAddUserModelFailure() {
        loading.setVisibility(View.GONE);
        sign_up.setVisibility(View.VISIBLE);
        showError(context, "لم يتم التسجيل برجاء فحص أتصال الأنترنت");
    }

    @Override
    public void onLoadUserModelsSuccess(ArrayList<UserModel> userModels) {

    }

    @Override
    public void onLoadUserModelsFailure() {
        loading.setVisibility(View.GONE);
        sign_up.setVisibility(View.VISIBLE);
        showError(context, "لم يتم التسجيل برجاء فحص أتصال الأنترنت");
    }

    @Override
    public void onUserPhoneAlreadyExists(UserModel userModel) {
        loading.setVisibility(View.GONE);
        sign_up.setVisibility(View.VISIBLE);
        showError(context, "رقم الهاتف موجود بالفعل");
    }

    @Override
    public void onUserPhoneNotExists(UserModel userModel) {
        // Only a number that is not yet registered is added, with the same model built in onClick.
        // The result arrives in onAddUserModelSuccess or onAddUserModelFailure.
        new FirebaseUsers().addUser(userModel, this);

    }

    @Override
    public void onUserPhoneCheckFailure() {
        loading.setVisibility(View.GONE);
        sign_up.setVisibility(View.VISIBLE);
        showError(context, "لم يتم التسجيل برجاء فحص أتصال الأنترنت");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    private void printKeyhash() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    "com.cleancodesoft.facebookauthfirebase",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("printKeyhash", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onUpdateLoggedDeviceSuccess(String id) {
        getActivity().finish();
        Intent intent = new Intent(context, StartSelectCompanyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onUpdateLoggedDeviceFailed() {
        loading.setVisibility(View.GONE);
        sign_up.setVisibility(View.VISIBLE);
        showError(context, "لم يتم تسجيل الدخول، برجاء فحص أتصال الأنترنت");
    }

    @Override
    public void onCitySelected(CityModel cityModel) {
        this.cityModel = cityModel;
        city_title.setText(cityModel.getName());
    }
}
