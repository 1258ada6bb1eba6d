/*
 * Centred, title-less dialog that shows the total and address of the order held in a static
 * OrderAddInput, which other screens fill before it opens.
 */
package com.tellerex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.tellerex.R;
import com.tellerex.models.OrderAddInput;

import java.util.Objects;

/**
 * Shown once the order is placed. Its static orderAddInput is the order the cart, address and
 * date screens fill in turn.
 */
public class DialogConfirmOrderPayment extends Dialog implements View.OnClickListener {

    /**
     * Static, so a single order object is shared by every screen that imports this class for the
     * life of the process. Nothing here resets it.
     */
    public static OrderAddInput orderAddInput = new OrderAddInput();

    /**
     * The total and address texts are read from orderAddInput once, while the dialog is built. The
     * order must be complete before construction, because later changes to it do not refresh the
     * shown values.
     */
    public DialogConfirmOrderPayment(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm_order_payment);
        // requireNonNull throws if the dialog has no window. The transparent background lets the
        // layout's own shape show instead of the default dialog frame.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        getWindow().getAttributes().windowAnimations = R.style.PopupAnimation;

        ((TextView) findViewById(R.id.order_total)).setText(orderAddInput.getTotal() + " د.ل");
        ((TextView) findViewById(R.id.address_details)).setText(orderAddInput.getAddressName() + " - " + orderAddInput.getAddressDetails());
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Confirm only closes the dialog; it neither clears nor resends orderAddInput.
        dismiss();
    }
}
