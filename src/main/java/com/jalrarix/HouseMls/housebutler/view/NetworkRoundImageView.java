/*
 * Draws the network image through a circular clip the size of the view's shorter side.
 */
package com.jalrarix.HouseMls.housebutler.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.jalrarix.sdk.volley.netImage.NetworkImageView;

/** A network image shown in a circle (avatars). */
public class NetworkRoundImageView extends NetworkImageView {
	private final Path clip = new Path();

	public NetworkRoundImageView(Context context) {
		super(context);
	}

	public NetworkRoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clip.reset();
		// For a 200×100 view the circle is centred at (100, 50) with radius 50, so the sides are
		// cut away.
		clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
