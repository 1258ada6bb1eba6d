/*
 * Feeds a RecyclerView with one image per URL string. Each row is inflated from item_image, its
 * ImageView is filled by Glide, and a tap reports the row's list index to an optional BannerLayout
 * listener. A null or empty list yields no rows.
 */
package com.tellerex.utilities.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class WebBannerAdapter extends RecyclerView.Adapter<WebBannerAdapter.MzViewHolder> {
    private Context context;
    private List<String> urlList;
    private BannerLayout.OnBannerItemClickListener onBannerItemClickListener;

    public WebBannerAdapter(Context context, List<String> urlList) {
        this.context = context;
        this.urlList = urlList;
    }

    /**
     * May be set before or after binding, since the click handler reads the field only when a tap
     * happens.
     */
    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    @NonNull
    @Override
    public MzViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MzViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MzViewHolder holder, int position) {
        if (urlList != null && !urlList.isEmpty()) {
            // The modulo keeps the index inside the list. With three URLs, position 4 maps to 1,
            // while positions 0 to 2 map to themselves.
            final int realPosition = position % urlList.size();
            String url = urlList.get(realPosition);
            // The placeholder shows while the image loads, and the error drawable replaces it if
            // loading fails.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.cover_bk)
                    .error(R.drawable.cover_error_bk);
            Glide.with(context).
                    load(url).
                    apply(requestOptions).
                    into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerItemClickListener != null) {
                        onBannerItemClickListener.onItemClick(realPosition);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Exactly one item per URL, and 0 for a null list, which matches the guard in
        // onBindViewHolder.
        return urlList != null ? urlList.size() : 0;
    }


    class MzViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public MzViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);

        }
    }
}
