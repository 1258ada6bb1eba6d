/*
 * Second step of cart checkout: it shows the address chosen on the previous screen, offers
 * delivery dates, takes payment and creates the order. onCreate builds 31 consecutive dates
 * starting from now. "Next" writes the selected date into the static order input in
 * DialogConfirmOrderPayment and opens a payment-type dialog. Each payment route (code dialog, card
 * or wallet payment button, cash on delivery) calls addOrder only when it succeeds, and addOrder
 * submits that same shared order input through the Presenter. After the order is created, the user
 * is sent to the home screen with the orders list on top.
 */
package com.tellerex.view.home.home_new;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.AddressModelResponse;
import com.tellerex.models.ShopAddressAddResponse;
import com.tellerex.network.interfaces.PaymentTypeSelectedView;
import com.tellerex.network.interfaces.PaymentView;
import com.tellerex.network.interfaces.ShopAddressAddResultView;
import com.tellerex.network.retrofit.Presenter;
import com.tellerex.utilities.base.BaseActivity;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.adapters.ArrivalDatesAdapter;
import com.tellerex.view.dialog.DialogConfirmOrderPayment;
import com.tellerex.view.dialog.PaymentSendCodeDialog;
import com.tellerex.view.dialog.SelectPaymentTypeDialog;

import io.paysky.data.model.SuccessfulCardTransaction;
import io.paysky.data.model.SuccessfulWalletTransaction;
import io.paysky.exception.TransactionException;
import io.paysky.ui.PayButton;
import io.paysky.util.AllURLsStatus;
import io.paysky.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ShopCartDatesActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout loading,no_internet,no_items;
    private ArrivalDatesAdapter adapter;
    private TextView address_title,address_details;

    /**
     * The activity itself, kept for use inside the anonymous callbacks.
     */
    private Context context;

    String [] list_to_show ={"PRODUCTION","TESTING","PACE_PAY"};
    /**
     * Payment environment choices, indexed by item_position. Nothing in this class changes
     * item_position from 0, so the payment button targets PRODUCTION.
     */
    AllURLsStatus[] list_to_URLS =  {AllURLsStatus.PRODUCTION, AllURLsStatus.STAGINIG,AllURLsStatus.PACE_PAY};
    int item_position=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart_dates);

        context=ShopCartDatesActivity.this;

        loading=findViewById(R.id.loading);
        no_internet=findViewById(R.id.no_internet) ;
        no_items=findViewById(R.id.no_items);

        address_title=findViewById(R.id.address_title);
        address_details=findViewById(R.id.address_details);
        // Both texts were stored by the addresses screen before it started this one.
        address_title.setText(DialogConfirmOrderPayment.orderAddInput.getAddressName());
        address_details.setText(DialogConfirmOrderPayment.orderAddInput.getAddressDetails());

        findViewById(R.id.next).setOnClickListener(this);


        loading.setVisibility(View.VISIBLE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);



        // The end date is 30 days ahead at the current time of day, so getDates returns today plus
        // the next 30 days, 31 entries in all, and the empty branch of setupList is not reached
        // from here.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 30);

        setupList(getDates(new Date(),calendar.getTime()));

    }

    private void setupList(ArrayList<Date> models) {
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);
        if(models.isEmpty()){
            no_items.setVisibility(View.VISIBLE);
        }else {
            // The layout is horizontal with reverseLayout set to true, so the first date (today)
            // sits at the right-hand end and later dates run leftward.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
            RecyclerView recyclerView = findViewById(R.id.recycler);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new ArrivalDatesAdapter(this);
            recyclerView.setAdapter(adapter);

            adapter.models = models;
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * The range is inclusive: the start is added, then moved forward one day at a time while it is
     * not after the end. Each entry keeps the start's time of day. With a start at 10:00 on day 1
     * and an end at 10:00 on day 31, day 31 equals the end, is not after it, and is included. A
     * start after the end gives an empty list.
     */
    private static ArrayList<Date> getDates(Date dateStart, Date dateEnd)  {
        ArrayList<Date> dates = new ArrayList<Date>();
        //Setting the date to the given date
        Calendar cal_d1 = Calendar.getInstance();
        cal_d1.setTime(dateStart);

        Calendar cal_d2 = Calendar.getInstance();
        cal_d2.setTime(dateEnd);
        //Start switching the dates until last date is not achieved
        while (!cal_d1.after(cal_d2)) {
            //Add the date to the list
            dates.add(cal_d1.getTime());
            //Switch to next date
            cal_d1.add(Calendar.DATE, 1);
        }

        return dates;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The adapter always exists by this point, because onCreate always builds a non-empty
            // date list.
            case R.id.next:
                // Only the day is sent, formatted yyyy-MM-dd with the device's default time zone
                // and in Latin digits, which the server reads.
                String formattedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(adapter.models.get(adapter.selected_index));
                DialogConfirmOrderPayment.orderAddInput.setArrivalDate(formattedDate);
                // The arrival date must be stored first, because every payment route ends in
                // addOrder, which sends the whole order input.
                selectPaymentType();
                break;
        }
    }

    private void selectPaymentType() {
        SelectPaymentTypeDialog selectPaymentTypeDialog = new SelectPaymentTypeDialog(context, true, new PaymentTypeSelectedView() {
            @Override
            public void paymentTypeSelected(int paymentType) {
                // Code 1 runs the code-based payment, 2 the payment button, and 4 cash on
                // delivery, which creates the order at once; any other code only shows a
                // not-yet-available message.
                if (paymentType == 1)
                    startSendingCode();
                else if (paymentType == 2)
                    startMoamalatPayment();
                else if(paymentType == 4){//دفع عند الاستلام
                    Toast.makeText(context, "الدفع عند الأستلام", Toast.LENGTH_SHORT).show();
                    addOrder();
                }else
                    Toast.makeText(context, "سوف تتوفر هذة الخدمة قريبا", Toast.LENGTH_SHORT).show();
            }
        });
        selectPaymentTypeDialog.show();
    }

    private void startMoamalatPayment() {
        double total = 0;

        try {
            // A total that cannot be parsed leaves total at 0 and falls into the error branch, and
            // so do zero and negative amounts.
            total = Double.parseDouble(DialogConfirmOrderPayment.orderAddInput.getTotal());
        } catch (NumberFormatException e) {
        }

        if (total <= 0) {
            Toast.makeText(context,
                    "حدث خطأ أثناء شراء هذا المنتج رجاء التواصل مع الدعم",
                    Toast.LENGTH_SHORT).show();
        } else {
            PayButton payButton = new PayButton(context);
            payButton.setMerchantId("YOUR_MERCHANT_ID");
            payButton.setTerminalId("YOUR_TERMINAL_ID");
            payButton.setAmount(total);
            payButton.setCurrencyCode(0);
            payButton.setMerchantSecureHash("YOUR_MERCHANT_SECURE_HASH");
            // A fresh random reference is generated for each attempt.
            payButton.setTransactionReferenceNumber(AppUtils.generateRandomNumber());
            payButton.setProductionStatus(list_to_URLS[item_position]);
            payButton.setLang("ar");
            Log.d("LocalLang","ar");

            // Either success path creates the order; on error only a message is shown and no order
            // is sent.
            payButton.createTransaction(new PayButton.PaymentTransactionCallback() {
                @Override
                public void onWalletTransactionSuccess(SuccessfulWalletTransaction walletTransaction) {
                    Toast.makeText(context, "تمت عملية الدفع بنجاح عن طريق المحفظة ", Toast.LENGTH_SHORT).show();
                    addOrder();
                }

                @Override
                public void onCardTransactionSuccess(SuccessfulCardTransaction cardTransaction) {
                    Toast.makeText(context, "تمت عملية الدفع بنجاح عن طريق البطاقة البنكية", Toast.LENGTH_SHORT).show();
                    addOrder();
                }

                @Override
                public void onError(TransactionException error) {
                    Toast.makeText(context, "failed by:- " + error.errorMessage, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void startSendingCode() {
        double total = 0;

        try {
            total = Double.parseDouble(DialogConfirmOrderPayment.orderAddInput.getTotal());
        } catch (NumberFormatException e) {
        }

        if (total <= 0) {
            Toast.makeText(context,
                    "حدث خطأ أثناء شراء هذا المنتج رجاء التواصل مع الدعم",
                    Toast.LENGTH_SHORT).show();
        } else {
            // The dialog receives the parsed total. addOrder runs only from its success callback,
            // and cancelling does nothing.
            PaymentSendCodeDialog paymentSendCodeDialog = new PaymentSendCodeDialog(context, true, total, new PaymentView() {
                @Override
                public void onPaymentSuccess() {
                    addOrder();
                }

                @Override
                public void onPaymentFailure(String error) {
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onPaymentCancelled() {

                }
            });
            paymentSendCodeDialog.show();
        }
    }

    private void addOrder() {
        // Every callback below calls endLoading, so the indicator started here is cleared whatever
        // the outcome.
        startLoading(this);
        Presenter.getInstance(context).executeOrderAdd(DialogConfirmOrderPayment.orderAddInput, new ShopAddressAddResultView() {
            @Override
            public void onLoadDataSuccess(ShopAddressAddResponse response) {
                endLoading(ShopCartDatesActivity.this);
                Toast.makeText(context, "تم إنشاء الطلب بنجاح", Toast.LENGTH_SHORT).show();
                Intent mainActivity = new Intent(context, HomeActivity.class);
                // CLEAR_TOP together with SINGLE_TOP brings an existing home instance forward and
                // finishes the activities above it in the task, including this one. The orders
                // screen is started afterwards so that it lands on top of home.
                mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(mainActivity);

                Intent intent=new Intent(context, ShopOrdersActivity.class);
                intent.putExtra("Type","Product");
                context.startActivity(intent);


                // Shown with this activity as its context, after both navigations have been
                // started.
                new DialogConfirmOrderPayment(context).show();
            }

            @Override
            public void onLoadGetDataSuccess(AddressModelResponse response) {
                endLoading(ShopCartDatesActivity.this);
            }

            @Override
            public void onLoadDataFailure(String errorMsg) {
                endLoading(ShopCartDatesActivity.this);
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
