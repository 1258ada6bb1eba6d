/*
 * Final dialog of the request flow, with the same centred, title-less window setup as the other
 * dialogs here; its single done button restarts the app at HomeActivity.
 */
package com.tellerex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tellerex.R;
import com.tellerex.view.HomeActivity;

import java.util.Objects;

/**
 * Tells the user the subscription request was sent; done returns to Home.
 */
public class YourRequestDoneDialog extends Dialog implements View.OnClickListener {

    public YourRequestDoneDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_your_request_done);
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        getWindow().getAttributes().windowAnimations = R.style.PopupAnimation;
        findViewById(R.id.done).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.done) {
            Intent intent = new Intent(getContext(), HomeActivity.class);
            // CLEAR_TASK with NEW_TASK empties the back stack, so back from Home cannot return to
            // the request screens. NEW_TASK also lets getContext() start an activity when it is
            // not itself an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            getContext().startActivity(intent);
            // The dialog is dismissed after the start call, so Home is already requested when the
            // window closes.
            dismiss();
        }
    }
}
