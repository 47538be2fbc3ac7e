/*
 * Shows a list of ChannelInfoBean items as pages of a ViewPager, each page a GridView of col by
 * row cells, with a row of dots marking the current page. The list constructor pads the list to
 * whole pages, then inflates the layout, builds the dots and page tracking, and builds one grid
 * per page. That order is needed because the page count set in initDots drives setAdapter. Item
 * clicks map the grid position back to the list through currentIndex and go to the registered
 * GridViewItemClickListener.
 */
package com.jalrarix.HouseMls.ui.view.gridviewgallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrarix.HouseMls.R;

import java.util.ArrayList;
import java.util.List;

public class GridViewGallery extends LinearLayout {
	private Context context;
	/** viewpage的item view集合 */
	private List<View> list_Views;
	/** viewpage的item 的大小 */
	private int viewPager_size;
	/** 当前显示的图片的位置 */
	private int currentIndex;
	/** 点集合 */
	private ImageView[] dots;
	/** 显示图标的list */
	private List<ChannelInfoBean> list;
	private ViewPager viewPager;
	private LinearLayout ll_dot;
	private GridViewItemClickListener gridViewItemClickListener;

	/**
	 * initDots replaces this with mCol * mRow; it sets both how many items each page takes and the
	 * offset used when an item is clicked.
	 */
	private int pageItemCount = 12;
	/** 每行显示几列 */
	private int mCol = 2;
	/** 每页显示几行 */
	private int mRow = 3;
	private GridView gridView;

	public interface GridViewItemClickListener {
		public void onItemClickListener(View v, ChannelInfoBean info);
	}

	public void setGridViewItemClickListener(
			GridViewItemClickListener gridViewItemClickListener) {
		this.gridViewItemClickListener = gridViewItemClickListener;
	}

	public GridViewItemClickListener getGridViewItemClickListener() {
		return gridViewItemClickListener;
	}

	/**
	 * Only inflates the layout; with no list, no dots or pages are built.
	 */
	public GridViewGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		list = null;
		initView();
	}

	public GridViewGallery(Context context, int col, int row, List<?> list) {
		super(context);
		this.context = context;
		// The cast keeps the caller's list object, so the filler items below are added to that
		// same list.
		this.list = (List<ChannelInfoBean>) list;
		if (this.list == null)
			this.list = new ArrayList<ChannelInfoBean>();
		this.mCol = col;
		this.mRow = row;
		int list_size = this.list.size();
		// An empty list, or a zero or negative column or row count, leaves the view empty with
		// nothing inflated.
		if (list_size > 0 && mCol > 0 && mRow > 0) {
			int table_unit_size = mCol * mRow;
			int result = list_size % table_unit_size;
			// Pads to a whole number of pages with blank white_bg items numbered after the real
			// ones. Example: 7 items at 2 by 3 give 7 % 6 = 1, so 2 pages and 12 - 7 = 5 fillers,
			// 12 items in all.
			if (result != 0) {
				int pageCount = list_size / table_unit_size + 1;
				result = pageCount * table_unit_size - list_size;
				for (int i = 0; i < result; i++) {
					ChannelInfoBean bean = new ChannelInfoBean("",
							R.drawable.white_bg, list_size + i);
					this.list.add(bean);
				}
			}
			initView();
			initDots();
			setAdapter();
		}
	}

	private void setAdapter() {
		list_Views = new ArrayList<View>();
		for (int i = 0; i < viewPager_size; i++) {
			list_Views.add(getViewPagerItem(i));
		}
		viewPager.setAdapter(new GridViewGalleryAdapter(list_Views));
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.channel_activity, null);
		viewPager = (ViewPager) view.findViewById(R.id.vPager);
		ll_dot = (LinearLayout) view.findViewById(R.id.ll_channel_dots);
		addView(view);
	}

	private void initDots() {
		pageItemCount = mCol * mRow;
		// This division is exact because the constructor padded the list to a multiple of
		// pageItemCount.
		viewPager_size = list.size() / pageItemCount;
		if (viewPager_size > 0) {
			ll_dot.removeAllViews();
			if (viewPager_size == 1)
				ll_dot.setVisibility(View.INVISIBLE);
			else if (viewPager_size > 1) {
				ll_dot.setVisibility(View.VISIBLE);
				for (int j = 0; j < viewPager_size; j++) {
					// 创建点点
					ImageView image = new ImageView(context);
					LayoutParams params = new LayoutParams(16, 16);
					params.setMargins(3, 0, 3, 0);
					image.setBackgroundResource(R.drawable.point_gray_xml);
					ll_dot.addView(image, params);
				}
			}
		}
		// A single page keeps its dots hidden and gets no page-change listener, so currentIndex
		// stays 0.
		if (viewPager_size == 1)
			return;
		dots = new ImageView[viewPager_size];
		// 遍历所有view，找到点点
		for (int i = 0; i < viewPager_size; i++) {
			dots[i] = (ImageView) ll_dot.getChildAt(i);
		}

		currentIndex = 0;
		// The first dot starts highlighted; onPageSelected then moves the highlight through
		// setCurDot.
		dots[currentIndex].setBackgroundResource(R.drawable.point_blue_xml);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageSelected(int position) {
				setCurDot(position);
			}
		});
	}

	private void setCurDot(int positon) {
		// Out-of-range positions and the page that is already current are ignored.
		if (positon < 0 || positon > viewPager_size - 1
				|| currentIndex == positon) {
			return;
		}
		for (int i = 0; i < dots.length; i++) {
			dots[i].setBackgroundResource(R.drawable.point_gray_xml);
		}
		dots[positon].setBackgroundResource(R.drawable.point_blue_xml);
		currentIndex = positon;
	}

	private View getViewPagerItem(int index) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view_def = inflater.inflate(R.layout.channel_viewpage_gridview,
				null);

		// The gridView field ends up holding the grid of the last page built.
		gridView = (GridView) view_def.findViewById(R.id.vp_gv);
		gridView.setNumColumns(mCol);
		GridViewGalleryItemAdapter adapter = new GridViewGalleryItemAdapter(
				context, list, index, pageItemCount);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// currentIndex tracks the visible page, so with 6 items per page a tap on position
				// 2 of page 1 reports list item 8. A listener must be set before any tap, since it
				// is called without a null check.
				gridViewItemClickListener
						.onItemClickListener(
								view,
								list.get(currentIndex * pageItemCount
										+ position));
			}
		});
		return gridView;
	}

}
