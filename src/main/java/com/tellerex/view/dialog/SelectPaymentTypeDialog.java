/*
 * Shows a dialog of payment options and reports the chosen one to a PaymentTypeSelectedView as an
 * integer code. Both constructors use initScreen for window setup and click wiring. The
 * three-argument constructor also shows or hides the pay_at_deliver option from its flag, while
 * the two-argument constructor leaves that option as the layout sets it.
 */
package com.tellerex.view.dialog;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tellerex.R;
import com.tellerex.network.interfaces.PaymentTypeSelectedView;

import java.util.Objects;

public class SelectPaymentTypeDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private PaymentTypeSelectedView typeSelectedView;
    private boolean isHaveDirectPay = false;

    public SelectPaymentTypeDialog(Context context, PaymentTypeSelectedView _view) {
        super(context);

        initScreen(context, _view);
    }

    public SelectPaymentTypeDialog(Context context, boolean isHaveDirectPay, PaymentTypeSelectedView _view) {
        super(context);

        initScreen(context, _view);

        // pay_at_deliver already has its listener from initScreen; only its visibility depends on
        // the flag.
        if (isHaveDirectPay) {
            findViewById(R.id.pay_at_deliver).setVisibility(VISIBLE);
        } else
            findViewById(R.id.pay_at_deliver).setVisibility(GONE);
    }

    /**
     * This must run before any other findViewById call, because it sets the content view that
     * those lookups search.
     */
    private void initScreen(Context context, PaymentTypeSelectedView _view) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_payment_type);
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        getWindow().getAttributes().windowAnimations = R.style.PopupAnimation;
        this.context = getContext();
        this.typeSelectedView = _view;

        findViewById(R.id.sadad_view).setOnClickListener(this);
        findViewById(R.id.tadawul_view).setOnClickListener(this);
        findViewById(R.id.moamalat_view).setOnClickListener(this);
        findViewById(R.id.pay_at_deliver).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The listener receives only these numbers: sadad_view 1, moamalat_view 2, tadawul_view 3
        // and pay_at_deliver 4. Changing a number changes what the listener sees for that option.
        if (view.getId() == R.id.sadad_view) {
            typeSelectedView.paymentTypeSelected(1);
            dismiss();
        } else if (view.getId() == R.id.tadawul_view) {
            typeSelectedView.paymentTypeSelected(3);
        } else if (view.getId() == R.id.moamalat_view) {
            typeSelectedView.paymentTypeSelected(2);
            dismiss();
        } else if (view.getId() == R.id.pay_at_deliver) {
            typeSelectedView.paymentTypeSelected(4);
            dismiss();
        } else if (view.getId() == R.id.close) {
            // Close dismisses the dialog without calling the listener.
            dismiss();
        }
    }
}
