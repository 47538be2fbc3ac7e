/*
 * Supplies the cells of one page of a paged grid. The adapter sees a window of at most
 * pageItemCount beans in the shared list, starting at pageIndex * pageItemCount. getView fills a
 * recycled or newly inflated cell with that bean's icon and name.
 */
package com.jalrarix.HouseMls.ui.view.gridviewgallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.jalrarix.HouseMls.R;

/** The cells of one page of GridViewGallery: icon and name of each ChannelInfoBean on that page. */
public class GridViewGalleryItemAdapter extends BaseAdapter {

	private final Context context;
	private final List<ChannelInfoBean> list;
	private final int start, pageItemCount;

	public GridViewGalleryItemAdapter(Context context, List<ChannelInfoBean> list, int pageIndex, int pageItemCount) {
		this.context = context;
		this.list = list;
		// Index in list of this page's first cell; page 2 with 8 cells per page starts at 16.
		this.start = pageIndex * pageItemCount;
		this.pageItemCount = pageItemCount;
	}

	@Override
	public int getCount() {
		// A full page, the remainder on the last page, or 0 past the end; with 19 beans and 8 per
		// page, page 2 gives min(8, 3) = 3 and page 3 gives max(0, -5) = 0.
		return Math.max(0, Math.min(pageItemCount, list.size() - start));
	}

	@Override
	public ChannelInfoBean getItem(int position) {
		return list.get(start + position);
	}

	@Override
	public long getItemId(int position) {
		return start + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.channel_gridview_item, parent, false);
		}
		ChannelInfoBean bean = getItem(position);
		((ImageView) convertView.findViewById(R.id.channel_icon)).setImageResource(bean.getIconRes());
		((TextView) convertView.findViewById(R.id.channel_name)).setText(bean.getName());
		return convertView;
	}
}
