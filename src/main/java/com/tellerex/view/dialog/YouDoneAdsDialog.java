/*
 * Shows a closing dialog that loads popups through FirebasePopupsQuestionnaire and, if one is
 * available, displays a randomly picked image popup. The constructor starts the load with this
 * dialog as the callback. onLoadPopupModelsSuccess then either picks a popup or closes the dialog
 * when the list is empty. Tapping complete opens SuggestedWispResultsActivity and dismisses the
 * dialog, whether or not a popup has loaded.
 */
package com.tellerex.view.dialog;

import static android.view.View.VISIBLE;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.tellerex.R;
import com.tellerex.models.PopupsModel;
import com.tellerex.network.FirebasePopupsQuestionnaire;
import com.tellerex.network.interfaces.PopupsResponseMvpView;
import com.tellerex.view.select_wisp.SuggestedWispResultsActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

public class YouDoneAdsDialog extends Dialog implements View.OnClickListener, PopupsResponseMvpView {

    private Context context;

    public YouDoneAdsDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_u_done_ads);
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        getWindow().getAttributes().windowAnimations = R.style.PopupAnimation;
        findViewById(R.id.complete).setOnClickListener(this);
        this.context = getContext();

        FirebasePopupsQuestionnaire popups = new FirebasePopupsQuestionnaire();
        popups.getPopups(YouDoneAdsDialog.this);
    }

    @Override
    public void onClick(View view_) {
        if (view_.getId() == R.id.complete) {
            // The activity starts before dismiss, so the next screen opens as this dialog's window
            // closes.
            Intent intent = new Intent(context, SuggestedWispResultsActivity.class);
            context.startActivity(intent);

            dismiss();
        }
    }

    @Override
    public void onAddPopupModelSuccess(PopupsModel model) {

    }

    @Override
    public void onAddPopupModelFailure() {

    }

    @Override
    public void onLoadModelSuccess(PopupsModel models) {

    }

    @Override
    public void onLoadModelFailure() {

    }

    @Override
    public void onLoadPopupModelsSuccess(ArrayList<PopupsModel> models) {
        // Any exception in this callback, such as one from a null list, is dropped and leaves the
        // dialog as it was.
        try {
            if (models.size() != 0) {
                // Show one randomly chosen popup
                Random rand = new Random();
                // low and high keep the pick within valid indices. For 3 popups, high is 2,
                // nextInt(3) gives 0 to 2, and adding low 0 keeps that range.
                int low = 0;
                int high = models.size() - 1;
                int randomIndex = rand.nextInt(high - low + 1) + low;

                ImageView img = findViewById(R.id.photo);

                // Only type 0 is displayed. For any other type, the photo view keeps its layout
                // visibility, nothing is loaded, and the dialog stays open.
                if (models.get(randomIndex).getType() == 0) {
                    img.setVisibility(VISIBLE);
                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.drawable.cover_bk)
                            .error(R.drawable.cover_error_bk);
                    Glide.with(context)
                            .load(models.get(randomIndex).getUrl())
                            .apply(requestOptions)
                            .into(img);
                }
            } else {
                // An empty list closes the dialog at once, so no blank popup stays on screen.
                dismiss();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onLoadPopupModelsFailure() {

    }

    @Override
    public void onUploadImageSuccess(String url) {

    }

    @Override
    public void onUploadImageFailure() {

    }
}
