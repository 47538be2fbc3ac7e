/*
 * Backs the video grid with a list of file paths, showing for each a thumbnail loaded through
 * ImageLoaderUtil and a label taken from the file name. changeModelList swaps in a whole new list
 * and redraws the grid.
 */
package com.jalrarix.HouseMls.ui.vedio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;

import java.util.List;

/** gridview的适配器 */
public class VideoAdapter extends BaseAdapter {
	/** 已录制的视频的路径集合 */
	List<String> files;
	Context context;

	public VideoAdapter(List<String> files, Context context) {
		this.files = files;
		this.context = context;
	}

	public void changeModelList(List<String> models) {
		files = models;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// files must not be null, since every adapter method reads it directly.
		return files.size();
	}

	@Override
	public String getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		Holder hold = null;
		// New rows are inflated and their view lookups cached in a Holder tag; recycled rows reuse
		// that tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.layout_dir_item, parent, false);
			hold = new Holder();

			hold.iv = (ImageView) view.findViewById(R.id.vid);
			hold.name = (TextView) view.findViewById(R.id.name);
			view.setTag(hold);

		} else {
			hold = (Holder) view.getTag();
		}

		// Thumbnail path follows the same mp4-to-png naming that MyVideosFragment relies on when
		// deleting.
		String img = files.get(position).replace("mp4", "png");
		ImageLoaderUtil.getInstance().displayImage(context, img, hold.iv);

		String lastName[] = img.split("/");
		// Label is the last path segment up to its first underscore: "/x/room_1.png" shows "room";
		// with no underscore the whole name, ".png" included, is shown.
		String useName[] = lastName[lastName.length - 1].split("_");
		hold.name.setText(useName[0]);

		return view;
	}

	class Holder {
		ImageView iv;
		TextView name;
	}
}
