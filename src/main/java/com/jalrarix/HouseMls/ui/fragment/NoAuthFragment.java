/*
 * Placeholder screen for features that need a certified account. The message and button text are
 * set in code, and a tap on the button opens InfoNoAuthliActivity. getInstance hands out one
 * shared instance.
 */
package com.jalrarix.HouseMls.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.mine.InfoNoAuthliActivity;

/**
 * Shown instead of a feature that needs a certified account: says so and leads to certification.
 */
public class NoAuthFragment extends Fragment {
	/**
	 * Created on first request and then returned to every caller for the life of the process.
	 */
	private static NoAuthFragment frag;

	public static NoAuthFragment getInstance() {
		if (frag == null) {
			frag = new NoAuthFragment();
		}
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_noauth, container, false);
		((TextView) view.findViewById(R.id.noauth_textview)).setText("该功能需要您认证资料后才能使用");
		TextView go = (TextView) view.findViewById(R.id.go_auth_textview);
		go.setText("现在就去认证");
		go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the current host activity as the context for the certification screen.
				startActivity(new Intent(getActivity(), InfoNoAuthliActivity.class));
			}
		});
		return view;
	}
}
