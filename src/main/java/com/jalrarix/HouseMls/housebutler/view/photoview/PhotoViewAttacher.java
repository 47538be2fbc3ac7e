/*
 * Drives zoom and pan of an ImageView through its image matrix. base fits the drawable into the
 * view, supp gathers the user's zoom and drag in view coordinates, and draw is base followed by
 * supp. Each gesture edits supp and then calls apply. update must run after the drawable or the
 * view size changes, since base is only computed there.
 */
package com.jalrarix.HouseMls.housebutler.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Zoom for an ImageView: the picture fits the view; pinch or double tap zooms (1x to 3x), a drag
 * moves a zoomed picture, a single tap goes to the OnViewTapListener.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	private static final float MAX_SCALE = 3f;
	private final ImageView view;
	private final Matrix base = new Matrix(), supp = new Matrix(), draw = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private OnViewTapListener tapListener;

	public PhotoViewAttacher(ImageView imageView) {
		view = imageView;
		view.setScaleType(ImageView.ScaleType.MATRIX);
		view.setOnTouchListener(this);
		scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				float factor = d.getScaleFactor(), scale = getScale();
				// Clamps the step so supp's scale stays within 1 to MAX_SCALE: at scale 2.5 a
				// factor of 1.5 becomes 3 / 2.5 = 1.2.
				factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
				supp.postScale(factor, factor, d.getFocusX(), d.getFocusY());
				apply();
				return true;
			}
		});
		gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (tapListener != null) {
					tapListener.onViewTap(view, e.getX(), e.getY());
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// The 1.01 margin absorbs float drift: a zoomed picture snaps back to the fit,
				// otherwise it doubles around the tap point.
				if (getScale() > 1.01f) {
					supp.reset();
				} else {
					supp.postScale(2f, 2f, e.getX(), e.getY());
				}
				apply();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// dx and dy run opposite to the finger's motion, hence the negation.
				supp.postTranslate(-dx, -dy);
				apply();
				return true;
			}
		});
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		tapListener = listener;
	}

	public float getScale() {
		float[] v = new float[9];
		supp.getValues(v);
		// Reads supp only, so 1 means the fitted size.
		return v[Matrix.MSCALE_X];
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getParent() != null) {
			// While zoomed the parent may not take the touches, so a drag pans the picture instead
			// of scrolling the parent.
			v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f);
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	/** Fits the picture to the view again and drops the zoom (new picture or new size). */
	public void update() {
		Drawable d = view.getDrawable();
		int w = view.getWidth(), h = view.getHeight();
		base.reset();
		supp.reset();
		if (d != null && w > 0 && h > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()), new RectF(0, 0, w, h),
					Matrix.ScaleToFit.CENTER);
		}
		apply();
	}

	/** Keeps a zoomed picture covering the view, then shows base x zoom. */
	private void apply() {
		draw.set(base);
		draw.postConcat(supp);
		Drawable d = view.getDrawable();
		if (d != null) {
			RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			draw.mapRect(r);
			float dx = fix(r.left, r.right, view.getWidth()), dy = fix(r.top, r.bottom, view.getHeight());
			// The shift goes into supp too, so the correction carries into the next gesture.
			supp.postTranslate(dx, dy);
			draw.postTranslate(dx, dy);
		}
		view.setImageMatrix(draw);
	}

	private static float fix(float start, float end, int size) {
		if (end - start <= size) {
			// Content no longer than the view is centered: start 0, end 80, size 100 gives 10.
			// Larger content only closes a gap: start 20, end 320, size 200 gives -20.
			return (size - (end - start)) / 2 - start;
		}
		return start > 0 ? -start : end < size ? size - end : 0;
	}
}
