/*
 * Shows a loading view, requests the picture through the shared ImageLoader, and then puts in the
 * bitmap, or the bg720 image on error, hiding the loading view in both cases. The request handle
 * is kept so that onDestroyView can cancel it.
 */
package com.jalrarix.HouseMls.housebutler.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.HouseMls.housebutler.view.photoview.PhotoView;
import com.jalrarix.HouseMls.housebutler.view.photoview.PhotoViewAttacher;

/**
 * One zoomable picture of a gallery, loaded from its URL. With taps on (the default), each tap
 * tells the activity, an OnTapListener, to show or hide its picture strip.
 */
public class ImageDetailFragment extends Fragment {

	public interface OnTapListener {
		void onPicTap(boolean isShows);
	}

	/**
	 * These are argument keys; every instance carries both because both factories set them.
	 */
	private static final String ARG_URL = "url", ARG_TAP = "tap";
	private ImageLoader.ImageContainer container;
	/**
	 * Each fragment tracks its own shown state, starting at true, so the first tap reports false.
	 */
	private boolean shows = true;

	public static ImageDetailFragment newInstance(String url) {
		return newInstance(url, true);
	}

	public static ImageDetailFragment newInstance(String url, boolean tapToggles) {
		ImageDetailFragment f = new ImageDetailFragment();
		Bundle args = new Bundle();
		args.putString(ARG_URL, url);
		args.putBoolean(ARG_TAP, tapToggles);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.image_detail_fragment, parent, false);
		final PhotoView image = (PhotoView) v.findViewById(R.id.image);
		final View loading = v.findViewById(R.id.loading);
		// With taps turned off, no tap listener is set, so taps do nothing.
		if (getArguments().getBoolean(ARG_TAP)) {
			image.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
				@Override
				public void onViewTap(View view, float x, float y) {
					// The flag flips only when the activity listens, so it stays in step with what
					// has been reported.
					if (getActivity() instanceof OnTapListener) {
						shows = !shows;
						((OnTapListener) getActivity()).onPicTap(shows);
					}
				}
			});
		}
		// The loader can answer at once with isImmediate true and a null bitmap while the picture
		// is still loading. The null check then keeps the loading view up until the bitmap arrives
		// in a later call.
		container = SingleVolleyUtil.getInstance(getActivity()).getImageLoader().get(getArguments().getString(ARG_URL),
				new ImageLoader.ImageListener() {
					@Override
					public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
						if (response.getBitmap() != null) {
							image.setImageBitmap(response.getBitmap());
							loading.setVisibility(View.GONE);
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						image.setImageResource(R.drawable.bg720);
						loading.setVisibility(View.GONE);
					}
				});
		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancelling keeps a late answer from reaching the views of a destroyed view. container is
		// null only if the request was never started.
		if (container != null) {
			container.cancelRequest();
		}
	}
}
