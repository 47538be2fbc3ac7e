/*
 * Builds the pages of an advertisement pager. For each position it creates a full-size ImageView
 * and loads that AdModel's picture into it. When the ad has a non-empty URL, a tap on the page
 * opens WebViewActivity with that URL. The inherited getItem supplies the model for each page.
 */
package com.jalrarix.HouseMls.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.AdModel;
import com.jalrarix.HouseMls.ui.WebViewActivity;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.core.adapter.BaseCacheListPagerAdapter;

public class AdvertiseAdapter extends BaseCacheListPagerAdapter<AdModel> {
	
	public static final String TAG = "AdModelAdapter";
	
	public AdvertiseAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getAdapterView(PagerAdapter adapter, View convertView,
			int position) {
		// Every call builds a new ImageView and ignores convertView, so each page gets its own
		// match-parent layout params.
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		ImageView view = new ImageView(context);
		view.setLayoutParams(mParams);
		// Final, so the click listener below can read this page's ad.
		final AdModel ad = getItem(position);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Ads with a null or empty URL ignore taps.
				if (!TextUtils.isEmpty(ad.getUrl())) {
					Intent intent = new Intent(context,WebViewActivity.class);
					intent.putExtra("path", ad.getUrl());
					context.startActivity(intent);
				}
			}
		});
		ImageLoaderUtil.getInstance().displayImage(context, ad.getPic(), view, R.drawable.bg720);
		
		return view;
	}

}
