/*
 * Displays one image of a pager through ImageLoaderUtil, with bg720 shown as the placeholder.
 * create stores all settings in the argument Bundle, and onCreate reads them back, so they survive
 * recreation. A tap either finishes the host or opens ShowBigPicActivity on this page's position
 * with the same URL list.
 */
package com.jalrarix.HouseMls.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.input.ShowBigPicActivity;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a picture pager. A tap closes the screen (touchFinish, or inside the big-picture
 * viewer) or opens the big-picture viewer on this page; the video page carries a play mark.
 */
public class PicturePageFragment extends Fragment {
	private String imagePath;
	private ArrayList<String> imgUrls;
	private int position;
	private boolean touchFinish;
	/**
	 * Position of the video page in the list; -1 means no page is a video.
	 */
	private int videoPos = -1;

	public static Fragment create(String imagePath, List<String> imgUrls, int position, boolean touchFinish,
			int videoPos) {
		PicturePageFragment fragment = new PicturePageFragment();
		Bundle args = new Bundle();
		args.putString("imagePath", imagePath);
		if (imgUrls != null) {
			// Copied into an ArrayList because the Bundle only stores that type. A null list is
			// simply not stored.
			args.putStringArrayList("imgUrls", new ArrayList<String>(imgUrls));
		}
		args.putInt("position", position);
		args.putBoolean("touchFinish", touchFinish);
		args.putInt("videoPos", videoPos);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		imagePath = args.getString("imagePath");
		imgUrls = args.getStringArrayList("imgUrls");
		position = args.getInt("position");
		touchFinish = args.getBoolean("touchFinish");
		// If the key is absent, the default of -1 keeps the play mark hidden.
		videoPos = args.getInt("videoPos", -1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_picture, container, false);
		ImageView image = (ImageView) view.findViewById(R.id.image);
		ImageView play = (ImageView) view.findViewById(R.id.player_imageveiw);
		ImageLoaderUtil.getInstance().displayImage(getActivity(), imagePath, image, R.drawable.bg720);
		// Only the page whose position equals videoPos gets the play icon.
		if (position == videoPos) {
			play.setImageResource(R.drawable.icon_video_big);
			play.setVisibility(View.VISIBLE);
		} else {
			play.setVisibility(View.GONE);
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Inside the big-picture viewer, or when touchFinish is set, a tap closes the
				// screen instead of opening another viewer.
				if (touchFinish || getActivity() instanceof ShowBigPicActivity) {
					getActivity().finish();
				} else if (imgUrls != null) {
					Intent intent = new Intent(getActivity(), ShowBigPicActivity.class);
					intent.putExtra("data", imgUrls);
					intent.putExtra("position", position);
					intent.putExtra("video_pos", videoPos);
					startActivity(intent);
				}
			}
		});
		return view;
	}
}
