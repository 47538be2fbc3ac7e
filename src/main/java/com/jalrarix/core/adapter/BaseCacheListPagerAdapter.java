/*
 * Serves pages of list through getAdapterView and recycles removed views in a queue. destroyItem
 * parks each view, and the next instantiateItem hands back the oldest one as convertView, or null
 * when none is waiting.
 */
package com.jalrarix.core.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Pager adapter over a list. Page views that leave the pager are kept and handed back to
 * getAdapterView as convertView for the next page.
 */
public abstract class BaseCacheListPagerAdapter<T> extends PagerAdapter {
	protected Context context;
	protected List<T> list = new ArrayList<T>();
	private final LinkedList<View> cache = new LinkedList<View>();

	public BaseCacheListPagerAdapter(Context context) {
		this.context = context;
	}

	public T getItem(int position) {
		return list.get(position);
	}

	public abstract View getAdapterView(PagerAdapter adapter, View convertView, int position);

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object is the view itself, as instantiateItem returns it.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Subclasses must accept a null convertView and rebind a recycled one to the new position.
		View view = getAdapterView(this, cache.poll(), position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		cache.add(view);
	}
}
