package com.jalrarix.sdk.volley.netImage;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;

/** Volley's NetworkImageView with the context-first setImageUrl and a stretch switch. */
public class NetworkImageView extends com.android.volley.toolbox.NetworkImageView {

	public NetworkImageView(Context context) {
		super(context);
	}

	public NetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageUrl(Context context, String url, ImageLoader imageLoader) {
		setImageUrl(url, imageLoader);
	}

	/** true: the picture is stretched to fill the view; false: it is centred inside it. */
	public void setStretch(boolean stretch) {
		setScaleType(stretch ? ScaleType.FIT_XY : ScaleType.CENTER_INSIDE);
	}
}
