/*
 * Collects a phone number and birth year, asks the server to verify them for a payment of the
 * given amount, and on success opens PaymentConfirmDialog to finish the payment. One constructor
 * targets a stored card by card_id, and the other sets isPaymentSadadDirect. onClick uses that
 * flag to pick the matching request. Both paths start loading before the request, end it in every
 * callback, and report failures through the caller's PaymentView, which is also handed on to the
 * confirm dialog. Callers assign companyProductItem after construction; it is copied onto the
 * confirm dialog at success.
 */
package com.tellerex.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.tellerex.R;
import com.tellerex.models.UserModel;
import com.tellerex.network.interfaces.CardsStoreSadadVerifyView;
import com.tellerex.network.interfaces.PaymentView;
import com.tellerex.network.interfaces.VerifyPaymentView;
import com.tellerex.network.models_payment.VerifyResponse;
import com.tellerex.network.retrofit.Presenter;
import com.tellerex.network.storeCardsModel.CardsStoreCardModel;
import com.tellerex.network.storeCardsModel.SadadVerifyResponse;
import com.tellerex.network.storeCardsModel.SadadVerityInput;
import com.tellerex.utilities.Prefs;
import com.tellerex.utilities.base.BaseDialog;
import com.google.gson.Gson;

import java.util.Objects;

public class PaymentSendCodeDialog extends BaseDialog implements View.OnClickListener {
    private Context context;

    private EditText phone_number, birth_day;

    private PaymentView paymentView;
    private double amount;

    /**
     * Only the card constructor sets this. In the direct constructor it stays 0, and only the
     * store-card request reads it.
     */
    private long card_id;

    /**
     * Not read here except to pass it to the PaymentConfirmDialog created on success. It is null
     * unless the caller assigns it.
     */
    public CardsStoreCardModel companyProductItem;

    /**
     * Chooses the request in onClick: true calls verifyPayment, and false builds a
     * SadadVerityInput for the store-cards endpoint.
     */
    public boolean isPaymentSadadDirect = false;


    /**
     * Stored-card variant: isPaymentSadadDirect keeps its default false, so save goes to
     * startVerifyPhoneFromStoreCards.
     */
    public PaymentSendCodeDialog(Context context, double amount, long card_id, PaymentView paymentView) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_payment_send_code);
        Objects.requireNonNull(this.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        this.getWindow().getAttributes().windowAnimations = R.style.PopupAnimation;

        // Taken from the dialog rather than the argument. Toasts, loading and the next dialog all
        // use this context.
        this.context = getContext();
        this.amount = amount;
        this.card_id = card_id;
        this.paymentView = paymentView;

        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        phone_number = findViewById(R.id.phone_number);
        birth_day = findViewById(R.id.birth_day);

    }


    /**
     * Direct variant: card_id is left at 0 because the direct request does not send it.
     */
    public PaymentSendCodeDialog(Context context, boolean isPaymentSadadDirect, double amount, PaymentView paymentView) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_payment_send_code);
        Objects.requireNonNull(this.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        this.getWindow().getAttributes().windowAnimations = R.style.PopupAnimation;

        this.context = getContext();
        this.amount = amount;
        this.isPaymentSadadDirect = isPaymentSadadDirect;
        this.paymentView = paymentView;

        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        phone_number = findViewById(R.id.phone_number);
        birth_day = findViewById(R.id.birth_day);

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.save) {
            Log.i("cardsStoreSadadVerify", "amount :  " + amount);

            // Both fields must be non-empty before any request starts. An empty one only shows a
            // toast asking for it and returns, so loading never starts and the dialog stays open.
            // No format check is made beyond emptiness.
            if (phone_number.getText().toString().isEmpty()) {
                Toast.makeText(context, "أدخل رقم الهاتف", Toast.LENGTH_SHORT).show();
                return;
            }
            if (birth_day.getText().toString().isEmpty()) {
                Toast.makeText(context, "أدخل سنة الميلاد", Toast.LENGTH_SHORT).show();
                return;
            }

            // Each request method calls endLoading in every one of its callbacks, which closes
            // this loading state on both success and failure.
            startLoading(context);

            // The typed phone becomes the mobile number in both requests.
            String client_id = phone_number.getText().toString();
            String birth_day_string = birth_day.getText().toString();

            if (isPaymentSadadDirect)
                startVerifyPhoneFromSadad(client_id + "", birth_day_string + "");
            else
                startVerifyPhoneFromStoreCards(client_id + "", birth_day_string + "");

        } else if (id == R.id.cancel) {
            dismiss();
        }
    }

    private void startVerifyPhoneFromSadad(String phone_number, String birth_day_string) {
        Presenter.getInstancePayment(context).verifyPayment(phone_number, birth_day_string, amount, new VerifyPaymentView() {
            @Override
            public void onVerifySuccess(VerifyResponse this_response) {
                endLoading(context);

                // Only status 200 continues to confirmation. Any other status passes
                // getError().getMessage() to the caller, while this dialog stays open with loading
                // already ended.
                if (this_response.getStatus() == 200) {
                    Toast.makeText(context, this_response.getMessage(), Toast.LENGTH_SHORT).show();
                    dismiss();

                    // getIpAddress gives the Wi-Fi IPv4 address as an int, which formatIpAddress
                    // turns into dotted form; with no Wi-Fi connection the result is 0.0.0.0.
                    WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    String ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());

                    // The response's process id is turned into a String and passed along with the
                    // amount, the IP and the caller's PaymentView.
                    PaymentConfirmDialog paymentConfirmDialog = new PaymentConfirmDialog(context, amount, this_response.getResult().getProcess_id() + "", ip + "", "12121212" + "", paymentView);
                    paymentConfirmDialog.companyProductItem = companyProductItem;
                    paymentConfirmDialog.show();

                } else {
                    paymentView.onPaymentFailure(this_response.getError().getMessage());
                }


            }

            @Override
            public void onVerifyFailure(String message) {
                paymentView.onPaymentFailure(message);
                endLoading(context);
            }
        });
    }


    private void startVerifyPhoneFromStoreCards(String phone_number, String birth_day_string) {

        // The request carries the entered phone and birth year, together with the amount and
        // card_id from the constructor.
        SadadVerityInput sadadVerityInput = new SadadVerityInput();
        sadadVerityInput.setMobile_number(phone_number);
        sadadVerityInput.setBirth_year(birth_day_string);
        sadadVerityInput.setAmount(amount);
        sadadVerityInput.setCard_id(card_id);

        Prefs prefs = new Prefs(context);
        // The stored user JSON must be present, because Gson returns null for null input and the
        // getters below would then throw.
        UserModel userModel = new Gson().fromJson(prefs.getMY_MODEL(), UserModel.class);


        // Here client_id comes from the stored reference, not from the phone typed into the
        // dialog.
        sadadVerityInput.setClient_id(prefs.getMY_REFERENCE());
        // Sends the first and last name joined by a single space.
        sadadVerityInput.setClient_name(userModel.getFirst_name() + " " + userModel.getLast_name());
        sadadVerityInput.setClient_number(userModel.getPhone_number());

        Presenter.getInstanceCardsStore(context).cardsStoreSadadVerify(sadadVerityInput, new CardsStoreSadadVerifyView() {
            @Override
            public void onLoadModelsSuccess(SadadVerifyResponse this_response) {
                endLoading(context);

                // This callback checks no status field: it shows the message, closes, and goes on
                // to confirmation.
                Toast.makeText(context, this_response.getMessage(), Toast.LENGTH_SHORT).show();

                dismiss();

                WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                String ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());

                // The order id goes to the PaymentConfirmDialog constructor that takes a long, the
                // amount and the IP, without the extra string arguments used on the direct path.
                long otp_id = this_response.getOrderid();

                PaymentConfirmDialog paymentConfirmDialog = new PaymentConfirmDialog(context, otp_id, amount, ip + "", paymentView);
                paymentConfirmDialog.companyProductItem = companyProductItem;
                paymentConfirmDialog.show();

            }

            @Override
            public void onLoadModelsFailure(String message) {
                // The failure reaches the caller's PaymentView before loading ends, and the dialog
                // stays open for another attempt.
                paymentView.onPaymentFailure(message);
                endLoading(context);

            }
        });
    }

}
