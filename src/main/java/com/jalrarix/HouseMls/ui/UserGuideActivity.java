/*
 * Shows four GuideFragment pages in a ViewPager with a circle page indicator bound to it. The
 * indicator hides on the last page and reappears when the user swipes back. All setup happens in
 * initView, and initData is left empty.
 */
package com.jalrarix.HouseMls.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.adapter.MyFragmentPagerAdapter;
import com.jalrarix.HouseMls.ui.fragment.GuideFragment;
import com.jalrarix.core.view.viewpager.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class UserGuideActivity extends BaseActivity {
	
	private ViewPager vp_home;
	private CirclePageIndicator indicator;
	private MyFragmentPagerAdapter pagerAdapter;
	private List<Fragment> pagerFragments;
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_guide);
	}

	@Override
	protected void initView() {
		vp_home = (ViewPager) findViewById(R.id.vp_home);
		pagerFragments = new ArrayList<Fragment>();
		// Pages are created with indices 1 to 4, and the adapter shows them in the order they are
		// added to the list.
		GuideFragment fragment1 = GuideFragment.getInstance(1);
		GuideFragment fragment2 = GuideFragment.getInstance(2);
		GuideFragment fragment3 = GuideFragment.getInstance(3);
		GuideFragment fragment4 = GuideFragment.getInstance(4);
		pagerFragments.add(fragment1);
		pagerFragments.add(fragment2);
		pagerFragments.add(fragment3);
		pagerFragments.add(fragment4);
		pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), pagerFragments);
		vp_home.setAdapter(pagerAdapter);
		indicator = (CirclePageIndicator)findViewById(R.id.indicator);
		indicator.setViewPager(vp_home);
		// 最后一页隐藏指示器
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// With four pages the last index is 3, so selecting position 3 hides the indicator
				// and returning to position 2 shows it again.
				if(position == pagerFragments.size()-1){
					indicator.setVisibility(View.GONE);
				}else{
					indicator.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
				
			}
		});
	}

	@Override
	protected void initData() {
		
	}

}
