/*
 * Contact form: checks the title and message, builds a ContactModel from them plus the user id and
 * name kept in Prefs and the current date, and sends it through FirebaseOperations. This fragment
 * is the callback, and the result arrives in onAddContactModelSuccess or onAddContactModelFailure.
 */
package com.tellerex.view.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tellerex.R;
import com.tellerex.models.ContactModel;
import com.tellerex.network.FirebaseOperations;
import com.tellerex.network.interfaces.ContactResponseMvpView;
import com.tellerex.utilities.Prefs;
import com.tellerex.utilities.base.BaseFragment;

/**
 * Sends the signed-in user's message to CONTACT_US.
 */
public class ContactUsFragment extends BaseFragment implements View.OnClickListener, ContactResponseMvpView {

    /**
     * Set in setup, so every field below is null until onViewCreated has run.
     */
    private Context context;
    /**
     * Root view kept for the success message, which showMsg anchors on it.
     */
    private View view;
    private EditText title, message;
    private TextView send;
    private ProgressBar loading;

    public static ContactUsFragment newInstance() {
        return new ContactUsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_us, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setup(view);
    }

    @Override
    public void setup(View rootView) {
        view = rootView;
        context = getContext();
        title = rootView.findViewById(R.id.title);
        message = rootView.findViewById(R.id.message);
        send = rootView.findViewById(R.id.send);
        loading = rootView.findViewById(R.id.loading);
        send.setOnClickListener(this);
        rootView.findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send) {
            // validate comes from BaseFragment; only when it passes is anything sent.
            if (validate(title, message)) {
                // Swapping the button for the spinner stops a second tap from sending a duplicate
                // message while the request is pending.
                loading.setVisibility(View.VISIBLE);
                send.setVisibility(View.GONE);
                Prefs prefs = new Prefs(context);
                ContactModel model = new ContactModel();
                // The stored reference serves as the user id, so the message is tied to the
                // signed-in account in Prefs.
                model.setUser_id(prefs.getMY_REFERENCE());
                model.setUser_name(prefs.getMY_USERNAME());
                model.setTitle(getText(title));
                model.setMessage(getText(message));
                model.setDate(getCurrentDate());
                new FirebaseOperations().addContact(model, this);
            }
        } else if (v.getId() == R.id.back) {
            requireActivity().onBackPressed();
        }
    }

    @Override
    public void onAddContactModelSuccess(ContactModel model) {
        showMsg(view, "تم إرسال رسالتك بنجاح");
        requireActivity().onBackPressed();
    }

    @Override
    public void onAddContactModelFailure() {
        // Failure restores the send button so the user can retry with the text still in the
        // fields.
        loading.setVisibility(View.GONE);
        send.setVisibility(View.VISIBLE);
        showError(context, "رجاء فحص إتصال الأنترنت");
    }
}
