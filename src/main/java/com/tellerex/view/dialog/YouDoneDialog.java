/*
 * Shows a completion dialog that loads popups through FirebasePopups and displays one at random:
 * type 0 as an image through Glide, type 1 as a YouTube video. The dialog then closes itself five
 * seconds later. The constructor starts the load with this dialog as the callback, and
 * onLoadPopupModelsSuccess makes the choice and starts the timer. Tapping complete shows a
 * YouDoneAdsDialog before dismissing this one, so the two dialogs run in sequence, and each loads
 * its own popups.
 */
package com.tellerex.view.dialog;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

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
import java.util.Objects;
import java.util.Random;

public class YouDoneDialog extends Dialog implements View.OnClickListener, PopupsResponseMvpView {

    private Context context;

    public YouDoneDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_u_done);
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        getWindow().getAttributes().windowAnimations = R.style.PopupAnimation;
        findViewById(R.id.complete).setOnClickListener(this);
        this.context = getContext();

        FirebasePopups popups = new FirebasePopups();
        popups.getPopups(YouDoneDialog.this);
    }

    @Override
    public void onClick(View view_) {
        if (view_.getId() == R.id.complete) {
            // The next dialog is built from this dialog's context and shown first. Dismissing this
            // one afterwards leaves the new one open.
            new YouDoneAdsDialog(context).show();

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
        // A null list or a failed view lookup throws into the empty catch. The dialog then stays
        // open with no popup and no timer.
        try {
            if (models.size() != 0) {
                // Show one randomly chosen popup: type 0 is an image, type 1 a YouTube video
                Random rand = new Random();
                int low = 0;
                int high = models.size() - 1;
                // For 4 popups, high is 3, so nextInt(4) yields 0 to 3 and every index can be
                // picked.
                int randomIndex = rand.nextInt(high - low + 1) + low;

                ImageView img = findViewById(R.id.photo);
                YouTubePlayerView videoView = findViewById(R.id.youtube_player_view);

                // The image and video views are set opposite to each other so only the chosen
                // medium shows. A type other than 0 or 1 leaves both views as the layout sets
                // them, and the dismiss timer still runs.
                if (models.get(randomIndex).getType() == 0) {
                    img.setVisibility(VISIBLE);
                    videoView.setVisibility(GONE);
                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.drawable.cover_bk)
                            .error(R.drawable.cover_error_bk);
                    Glide.with(context)
                            .load(models.get(randomIndex).getUrl())
                            .apply(requestOptions)
                            .into(img);
                } else if (models.get(randomIndex).getType() == 1) {
                    img.setVisibility(GONE);
                    videoView.setVisibility(VISIBLE);

                    // controls(0) hides the player's own controls (layout: no automatic init).
                    // The listener captures randomIndex, so the video matches the popup picked above.
                    videoView.initialize(new AbstractYouTubePlayerListener() {
                        @Override
                        public void onReady(YouTubePlayer youTubePlayer) {
                            // The popup's url is passed as the video id, with playback starting at
                            // second 0. pause is called right away so the video is loaded but not
                            // playing.
                            youTubePlayer.loadVideo(models.get(randomIndex).getUrl(), 0);
                            youTubePlayer.pause();
                        }
                    }, new IFramePlayerOptions.Builder().controls(0).build());
                }

                // Close the popup automatically after five seconds
                Handler handler = new Handler();
                // new Handler() binds to the looper of the calling thread, so this callback must
                // arrive on a looper thread such as the main thread. The 5000 ms delay counts from
                // when the list arrives, not from when the dialog was shown.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 5000);
            } else {
                // An empty list closes the dialog at once, without starting the timer.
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
