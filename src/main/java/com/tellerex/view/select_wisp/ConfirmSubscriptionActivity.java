/*
 * Shows the suggested company from the static WispConfig.companyModel by name and image. The
 * details and confirm actions open dialogs with this activity as their context, and back finishes
 * the screen.
 */
package com.tellerex.view.select_wisp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tellerex.R;
import com.tellerex.view.dialog.PresentationInfoDialog;
import com.tellerex.view.dialog.WispCompanyDetailsDialog;
import com.tellerex.view.select_wisp.select_wisp_config.WispConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * The suggested company picked in SuggestedWispResultsActivity (WispConfig.companyModel): its
 * details, and the confirmation of the subscription request through PresentationInfoDialog.
 */
public class ConfirmSubscriptionActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_subscription);
        TextView company_name = findViewById(R.id.company_name);
        // WispConfig.companyModel must be set before this screen starts; a null model throws here.
        company_name.setText(WispConfig.companyModel.getName());
        ImageView company_image = findViewById(R.id.company_image);
        // Glide loads the image off the main thread, shows cover_bk while loading and
        // cover_error_bk if the load fails.
        Glide.with(this)
                .load(WispConfig.companyModel.getImg_url())
                .apply(new RequestOptions().placeholder(R.drawable.cover_bk).error(R.drawable.cover_error_bk))
                .into(company_image);
        findViewById(R.id.details).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.details) {
            // The model is read again on each tap, so the dialog shows whatever
            // WispConfig.companyModel holds at that moment.
            new WispCompanyDetailsDialog(this, WispConfig.companyModel).show();
        } else if (id == R.id.confirm) {
            // Confirming only opens PresentationInfoDialog; this screen sends nothing itself.
            new PresentationInfoDialog(this).show();
        } else if (id == R.id.back) {
            finish();
        }
    }
}
