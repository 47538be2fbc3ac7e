/*
 * Supplies one PicturePageFragment per ImageItem to a ViewPager and passes each fragment its image
 * path, the optional URL list, its position, the touchFinish flag and the video position.
 * Constructors that omit imgUrls, touchFinish or video_pos leave them as null, false or -1.
 * setDate swaps in new data and calls for a refresh, and getItemPosition makes every existing page
 * be rebuilt with the new data.
 */
package com.jalrarix.HouseMls.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalrarix.HouseMls.ui.fragment.PicturePageFragment;
import com.jalrarix.HouseMls.ui.picture.ImageItem;

import java.util.List;

public class PictureViewPagerAdapter extends FragmentPagerAdapter {
	private List<ImageItem> picList;
	List<String> imgUrls;
	boolean touchFinish;
	/**
	 * -1 means no page is the video, since positions start at 0.
	 */
	int video_pos = -1;

	public PictureViewPagerAdapter(FragmentManager fm,
			List<ImageItem> picList, List<String> imgUrls, int video_pos) {
		super(fm);
		this.picList = picList;
		this.imgUrls = imgUrls;
		this.video_pos=video_pos;
	}

	public PictureViewPagerAdapter(FragmentManager fm,
			List<ImageItem> picList, List<String> imgUrls, boolean touchFinish) {
		super(fm);
		this.picList = picList;
		this.imgUrls = imgUrls;
		this.touchFinish = touchFinish;
	}

	public PictureViewPagerAdapter(FragmentManager fm, List<ImageItem> picList,
			boolean touchFinish) {
		super(fm);
		this.picList = picList;
		this.touchFinish = touchFinish;
	}

	public PictureViewPagerAdapter(FragmentManager fm, List<ImageItem> picList) {
		super(fm);
		this.picList = picList;
	}

	/**
	 * Replaces the lists and the video position but keeps touchFinish; callers must pass a picList
	 * at least as long as the pager's current position to avoid an index error.
	 */
	public void setDate(List<ImageItem> picList, List<String> imgUrls, int video_pos) {
		this.picList = picList;
		this.imgUrls = imgUrls;
		this.video_pos = video_pos;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		// imgUrls may be null here when a constructor without it was used; it is passed on
		// unchanged.
		Fragment fragment = PicturePageFragment.create(picList.get(position)
				.getImagePath(), imgUrls, position, touchFinish,video_pos);
		return fragment;
	}

	@Override
	public int getCount() {
		// The page count follows picList only, so imgUrls is never checked against it.
		return picList.size();
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * 调用系统FragmentPagerAdapter，更新完毕notifyDataSetChanged后，
	 * 相应的POSITION_NONE标记的Item会被删除并重建
	 */
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}



}
