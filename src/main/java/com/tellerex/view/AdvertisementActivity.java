/*
 * Credits the logged-in user one point, then shows one randomly chosen promotion image. onCreate
 * sends the point update and shows the loading view. Only a successful update asks for the
 * promotion list. The list callback picks one entry, loads its image with Glide and swaps the
 * loading view for the image. A failed point update, a missing or unavailable user, an empty list
 * or a failed image load close the activity, while a failed list load shows the no-internet view
 * instead.
 */
package com.tellerex.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tellerex.R;
import com.tellerex.models.PromotionModel;
import com.tellerex.models.UserModel;
import com.tellerex.network.FirebasePromotions;
import com.tellerex.network.FirebaseUsers;
import com.tellerex.network.interfaces.PromotionsResponseMvpView;
import com.tellerex.network.interfaces.UpdateLoggedUserPointsResponseMvpView;
import com.tellerex.utilities.Prefs;
import com.tellerex.utilities.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Random;

public class AdvertisementActivity extends BaseActivity implements PromotionsResponseMvpView, UpdateLoggedUserPointsResponseMvpView {
    private ImageView image;
    private LinearLayout loading;
    private LinearLayout no_internet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);

        image = findViewById(R.id.image);
        loading = findViewById(R.id.loading);
        no_internet = findViewById(R.id.no_internet);
        // Add a point for the user; promotions are loaded once the update succeeds
        new FirebaseUsers().updateCurrentPoints(new Prefs(this).getMY_REFERENCE(),1,this);

        // Loading stays up and the image hidden until one of the promotion-list callbacks replaces
        // this state.
        loading.setVisibility(View.VISIBLE);
        no_internet.setVisibility(View.GONE);
        image.setVisibility(View.GONE);


    }

    @Override
    public void onAddPromotionModelFailure() {

    }

    @Override
    public void onAddPromotionModelSuccess(PromotionModel model) {

    }

    @Override
    public void onLoadModelFailure() {

    }

    @Override
    public void onLoadModelSuccess(PromotionModel model) {

    }

    @Override
    public void onLoadPromotionModelsSuccess(ArrayList<PromotionModel> promotions) {
        // The image is made visible before the list is checked, so with an empty list it is shown
        // just as the activity finishes.
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
        image.setVisibility(View.VISIBLE);

        if (promotions.isEmpty()) {
            finish();
        }
        else {
            try {
                int min = 0 ;
                // With min 0 and max size-1, nextInt(max - min + 1) + min draws an index from 0 to
                // size-1 inclusive; for example, 3 promotions give nextInt(3), so index 0, 1 or 2.
                int max = promotions.size() - 1;

                Random ran = new Random();

                int i = ran.nextInt(max - min + 1) + min;


                PromotionModel model = promotions.get(i);

                RequestOptions reqOptions = new RequestOptions()
                        .placeholder(R.drawable.cover_bk)
                        .error(R.drawable.cover_error_bk);


                // The image is loaded as a Bitmap into an anonymous target so both outcomes are
                // handled here: success sets the bitmap on the view, and failure shows the error
                // drawable and then closes the activity.
                Glide.with(this)
                        .asBitmap()
                        .load(model.getUrl())
                        .apply(reqOptions)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                image.setImageBitmap(resource);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                image.setImageDrawable(getResources().getDrawable(R.drawable.cover_error_bk));
                                finish();
                            }
                        });
            }
            catch (Exception ignored) {finish();}

        }


    }

    @Override
    public void onLoadPromotionModelsFailure() {

        loading.setVisibility(View.GONE);
        // The activity stays open with the image still hidden, leaving the no-internet view as the
        // final state.
        no_internet.setVisibility(View.VISIBLE);

    }

    @Override
    public void onUpdateLoggedUserPointsNotEnough() {

    }

    @Override
    public void onUpdateLoggedUserPointsSuccess(UserModel model) {

        // Promotions are requested only after the point credit succeeds, and this activity
        // receives the list callbacks.
        new FirebasePromotions().getPromotions(this);

    }

    @Override
    public void onUpdateLoggedUserPointsFailed() {
        finish();
    }

    @Override
    public void onUserNotExists() {
        finish();
    }

    @Override
    public void onUserNotAvailable() {
        finish();
    }
}
