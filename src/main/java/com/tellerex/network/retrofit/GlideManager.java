/*
 * Loads images into ImageViews with Glide, using a request options object that every instance
 * shares. Each factory method overwrites the static context and options, so every instance uses
 * whatever the most recent factory call set, not what was in place when that instance was created.
 * The factories differ only in whether a placeholder and an error image are set; all three skip
 * the memory cache and keep the fetched source data in the disk cache.
 */
package com.tellerex.network.retrofit;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.tellerex.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class GlideManager {

	/**
	 * Static, so every instance shares it, which is why the order of factory calls matters.
	 */
	private static RequestOptions requestOptions;
	private static Context context;

	public static GlideManager getInstance(Context ctx) {
		context = ctx;
		requestOptions = new RequestOptions();
		requestOptions.placeholder(R.drawable.cover_bk);
		requestOptions.error(R.drawable.cover_bk);
		requestOptions.skipMemoryCache(true);
		requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);

		return new GlideManager();
	}

	public static GlideManager getInstanceNoPlaceHolder(Context ctx) {
		context = ctx;
		requestOptions = new RequestOptions();
		requestOptions.error(R.drawable.cover_bk);
		requestOptions.skipMemoryCache(true);
		requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);

		return new GlideManager();
	}

	public static GlideManager getInstanceNoErrorPlaceHolder(Context ctx) {
		context = ctx;
		requestOptions = new RequestOptions();
		requestOptions.skipMemoryCache(true);
		requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);

		return new GlideManager();
	}

	/**
	 * Catches IllegalArgumentException, which Glide throws for a load started from a destroyed
	 * activity, so such a load quietly does nothing.
	 */
	public void loadImage(String imagePath, ImageView imageView) {
		Glide.get(context).setMemoryCategory(MemoryCategory.NORMAL);
		try {
			Log.i("loadImage",imagePath);
			Glide.with(context).load(imagePath)
					.apply(requestOptions)
					.into(imageView);
		} catch (IllegalArgumentException ignored) {
		}
	}
	public void loadImageAllPath(String imagePath, ImageView imageView) {
		Glide.get(context).setMemoryCategory(MemoryCategory.NORMAL);
		try {
			String urls = imagePath.replace("http://", "https://");
			Glide.with(context).load(urls)
					.apply(requestOptions)
					.into(imageView);
		} catch (IllegalArgumentException ignored) {
		}
	}
	public void loadImage(String imagePath, ImageView imageView, int errorImage) {
		// Sets the placeholder and error image on the shared options, so later loads through any
		// instance keep this image until a factory rebuilds the options. This overload has no try
		// block, so exceptions reach the caller.
		requestOptions.placeholder(errorImage);
		requestOptions.error(errorImage);
		Glide.get(context).setMemoryCategory(MemoryCategory.NORMAL);
		Glide.with(context).load(
				"https://images.example/Bn_Services/"
						+ imagePath)
				.apply(requestOptions)
				.into(imageView);

	}


	/**
	 * Glide requires clearMemory to be called on the main thread.
	 */
	public void clearMemory() {
		Glide.get(context).clearMemory();
	}

}
