/*
 * Dialog that shows one randomly chosen popup ad, either an image or a YouTube video, and closes
 * itself five seconds after the ad is set up. The constructor styles the window (no title,
 * transparent background, full width, vertically centred, popup animation), wires the close
 * button, and requests the popups from FirebasePopups right away. The ad is chosen and shown in
 * onLoadPopupModelsSuccess. An empty list or a failed load dismisses the dialog. The remaining
 * PopupsResponseMvpView callbacks are left empty.
 */
package com.tellerex.view.home;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.tellerex.R;
import com.tellerex.models.PopupsModel;
import com.tellerex.network.FirebasePopups;
import com.tellerex.network.interfaces.PopupsResponseMvpView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;
import java.util.Random;

public class PopupAdsDialog extends Dialog implements PopupsResponseMvpView, View.OnClickListener {

    /**
     * Kept for Glide in the success callback.
     */
    private Context context;

    public PopupAdsDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_popup_ads);
        this.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        this.getWindow().getAttributes().windowAnimations =
                R.style.PopupAnimation;
        // Stored before the request below is sent.
        this.context = context;
        findViewById(R.id.close).setOnClickListener(this);
        // Loading starts as soon as the dialog is constructed, not when it is shown.
        new FirebasePopups().getPopups(this);
    }

    @Override
    public void onLoadPopupModelsSuccess(ArrayList<PopupsModel> list) {
        // Any exception thrown while picking or showing the ad is caught and ignored. If it is
        // thrown before postDelayed, no auto-dismiss is scheduled.
        try {
            if (list.size() != 0) {
                // pick a random popup ad
                int min = 0;
                // With 3 popups, max is 2 and nextInt(3) returns 0 to 2, so the index always falls
                // inside the list. The size check above keeps the bound of nextInt positive.
                int max = list.size() - 1;
                Random rand = new Random();
                final int generated_random = rand.nextInt((max - min) + 1) + min;
                ImageView photo = findViewById(R.id.photo);
                YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player_view);
                // Type 0 shows an image and type 1 a video. Any other type leaves both views as
                // the layout sets them, but the auto-dismiss is still scheduled.
                if (list.get(generated_random).getType() == 0) {
                    photo.setVisibility(View.VISIBLE);
                    youTubePlayerView.setVisibility(View.GONE);
                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.drawable.cover_bk)
                            .error(R.drawable.cover_error_bk);
                    Glide.with(context)
                            .load(list.get(generated_random).getUrl())
                            .apply(requestOptions)
                            .into(photo);
                } else if (list.get(generated_random).getType() == 1) {
                    photo.setVisibility(View.GONE);
                    youTubePlayerView.setVisibility(View.VISIBLE);
                    // controls(0) hides the player's own controls (layout: no automatic init).
                    youTubePlayerView.initialize(new AbstractYouTubePlayerListener() {
                        @Override
                        public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                            // For video ads the url field holds the YouTube video id that is
                            // passed to loadVideo.
                            String videoId = list.get(generated_random).getUrl();
                            // Loads from second 0 and pauses at once, so the video is cued without
                            // playing on its own.
                            youTubePlayer.loadVideo(videoId, 0);
                            youTubePlayer.pause();
                        }
                    }, new IFramePlayerOptions.Builder().controls(0).build());
                }

                // Handler() binds to the calling thread's Looper. Dismiss runs 5000 ms later for
                // either ad type, unless the close button has already dismissed the dialog.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 5000);
            } else {
                dismiss();
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onLoadPopupModelsFailure() {
        // A failed load closes the dialog without showing anything.
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
        }
    }

    @Override
    public void onUploadImageSuccess(String url) {

    }

    @Override
    public void onUploadImageFailure() {

    }

    @Override
    public void onAddPopupModelSuccess(PopupsModel popupsModel) {

    }

    @Override
    public void onAddPopupModelFailure() {

    }

    @Override
    public void onLoadModelSuccess(PopupsModel popupsModel) {

    }

    @Override
    public void onLoadModelFailure() {

    }




}
