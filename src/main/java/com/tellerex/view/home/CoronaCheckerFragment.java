/*
 * Runs a questionnaire screen with name, phone and age fields and ten yes/no radio pairs, and
 * turns a valid submission into a CoronaCheckerModel. Each answer is coded as 1 or 2, the model
 * also gets the count of yes answers, and it carries the location and city passed to newInstance.
 * Tapping calculate validates the form and then loads companies and city-company links, keeping
 * the companies linked to the chosen city. The model is then saved through FirebaseCoronaChecker
 * and a push message goes to those companies' tokens. The fields coronaCheckerModel, check_sum and
 * view are shared across these asynchronous callbacks, and onViewCreated must run before any click
 * is handled.
 */
package com.tellerex.view.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.tellerex.R;
import com.tellerex.models.CityCompanyModel;
import com.tellerex.models.CompanyModel;
import com.tellerex.models.CoronaCheckerModel;
import com.tellerex.models.UserModel;
import com.tellerex.network.FirebaseCitiesCompanies;
import com.tellerex.network.FirebaseCompanies;
import com.tellerex.network.FirebaseCoronaChecker;
import com.tellerex.network.FirebaseNotificationSender;
import com.tellerex.network.interfaces.CitiesCompaniesResponseMvpView;
import com.tellerex.network.interfaces.CompaniesResponseMvpView;
import com.tellerex.network.interfaces.CoronaCheckerResponseMvpView;
import com.tellerex.network.interfaces.FirebaseNotificationSendMvpView;
import com.tellerex.notiifications.models.NotificationCompanyModel;
import com.tellerex.utilities.Prefs;
import com.tellerex.utilities.base.BaseFragment;
import com.tellerex.view.adapters.CompanyProductsAdapter;
import com.tellerex.view.adapters.TechnicalsAdapter;
import com.tellerex.view.adapters.TowersAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import org.json.JSONArray;

/**
 * Acts as the click listener for the calculate button and as the notification sender's callback
 * target, and of those sender callbacks only the failure one does any work.
 */
public class CoronaCheckerFragment extends BaseFragment  implements View.OnClickListener, FirebaseNotificationSendMvpView {
    /**
     * Bundle keys written by newInstance and read back in onCreate, so both must use the same
     * keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    /**
     * Input widgets looked up in initViews; they stay null until onViewCreated has run.
     */
    EditText user_name;
    EditText user_phone;
    EditText age;
    /**
     * Each question is a no/yes pair, and calculateCheckSum treats a pair with neither button
     * checked as unanswered.
     */
    RadioButton out_door_no;
    RadioButton out_door_yes;
    RadioButton contact_others_no;
    RadioButton contact_others_yes;
    RadioButton chronic_diseases_no;
    RadioButton chronic_diseases_yes;
    RadioButton medical_staff_no;
    RadioButton medical_staff_yes;
    RadioButton heat_no;
    RadioButton heat_yes;
    RadioButton runny_nose_no;
    RadioButton runny_nose_yes;
    RadioButton sneeze_no;
    RadioButton sneeze_yes;
    RadioButton cough_no;
    RadioButton cough_yes;
    RadioButton sore_throat_no;
    RadioButton sore_throat_yes;
    RadioButton breathing_no;
    RadioButton breathing_yes;
    /**
     * Copied from the arguments: the two floats become the model's lan and lon, mParam3 is both
     * the model's city id and the key for filtering companies, and mParam4 is the city name shown
     * in the message body.
     */
    private float mParam1;
    private float mParam2;
    private String mParam3;
    private String mParam4;
    /**
     * Root view saved in onViewCreated and used later by the asynchronous callbacks for a Context
     * and for showMsg.
     */
    private View view;
    /**
     * Number of yes answers, 0 to 10, reset at the start of every calculation and read again
     * inside the city-company callback to decide whether anything is sent.
     */
    int check_sum = 0;

    /**
     * Current submission, rebuilt on each calculate tap and left null by onClick when validation
     * fails; the callbacks and both body builders read it.
     */
    private CoronaCheckerModel coronaCheckerModel = null;
    /**
     * Both lists are replaced wholesale by the load callbacks and are then combined in the city
     * filter.
     */
    ArrayList<CompanyModel> allCompanyModels = new ArrayList<>();
    ArrayList<CityCompanyModel> allCityCompanyModels = new ArrayList<>();


    /**
     * Packs the four values into the arguments Bundle, so they survive the fragment being
     * recreated; for example newInstance(30.1f, 31.2f, "c1", "Cairo") later yields lan 30.1, lon
     * 31.2, city id "c1".
     */
    public static CoronaCheckerFragment newInstance(float param1, float param2, String param3, String param4) {
        CoronaCheckerFragment fragment = new CoronaCheckerFragment();
        Bundle args = new Bundle();
        args.putFloat(ARG_PARAM1, param1);
        args.putFloat(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getFloat(ARG_PARAM1);
            mParam2 = getArguments().getFloat(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);

        }
    }

    /**
     * Only inflates the layout; the widget lookups wait for onViewCreated, where the inflated root
     * is available.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_corona_checker, container, false);
    }

    /**
     * Reads this.view, so it must run after that field is assigned, and only the calculate button
     * gets a click listener.
     */
    private void initViews() {

        user_name=view.findViewById(R.id.user_name);
        user_phone= view.findViewById(R.id.user_phone);
        age= view.findViewById(R.id.age);

        out_door_no= view.findViewById(R.id.out_door_no);
        out_door_yes= view.findViewById(R.id.out_door_yes);
        contact_others_no= view.findViewById(R.id.contact_others_no);
        contact_others_yes= view.findViewById(R.id.contact_others_yes);
        chronic_diseases_no= view.findViewById(R.id.chronic_diseases_no);
        chronic_diseases_yes= view.findViewById(R.id.chronic_diseases_yes);
        medical_staff_no= view.findViewById(R.id.medical_staff_no);
        medical_staff_yes= view.findViewById(R.id.medical_staff_yes);
        heat_no= view.findViewById(R.id.heat_no);
        heat_yes= view.findViewById(R.id.heat_yes);
        runny_nose_no= view.findViewById(R.id.runny_nose_no);
        runny_nose_yes= view.findViewById(R.id.runny_nose_yes);
        sneeze_no= view.findViewById(R.id.sneeze_no);
        sneeze_yes= view.findViewById(R.id.sneeze_yes);
        cough_no= view.findViewById(R.id.cough_no);
        cough_yes= view.findViewById(R.id.cough_yes);
        sore_throat_no= view.findViewById(R.id.sore_throat_no);
        sore_throat_yes= view.findViewById(R.id.sore_throat_yes);
        breathing_no= view.findViewById(R.id.breathing_no);
        breathing_yes= view.findViewById(R.id.breathing_yes);


        view.findViewById(R.id.calculate).setOnClickListener(this);



    }


    /**
     * Validation runs top to bottom and the first empty field or unanswered question shows a toast
     * and returns null, so later fields are not checked on that attempt. check_sum and the model
     * field are reset first, which means even a failed attempt discards the previous submission.
     */
    private CoronaCheckerModel  calculateCheckSum() {
        check_sum=0;
        coronaCheckerModel =new CoronaCheckerModel();

        // Only emptiness is tested, so a value made of spaces passes; the error is shown both on
        // the field and as a toast.
        if(user_name.getText().toString().isEmpty()){
            user_name.setError("الأسم كامل");
            Toast.makeText(getContext(), "الأسم كامل", Toast.LENGTH_SHORT).show();
            return null;
        }

        if(user_phone.getText().toString().isEmpty()){
            user_phone.setError("رقم الهاتف");
            Toast.makeText(getContext(), "رقم الهاتف", Toast.LENGTH_SHORT).show();
            return null;
        }


        if(age.getText().toString().isEmpty()){
            age.setError("العمر");
            Toast.makeText(getContext(), "العمر", Toast.LENGTH_SHORT).show();
            return null;
        }


        // The radio checks follow the form order, and each requires at least one button of its
        // pair to be checked before the scoring below can assume a definite answer.
        if(!out_door_no.isChecked()&&!out_door_yes.isChecked()){
            Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
            return null;
        }

        if(!contact_others_no.isChecked()&&!contact_others_yes.isChecked()){
            Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
            return null;
        }

        if(!chronic_diseases_no.isChecked()&&!chronic_diseases_yes.isChecked()){
            Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
            return null;
        }

        if(!medical_staff_no.isChecked()&&!medical_staff_yes.isChecked()){
            Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
            return null;
        }

        if(!heat_no.isChecked()&&!heat_yes.isChecked()){
            Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
            return null;
        }

        if(!runny_nose_no.isChecked()&&!runny_nose_yes.isChecked()){
            Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
            return null;
        }

        if(!sneeze_no.isChecked()&&!sneeze_yes.isChecked()){
            Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
            return null;
        }

        if(!cough_no.isChecked()&&!cough_yes.isChecked()){
            Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
            return null;
        }

        if(!sore_throat_no.isChecked()&&!sore_throat_yes.isChecked()){
            Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
            return null;
        }

        if(!breathing_no.isChecked()&&!breathing_yes.isChecked()){
            Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
            return null;
        }



        // answers are stored as 1 = no, 2 = yes; every "yes" adds to check_sum
        int out_door=0;
        int contact_others=0;
        int chronic_diseases=0;
        int medical_staff=0;
        int heat=0;
        int runny_nose=0;
        int sneeze=0;
        int cough=0;
        int sore_throat=0;
        int breathing=0;



        // Every yes adds one to check_sum. For example, yes on heat, cough and breathing with no
        // elsewhere gives check_sum 3, those three fields set to 2 and the other seven set to 1.
        if(out_door_yes.isChecked()){

            check_sum++;
            out_door=2;
        }else{

            out_door=1;
        }



        if(contact_others_yes.isChecked()){

            check_sum++;
            contact_others=2;
        }else{

            contact_others=1;
        }




        if(chronic_diseases_yes.isChecked()){

            check_sum++;
            chronic_diseases=2;
        }else{

            chronic_diseases=1;
        }




        if(medical_staff_yes.isChecked()){

            check_sum++;
            medical_staff=2;
        }else{

            medical_staff=1;
        }


        if(heat_yes.isChecked()){

            check_sum++;
            heat=2;
        }else{

            heat=1;
        }


        if(runny_nose_yes.isChecked()){

            check_sum++;
            runny_nose=2;
        }else{

            runny_nose=1;
        }



        if(sneeze_yes.isChecked()){

            check_sum++;
            sneeze=2;
        }else{

            sneeze=1;
        }


        if(cough_yes.isChecked()){

            check_sum++;
            cough=2;
        }else{

            cough=1;
        }



        if(sore_throat_yes.isChecked()){

            check_sum++;
            sore_throat=2;
        }else{

            sore_throat=1;
        }


        if(breathing_yes.isChecked()){

            check_sum++;
            breathing=2;
        }else{

            breathing=1;
        }




        coronaCheckerModel.setOut_door(out_door);
        coronaCheckerModel.setContact_others(contact_others);
        coronaCheckerModel.setChronic_diseases(chronic_diseases);
        coronaCheckerModel.setMedical_staff(medical_staff);
        coronaCheckerModel.setHeat(heat);
        coronaCheckerModel.setRunny_nose(runny_nose);
        coronaCheckerModel.setSneeze(sneeze);
        coronaCheckerModel.setCough(cough);
        coronaCheckerModel.setSore_throat(sore_throat);
        coronaCheckerModel.setBreathing(breathing);
        // The stored sum equals check_sum, the same value the send threshold reads later.
        coronaCheckerModel.setSum(check_sum);


        // Each submission is marked available, stamped with the current time and given the
        // coordinates from the arguments.
        coronaCheckerModel.setAvailable(true);
        coronaCheckerModel.setLan(mParam1);
        coronaCheckerModel.setLon(mParam2);
        coronaCheckerModel.setDate(new Date());

        // Parses the logged-in user from the JSON kept in Prefs. A customer-service user's
        // reference and username become the creator, while anyone else gets empty strings, and an
        // empty creator id later marks the submission as self-made.
        Prefs prefs=new Prefs(getContext());
        UserModel userModel=null;
        Gson gson=new Gson();
        userModel=gson.fromJson(prefs.getMY_MODEL(),UserModel.class);

        if(userModel.getCustomer_service()){
            coronaCheckerModel.setCreator_id(new Prefs(getContext()).getMY_REFERENCE());
            coronaCheckerModel.setCreator_name(new Prefs(getContext()).getMY_USERNAME());
        }else {
            coronaCheckerModel.setCreator_id("");
            coronaCheckerModel.setCreator_name("");
        }

        // Text fields are stored as typed, age included as a string, and the company id is left
        // blank.
        coronaCheckerModel.setUser_name(user_name.getText().toString());
        coronaCheckerModel.setUser_phone(user_phone.getText().toString());
        coronaCheckerModel.setUser_age(age.getText().toString());
        coronaCheckerModel.setCity_id(mParam3);
        coronaCheckerModel.setCity_name(mParam4);
        coronaCheckerModel.setCompany_id("");

        return coronaCheckerModel;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        initViews();
    }

    @Override
    public void setup(View view) {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.calculate:
                coronaCheckerModel = calculateCheckSum();

                if (coronaCheckerModel != null)
                    startSendNotifications();

                break;

        }
    }


    /**
     * Starts a loading indicator and chains two asynchronous loads, companies first and then
     * city-company links. Loading ends on either load failure, on the below-threshold path, or
     * inside sendNotifications once the save finishes.
     */
    private void startSendNotifications() {


        startLoading(getContext());

        FirebaseCompanies firebaseCompanies = new FirebaseCompanies();
        firebaseCompanies.getCompaniesDoctors(new CompaniesResponseMvpView() {
            @Override
            public void onLoadCompanyModelsSuccess(ArrayList<CompanyModel> companyModels) {
                // The city-company load is started only after companies arrive, because the filter
                // needs both lists.
                allCompanyModels = companyModels;
                FirebaseCitiesCompanies firebaseCitiesCompanies = new FirebaseCitiesCompanies();
                firebaseCitiesCompanies.getCitiesCompanies(new CitiesCompaniesResponseMvpView() {
                    @Override
                    public void onLoadCityCompanyModelsSuccess(ArrayList<CityCompanyModel> agentModels) {
                        allCityCompanyModels = agentModels;

                        // A nested match over both lists keeps a company when a link names its id
                        // and the link's city equals mParam3. For example, links (A, X) and (B, Y)
                        // with mParam3 "X" keep only A, and a company with two links to X is added
                        // twice.
                        ArrayList<CompanyModel> customCompanies=new ArrayList<>();

                        for(CityCompanyModel cityCompanyModel:allCityCompanyModels){

                            for(CompanyModel companyModel: allCompanyModels){

                                if(cityCompanyModel.getCompany_id().equals(companyModel.getId())&&

                                        cityCompanyModel.getCity_id().equals(mParam3)){

                                    customCompanies.add(companyModel);
                                }
                            }
                        }

                        // A self-made submission is saved and sent only when at least 5 answers
                        // are yes; with 4, the user gets the same confirmation toast but nothing
                        // is stored. A customer-service submission is sent whatever its sum.
                        if(coronaCheckerModel.getCreator_id().isEmpty()){

                            if (check_sum >= 5) {
                                sendNotifications(customCompanies);

                            } else {
                                endLoading(getContext());
                                Toast.makeText(view.getContext(), "جاري تشخيص حالتك من الجهات المختصة ، سيتم التواصل معك فورا في حالة توفر أعراض فيروس كورونا بشكل كبير لديك", Toast.LENGTH_LONG).show();

                                // Closes the screen only while the fragment is still attached to
                                // an activity.
                                if (getActivity() != null) getActivity().onBackPressed();
                            }



                        }else{

                            sendNotifications(customCompanies);
                        }



                    }

                    @Override
                    public void onLoadModelSuccess(CityCompanyModel cityCompanyModel) {

                    }

                    @Override
                    public void onLoadModelFailure() {

                    }

                    @Override
                    public void onAddCityCompanyModelSuccess(CityCompanyModel cityCompanyModel) {

                    }

                    @Override
                    public void onAddCityCompanyModelFailure() {

                    }


                    // A failed city-company load ends the loading indicator and reports the error
                    // on the saved root view, so nothing is saved.
                    @Override
                    public void onLoadCityCompanyModelsFailure() {
                        endLoading(getContext());
                        showMsg(view, "فشل في الإرسال ، رجاء فحص أتصال الأنترنت");
                    }
                });
            }

            @Override
            public void onLoadCompanyModelSuccess(CompanyModel companyModel) {

            }

            @Override
            public void onLoadCompanyModelFailure() {

            }

            @Override
            public void onAddCompanyModelSuccess(CompanyModel companyModel) {

            }

            @Override
            public void onAddCompanyModelFailure() {

            }

            @Override
            public void onUpdateCompanyModelUrlSuccess() {

            }

            @Override
            public void onUpdateCompanyModelUrlFailure() {

            }

            @Override
            public void onLoadCompanyModelForNotifiSuccess(CompanyModel companyModel, NotificationCompanyModel notificationCompanyModel, CompanyProductsAdapter.ViewHolder holder) {

            }

            @Override
            public void onLoadCompanyModelForNotifiSuccess(CompanyModel companyModel, NotificationCompanyModel notificationCompanyModel, TowersAdapter.ViewHolder holder) {

            }

            @Override
            public void onLoadCompanyModelForNotifiSuccess(CompanyModel companyModel, NotificationCompanyModel notificationCompanyModel, TowersAdapter.ViewHolder holder, int position) {

            }

            // Same handling when the company list cannot be loaded, and in that case the
            // city-company load is never started.
            @Override
            public void onLoadCompanyModelsFailure() {
                endLoading(getContext());

                showMsg(view, "فشل في الإرسال ، رجاء فحص أتصال الأنترنت");


            }
        });


    }


    /**
     * Builds the plain-text message: name, phone and city, then each question followed by the yes
     * or no word picked from its 1/2 code, blocks separated by blank lines, and finally the two
     * coordinates. A code other than 1 or 2 would leave only the line breaks. Age appears only in
     * the HTML variant.
     */
    private  String getNotificationTitle(){

        String body = "";
        body=body+coronaCheckerModel.getUser_name();
        body=body+"\n";
        body=body+"\n";
        body=body+coronaCheckerModel.getUser_phone();
        body=body+"\n";
        body=body+"\n";
        body=body+coronaCheckerModel.getCity_name();
        body=body+"\n";
        body=body+"\n";

        body=body+"هل كنت خارج أرض الوطن مؤخرا ؟";
        body=body+"\n";

        if(coronaCheckerModel.getOut_door()==1){
            body=body+"لا";
        }else if(coronaCheckerModel.getOut_door()==2){
            body=body+"نعم";
        }
        body=body+"\n";
        body=body+"\n";

        body=body+"هل كنت علي تواصل مباشر مع شخص قادم مؤخرا من السفر أو مصاب بفيروس كورونا؟";
        body=body+"\n";

        if(coronaCheckerModel.getContact_others()==1){
            body=body+"لا";
        }else if(coronaCheckerModel.getContact_others()==2){
            body=body+"نعم";
        }
        body=body+"\n";
        body=body+"\n";

        body=body+"هل تعاني من أمراض مزمنة ؟";
        body=body+"\n";

        if(coronaCheckerModel.getChronic_diseases()==1){
            body=body+"لا";
        }else if(coronaCheckerModel.getChronic_diseases()==2){
            body=body+"نعم";
        }
        body=body+"\n";
        body=body+"\n";

        body=body+"هل تعمل ضمن كادر طبي ؟";
        body=body+"\n";

        if(coronaCheckerModel.getMedical_staff()==1){
            body=body+"لا";
        }else if(coronaCheckerModel.getMedical_staff()==2){
            body=body+"نعم";
        }
        body=body+"\n";
        body=body+"\n";

        body=body+"هل لديك إرتفاع في الحرارة ؟";
        body=body+"\n";

        if(coronaCheckerModel.getHeat()==1){
            body=body+"لا";
        }else if(coronaCheckerModel.getHeat()==2){
            body=body+"نعم";
        }
        body=body+"\n";
        body=body+"\n";

        body=body+"هل تعاني من سيلان في الأنف ؟";
        body=body+"\n";

        if(coronaCheckerModel.getRunny_nose()==1){
            body=body+"لا";
        }else if(coronaCheckerModel.getRunny_nose()==2){
            body=body+"نعم";
        }
        body=body+"\n";
        body=body+"\n";

        body=body+"هل تعاني من العطس ؟";
        body=body+"\n";

        if(coronaCheckerModel.getSneeze()==1){
            body=body+"لا";
        }else if(coronaCheckerModel.getSneeze()==2){
            body=body+"نعم";
        }
        body=body+"\n";
        body=body+"\n";

        body=body+"هل تعاني من سعال جاف ؟";
        body=body+"\n";

        if(coronaCheckerModel.getCough()==1){
            body=body+"لا";
        }else if(coronaCheckerModel.getCough()==2){
            body=body+"نعم";
        }
        body=body+"\n";
        body=body+"\n";

        body=body+"هل تعاني من إلتهاب الحلق ؟";
        body=body+"\n";

        if(coronaCheckerModel.getSore_throat()==1){
            body=body+"لا";
        }else if(coronaCheckerModel.getSore_throat()==2){
            body=body+"نعم";
        }
        body=body+"\n";
        body=body+"\n";

        body=body+"هل تعاني من ضيق في التنفس ؟";
        body=body+"\n";

        if(coronaCheckerModel.getBreathing()==1){
            body=body+"لا";
        }else if(coronaCheckerModel.getBreathing()==2){
            body=body+"نعم";
        }
        body=body+"\n";

        body=body+"\n";

        body=body+"خط عرض : "+coronaCheckerModel.getLan();
        body=body+"\n";

        body=body+"خط طول : "+coronaCheckerModel.getLon();
        body=body+"\n";

        return body;
    }


    /**
     * HTML variant of the same body, using <br /> instead of newlines. It includes age, passes
     * name, phone and age through TextUtils.htmlEncode, and wraps each answer word in a
     * fixed-colour font tag.
     */
    private  String getNotificationTitleDecorated(){

        String body = "";
        body=body+TextUtils.htmlEncode(coronaCheckerModel.getUser_name());
        body=body+"<br />";
        body=body+"<br />";
        body=body+TextUtils.htmlEncode(coronaCheckerModel.getUser_phone());
        body=body+"<br />";
        body=body+"<br />";
        body=body+TextUtils.htmlEncode(coronaCheckerModel.getUser_age());
        body=body+"<br />";
        body=body+"<br />";
        body=body+coronaCheckerModel.getCity_name();
        body=body+"<br />";
        body=body+"<br />";

        body=body+"هل كنت خارج أرض الوطن مؤخرا ؟";
        body=body+"<br />";

        if(coronaCheckerModel.getOut_door()==1){

            body=body+"<font color='#25DFD6'>";
            body=body+"لا";
            body=body+"</font>";

        }else if(coronaCheckerModel.getOut_door()==2){
            body=body+"<font color='#25DFD6'>";
            body=body+"نعم";
            body=body+"</font>";

        }

        body=body+"<br />";
        body=body+"<br />";

        body=body+"هل كنت علي تواصل مباشر مع شخص قادم مؤخرا من السفر أو مصاب بفيروس كورونا؟";
        body=body+"<br />";

        if(coronaCheckerModel.getContact_others()==1){
            body=body+"<font color='#25DFD6'>";
            body=body+"لا";
            body=body+"</font>";
        }else if(coronaCheckerModel.getContact_others()==2){
            body=body+"<font color='#25DFD6'>";
            body=body+"نعم";
            body=body+"</font>";
        }

        body=body+"<br />";
        body=body+"<br />";

        body=body+"هل تعاني من أمراض مزمنة ؟";
        body=body+"<br />";

        if(coronaCheckerModel.getChronic_diseases()==1){
            body=body+"<font color='#25DFD6'>";
            body=body+"لا";
            body=body+"</font>";

        }else if(coronaCheckerModel.getChronic_diseases()==2){
            body=body+"<font color='#25DFD6'>";
            body=body+"نعم";
            body=body+"</font>";

        }

        body=body+"<br />";
        body=body+"<br />";

        body=body+"هل تعمل ضمن كادر طبي ؟";
        body=body+"<br />";

        if(coronaCheckerModel.getMedical_staff()==1){
            body=body+"<font color='#25DFD6'>";
            body=body+"لا";
            body=body+"</font>";

        }else if(coronaCheckerModel.getMedical_staff()==2){
            body=body+"<font color='#25DFD6'>";
            body=body+"نعم";
            body=body+"</font>";

        }

        body=body+"<br />";
        body=body+"<br />";

        body=body+"هل لديك إرتفاع في الحرارة ؟";
        body=body+"<br />";

        if(coronaCheckerModel.getHeat()==1){

            body=body+"<font color='#25DFD6'>";
            body=body+"لا";
            body=body+"</font>";

        }else if(coronaCheckerModel.getHeat()==2){

            body=body+"<font color='#25DFD6'>";
            body=body+"نعم";
            body=body+"</font>";

        }

        body=body+"<br />";
        body=body+"<br />";

        body=body+"هل تعاني من سيلان في الأنف ؟";
        body=body+"<br />";

        if(coronaCheckerModel.getRunny_nose()==1){
            body=body+"<font color='#25DFD6'>";
            body=body+"لا";
            body=body+"</font>";
        }else if(coronaCheckerModel.getRunny_nose()==2){
            body=body+"<font color='#25DFD6'>";
            body=body+"نعم";
            body=body+"</font>";
        }

        body=body+"<br />";
        body=body+"<br />";

        body=body+"هل تعاني من العطس ؟";
        body=body+"<br />";

        if(coronaCheckerModel.getSneeze()==1){
            body=body+"<font color='#25DFD6'>";
            body=body+"لا";
            body=body+"</font>";
        }else if(coronaCheckerModel.getSneeze()==2){
            body=body+"<font color='#25DFD6'>";
            body=body+"نعم";
            body=body+"</font>";
        }

        body=body+"<br />";
        body=body+"<br />";

        body=body+"هل تعاني من سعال جاف ؟";
        body=body+"<br />";

        if(coronaCheckerModel.getCough()==1){
            body=body+"<font color='#25DFD6'>";
            body=body+"لا";
            body=body+"</font>";
        }else if(coronaCheckerModel.getCough()==2){
            body=body+"<font color='#25DFD6'>";
            body=body+"نعم";
            body=body+"</font>";
        }

        body=body+"<br />";
        body=body+"<br />";

        body=body+"هل تعاني من إلتهاب الحلق ؟";
        body=body+"<br />";

        if(coronaCheckerModel.getSore_throat()==1){
            body=body+"<font color='#25DFD6'>";
            body=body+"لا";
            body=body+"</font>";
        }else if(coronaCheckerModel.getSore_throat()==2){
            body=body+"<font color='#25DFD6'>";
            body=body+"نعم";
            body=body+"</font>";
        }

        body=body+"<br />";
        body=body+"<br />";

        body=body+"هل تعاني من ضيق في التنفس ؟";
        body=body+"<br />";

        if(coronaCheckerModel.getBreathing()==1){
            body=body+"<font color='#25DFD6'>";
            body=body+"لا";
            body=body+"</font>";
        }else if(coronaCheckerModel.getBreathing()==2){
            body=body+"<font color='#25DFD6'>";
            body=body+"نعم";
            body=body+"</font>";
        }

        body=body+"<br />";

        body=body+"<br />";

        body=body+"خط عرض : "+coronaCheckerModel.getLan();
        body=body+"<br />";

        body=body+"<br />";

        body=body+"خط طول : "+coronaCheckerModel.getLon();
        body=body+"<br />";
        body=body+"<br />";
        body=body+"<br />";

        return body;
    }


    /**
     * Fills both message bodies into the model before saving, so the stored record carries them.
     * The push is started only after the save succeeds, which means a failed save sends nothing.
     */
    private void sendNotifications(ArrayList<CompanyModel> filteredCompanyModels) {
        FirebaseCoronaChecker firebaseCoronaChecker = new FirebaseCoronaChecker();
        if (coronaCheckerModel != null){


            coronaCheckerModel.setNotification_title(getNotificationTitle());
            coronaCheckerModel.setNotification_title_decorated(getNotificationTitleDecorated());


            // The null test above already guards this call, so requireNonNull cannot throw here.
            firebaseCoronaChecker.addModel(Objects.requireNonNull(coronaCheckerModel), new CoronaCheckerResponseMvpView() {

                @Override
                public void onLoadModelSuccess(CoronaCheckerModel model) {

                }

                @Override
                public void onLoadModelFailure() {

                }

                @Override
                public void onAddCoronaCheckerModelSuccess(CoronaCheckerModel model) {
                    // Passing this fragment as the callback routes send failures to
                    // onNotificationSendFailed.
                    FirebaseNotificationSender sender = new FirebaseNotificationSender(view.getContext(), CoronaCheckerFragment.this);
                    JSONArray jsonArray = new JSONArray();
                    for (CompanyModel c : filteredCompanyModels) {


                        // For a self-made submission every filtered company's token is added. For
                        // a customer-service one, only companies whose id equals the logged-in
                        // user's company_id are added, so for example user company A with filtered
                        // [A, B] sends to A alone.
                        if(coronaCheckerModel.getCreator_id().isEmpty()){

                            jsonArray.put(c.getToken());

                        }else{

                            Prefs prefs=new Prefs(view.getContext());
                            UserModel userModel=null;
                            Gson gson=new Gson();
                            userModel=gson.fromJson(prefs.getMY_MODEL(),UserModel.class);

                            if(userModel.getCompany_id().equals(c.getId())){

                                jsonArray.put(c.getToken());
                            }
                        }

                    }





                    // Sends to the collected tokens the fixed title, the plain-text body prefixed
                    // with a space, and the two literal extra values as given.
                    sender.sendMessage(jsonArray, "فحص كورونا", " "+getNotificationTitle(),
                            "icon2", "message2");

                    // Loading ends and the screen, if still shown, closes right after the send is
                    // started, without waiting for its result. The view's context outlives a
                    // fragment that left its activity meanwhile.
                    endLoading(getContext());


                    Toast.makeText(view.getContext(), "جاري تشخيص حالتك من الجهات المختصة ، سيتم التواصل معك فورا في حالة توفر أعراض فيروس كورونا بشكل كبير لديك", Toast.LENGTH_LONG).show();

                    if (getActivity() != null) getActivity().onBackPressed();



                }

                @Override
                public void onLoadCoronaCheckerModelsSuccess(ArrayList<CoronaCheckerModel> agentModels) {

                }

                // A failed save ends loading and reports the error, and no push is attempted.
                @Override
                public void onAddCoronaCheckerModelFailure() {
                    endLoading(getContext());

                    showMsg(view, "فشل في الإرسال ، رجاء فحص أتصال الأنترنت");

                }

                @Override
                public void onLoadCoronaCheckerModelsFailure() {

                }



            });


        }
    }



    /**
     * Success needs no extra handling here, since loading has already ended and the screen has
     * already been closed after the send was started.
     */
    @Override
    public void onNotificationSendSuccess(CompanyProductsAdapter.ViewHolder holder) {

    }

    @Override
    public void onNotificationSendSuccess(TowersAdapter.ViewHolder holder) {

    }

    @Override
    public void onNotificationSendSuccess(TechnicalsAdapter.ViewHolder holder) {

    }

    /**
     * A failed push ends loading again and shows the error through the saved root view, which may
     * run after the screen has already been left.
     */
    @Override
    public void onNotificationSendFailed() {
        endLoading(getContext());

        showMsg(view, "فشل في الإرسال ، رجاء فحص أتصال الأنترنت");

    }
}
