/*
 * Takes a one-time code from the user to confirm a pending payment, in one of two modes set by the
 * constructor used. The first constructor stores a process id and invoice number and confirms
 * through the payment Presenter. The second stores an order id, leaves process_id empty, and
 * confirms with a SadadConfirmInput through the cards-store Presenter. Each constructor starts a
 * timer that closes the dialog after five minutes, and onStop cancels it. Outcomes go back to the
 * caller's PaymentView as success, failure with a message, or cancellation.
 */
package com.tellerex.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.tellerex.R;
import com.tellerex.models.CompanyProductItem;
import com.tellerex.models.ProductAvailableResponse;
import com.tellerex.network.interfaces.CardsStoreSadadVerifyView;
import com.tellerex.network.interfaces.CheckProductAvailableView;
import com.tellerex.network.interfaces.ConfirmPaymentView;
import com.tellerex.network.interfaces.PaymentView;
import com.tellerex.network.models_payment.ConfirmResponse;
import com.tellerex.network.retrofit.Presenter;
import com.tellerex.network.storeCardsModel.CardsStoreCardModel;
import com.tellerex.network.storeCardsModel.SadadConfirmInput;
import com.tellerex.network.storeCardsModel.SadadVerifyResponse;
import com.tellerex.utilities.base.BaseDialog;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class PaymentConfirmDialog extends BaseDialog implements View.OnClickListener {
    public CardsStoreCardModel companyProductItem;
    private Context context;
    /**
     * Empty by default and left empty by the order-id constructor. confirmPaymentByCode uses
     * emptiness to pick the SadadConfirmInput path, so an empty value passed to the first
     * constructor also goes that way.
     */
    private String process_id = "";
    /**
     * Set only by the order-id constructor; 0 otherwise.
     */
    private long order_id;
    private double amount;
    private String customer_ip;
    /**
     * Used only on the process-id path.
     */
    private String invoice_no;
    private PaymentView paymentView;
    private EditText otp_code;
    /**
     * java.util.Timer runs its task on its own background thread until it is cancelled in onStop.
     */
    private Timer timer;

    public PaymentConfirmDialog(Context context, double amount,
                                String process_id, String customer_ip, String invoice_no,
                                PaymentView paymentView) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_payment_verify);
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        getWindow().getAttributes().windowAnimations = R.style.PopupAnimation;
        this.context = getContext();
        this.invoice_no = invoice_no;
        this.amount = amount;
        this.customer_ip = customer_ip;
        this.process_id = process_id;
        this.paymentView = paymentView;

        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        otp_code = findViewById(R.id.otp_code);
        timer = new Timer();
        // The delay of 300000 ms is five minutes. The 10 ms period never repeats because run
        // cancels the task on its first call.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs once; the toast and dismissal must happen on the main thread
                cancel();
                new Handler(Looper.getMainLooper()).post(() -> {
                    Toast.makeText(context, "تم نفاذ الوقت المتاح لتأكيد عملية الدفع، يمكنك المحاولة مرة أخري",
                            Toast.LENGTH_SHORT).show();
                    dismiss();
                });
            }
        }, 300000, 10);

    }

    //Sadad case
    public PaymentConfirmDialog(Context context, long order_id,
                                double amount, String customer_ip,
                                PaymentView paymentView) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_payment_verify);
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        getWindow().getAttributes().windowAnimations = R.style.PopupAnimation;
        this.context = getContext();
        this.order_id = order_id;
        this.amount = amount;
        this.customer_ip = customer_ip;
        this.paymentView = paymentView;

        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        otp_code = findViewById(R.id.otp_code);
        timer = new Timer();
        // Same five-minute, run-once limit as the first constructor.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs once; the toast and dismissal must happen on the main thread
                cancel();
                new Handler(Looper.getMainLooper()).post(() -> {
                    Toast.makeText(context, "تم نفاذ الوقت المتاح لتأكيد عملية الدفع، يمكنك المحاولة مرة أخري",
                            Toast.LENGTH_SHORT).show();
                    dismiss();
                });
            }
        }, 300000, 10);

    }


    // The dialog closed (paid, cancelled or timed out): its time limit goes with it.
    @Override
    protected void onStop() {
        super.onStop();
        // Timer.cancel drops the pending task, so a dialog that closes early never shows the
        // timeout toast later.
        timer.cancel();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                confirmPaymentByCode();
                break;
            case R.id.cancel:
                // The caller hears of the cancel before the dialog closes; onStop then stops the
                // timer.
                paymentView.onPaymentCancelled();
                dismiss();
                break;
        }
    }

    /**
     * Needs a non-empty code, then shows the spinner and sends the code with the stored amount and
     * customer IP. Both paths dismiss before calling onPaymentSuccess and leave the dialog open on
     * failure so another code can be entered. Every callback hides the spinner.
     */
    private void confirmPaymentByCode() {

        if (otp_code.getText().toString().isEmpty()) {
            Toast.makeText(context, "أدخل الكود المستلم", Toast.LENGTH_SHORT).show();
        } else {
            startLoading(context);
            String code = otp_code.getText().toString();

            if (process_id.isEmpty()) {
                SadadConfirmInput sadadConfirmInput = new SadadConfirmInput();
                sadadConfirmInput.setCode(code);
                // The amount is sent as Java double text: 25.0 becomes "25.0" and 12.5 becomes
                // "12.5".
                sadadConfirmInput.setAmount(String.valueOf(amount));
                sadadConfirmInput.setCustomer_ip(customer_ip);
                sadadConfirmInput.setOrder_id(order_id);

                Presenter.getInstanceCardsStore(context).cardsStoreSadadConfirm(sadadConfirmInput, new CardsStoreSadadVerifyView() {
                    @Override
                    public void onLoadModelsSuccess(SadadVerifyResponse sadadVerifyResponse) {
                        // This path judges success by the response's own success flag.
                        if (sadadVerifyResponse.isSuccess()) {
                            Toast.makeText(context, sadadVerifyResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            dismiss();
                            paymentView.onPaymentSuccess();
                        } else {
                            paymentView.onPaymentFailure(sadadVerifyResponse.getMessage());
                        }
                        endLoading(context);
                    }

                    @Override
                    public void onLoadModelsFailure(String message) {
                        paymentView.onPaymentFailure(message);
                        endLoading(context);
                    }
                });
            } else {
                Presenter.getInstancePayment(context).confirmPayment(process_id, invoice_no, customer_ip, code, amount, new ConfirmPaymentView() {
                    @Override
                    public void onConfirmSuccess(ConfirmResponse confirmResponse) {

                        // This path treats only a status field of 200 as success. Any other value
                        // takes the failure message from the nested error object.
                        if (confirmResponse.getStatus() == 200) {
                            Toast.makeText(context, confirmResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            dismiss();
                            paymentView.onPaymentSuccess();
                        } else {
                            paymentView.onPaymentFailure(confirmResponse.getError().getMessage());
                        }
                        endLoading(context);
                    }

                    @Override
                    public void onConfirmFailure(String message) {
                        paymentView.onPaymentFailure(message);
                        endLoading(context);
                    }
                });
            }
        }
    }

    private void checkIsProductAvailable(CompanyProductItem companyProductItem) {
        String productId = companyProductItem.getIds().get(0);
        Presenter.getInstance(context).checkProductAvailable(productId, new CheckProductAvailableView() {
            @Override
            public void onCheckProductAvailableSuccess(ProductAvailableResponse available) {
                if (available.isProduct_is_avilable()) {
                    confirmPaymentByCode();
                } else {
                    Toast.makeText(context, "لقد نفذت الكمية ،يرجي التواصل مع دعم التطبيق لتوفير الخدمة.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCheckProductAvailableFailure(String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

            }
        });
    }
}
