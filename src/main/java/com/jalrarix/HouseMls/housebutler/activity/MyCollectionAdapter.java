/*
 * Turns a list of favourite projects into rows showing picture, title, price and location, each
 * with a hidden menu holding a delete button. Tapping the info area opens HouseDetailFragment in
 * MockActivity with the project id as h_id. Delete passes the id and row position to the context,
 * which must implement onRemoveCollectionListener. The adapter keeps the caller's list itself, so
 * changes to it appear after notifyDataSetChanged.
 */
package com.jalrarix.HouseMls.housebutler.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.bean.MyCollection;
import com.jalrarix.HouseMls.housebutler.fragment.HouseDetailFragment;
import com.jalrarix.HouseMls.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.sdk.volley.netImage.NetworkImageView;

import java.util.List;

/**
 * Favourite project rows (item_my_collection): a tap opens the project; the menu button shows the
 * delete button, which asks the context (an onRemoveCollectionListener) to remove the favourite.
 */
public class MyCollectionAdapter extends BaseAdapter {

	public interface onRemoveCollectionListener {
		void removeCollection(String h_id, int position);
	}

	private final Context context;
	/**
	 * The caller's own list, read on every getCount and getView.
	 */
	private final List<MyCollection> list;

	public MyCollectionAdapter(Context context, List<MyCollection> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MyCollection getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when items are removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_collection, parent, false);
		}
		final MyCollection c = list.get(position);
		NetworkImageView pic = (NetworkImageView) convertView.findViewById(R.id.collection_pic);
		pic.setDefaultImageResId(R.drawable.bg720);
		pic.setErrorImageResId(R.drawable.bg720);
		pic.setImageUrl(c.getH_pic(), SingleVolleyUtil.getInstance(context).getImageLoader());
		((TextView) convertView.findViewById(R.id.collection_name)).setText(c.getH_title());
		((TextView) convertView.findViewById(R.id.collection_price)).setText(c.getH_price());
		((TextView) convertView.findViewById(R.id.collection_loc)).setText(c.getH_loc());
		final View menu = convertView.findViewById(R.id.layout_menu);
		// Reset on every bind so a recycled row never opens with another item's menu showing.
		menu.setVisibility(View.GONE);
		convertView.findViewById(R.id.btn_open_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		TextView delete = (TextView) convertView.findViewById(R.id.btn_delete);
		delete.setText("删除");
		// The cast throws ClassCastException if the context does not implement
		// onRemoveCollectionListener; position is the index at bind time.
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((onRemoveCollectionListener) context).removeCollection(c.getH_id(), position);
			}
		});
		convertView.findViewById(R.id.layout_collection_info).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle args = new Bundle();
				// h_id becomes both the MockActivity extras and the fragment's arguments.
				args.putString("h_id", c.getH_id());
				context.startActivity(MockActivity.genIntent(HouseDetailFragment.class, args));
			}
		});
		return convertView;
	}
}
