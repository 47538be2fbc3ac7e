/*
 * Wraps Glide image loading in one shared instance so screens get the same disk caching and
 * fallback drawables. Each display variant builds a single Glide request from the given Context or
 * Fragment and caches both source and transformed results (DiskCacheStrategy.ALL). The variants
 * differ only in transform, crossfade, placeholder and error drawable. The two cache methods
 * measure and empty Glide's photo cache directory.
 */
package com.jalrarix.HouseMls.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalrarix.HouseMls.R;
import com.jalrarix.core.util.FileUtil;

public class ImageLoaderUtil {

	/**
	 * Created eagerly and returned by getInstance; the class keeps no per-call state, so one
	 * instance serves every caller.
	 */
	private static ImageLoaderUtil imageLoaderUtil = new ImageLoaderUtil();

	public double calculateCacheSize(Context context) {
		// Sizes Glide's photo cache directory through FileUtil.getDirSize; the unit is whatever
		// that helper returns.
		return FileUtil.getDirSize(Glide.getPhotoCacheDir(context));
	}

	public void clearDiskCache(Context context) {
		// Clears Glide's disk cache, then its memory cache, then passes the cache directory path
		// to FileUtils; Glide requires clearDiskCache to run off the main thread, so call this
		// from a background thread.
		Glide.get(context).clearDiskCache();
		Glide.get(context).clearMemory();
		FileUtils.delAllFileWithoutDir(Glide.getPhotoCacheDir(context)
				.getAbsolutePath());
	}

	public void displayAvatar(Context context, String uri, ImageView imageView) {
		Glide.with(context).load(uri).error(R.drawable.bg720).crossFade()
				.fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(imageView);
	}

	public static ImageLoaderUtil getInstance() {
		return imageLoaderUtil;
	}

	public void displayImage(Context context, String uri, ImageView imageView) {
		Glide.with(context).load(uri).error(R.drawable.bg720)
				.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
	}

	public void displayAdImage(Context context, String uri, ImageView imageView) {
		Glide.with(context).load(uri).error(R.drawable.img_banner).crossFade()
				.fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(imageView);
	}

	public void displayLarge(Context applicationContext, String uri,
			ImageView imageView) {
		Glide.with(applicationContext).load(uri).error(R.drawable.bg720_large)
				.placeholder(R.drawable.bg720_large).crossFade()
				.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
	}

	/**
	 * The caller's drawable shows while the image loads and stays if the load fails.
	 */
	public void displayImage(Context context, String uri, ImageView imageView,
			int defaultDrawableId) {
		Glide.with(context).load(uri).fitCenter()
				.placeholder(defaultDrawableId).error(defaultDrawableId)
				.crossFade().fitCenter()
				.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
	}

	/**
	 * Same request bound to a Fragment, so Glide ties the load to that fragment's lifecycle
	 * instead of a Context.
	 */
	public void displayImage(Fragment context, String uri, ImageView imageView,
			int defaultDrawableId) {
		Glide.with(context).load(uri).fitCenter()
				.placeholder(defaultDrawableId).error(defaultDrawableId)
				.crossFade().fitCenter()
				.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
	}
	
	public void displayImageNoFit(Context context, String uri, ImageView imageView,
			int defaultDrawableId) {
		Glide.with(context).load(uri).fitCenter()
				.placeholder(defaultDrawableId).error(defaultDrawableId)
				.crossFade()
				.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
	}

	public static interface ImageLoaderCompleteListener {
		public void onCompleteImageLoader(Bitmap bitmap);
	}
}
