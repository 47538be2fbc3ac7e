/*
 * Supplies a grid of shortcut tiles, each an image and title taken from a PerformanceItem. A tap
 * on a tile's image is routed by its position, not by the item: positions 0 and 1 post an empty
 * Message to the two Handlers given by the owning screen, and positions 2 to 5 open other screens
 * from the hosting Activity. The order of items in the list therefore has to match the switch, or
 * a tap opens the wrong screen. Positions above 5 are drawn but do nothing when tapped.
 */
package com.jalrarix.HouseMls.ui.personal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.activity.MockActivity;
import com.jalrarix.HouseMls.housebutler.activity.MyBrokerageActivity;
import com.jalrarix.HouseMls.housebutler.activity.MyCollectionActivity;
import com.jalrarix.HouseMls.housebutler.bean.house.HouseFilter;
import com.jalrarix.HouseMls.housebutler.config.UserProfile;
import com.jalrarix.HouseMls.housebutler.fragment.HouseFilterFragment;
import com.jalrarix.HouseMls.housebutler.fragment.HouseNewsFragment;
import com.jalrarix.HouseMls.ui.personal.item.PerformanceItem;
import com.jalrarix.core.adapter.BaseListAdapter;

public class PerformanceAdapter extends BaseListAdapter<PerformanceItem> {
	private LayoutInflater inflater = null;
	/**
	 * Kept as an Activity rather than a plain Context because the filter shortcut needs
	 * startActivityForResult.
	 */
	private Activity mContext;

	/**
	 * Supplied by the owner; the adapter only posts empty messages to them and leaves the actual
	 * work to whoever created them.
	 */
	private Handler mCustomerManagerHandler;
	private Handler mAddCustomerHandler;

	public PerformanceAdapter(Activity context, Handler customerManagerHandler, Handler addCustomerHandler) {
		super(context);
		mContext = context;
		this.mCustomerManagerHandler = customerManagerHandler;
		this.mAddCustomerHandler = addCustomerHandler;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.performance_gridview_item, null);
			viewHolder.itemImageView = (ImageView) convertView.findViewById(R.id.item_imageview);
			viewHolder.itemTextView = (TextView) convertView.findViewById(R.id.item_textview);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		PerformanceItem item = list.get(position);

		viewHolder.itemImageView.setImageResource(item.getImageResId());
		viewHolder.itemTextView.setText(item.getTitle());
		final ImageView itemImageView = viewHolder.itemImageView;

		// The listener is replaced on every bind so a recycled view acts for the position it now
		// shows.
		viewHolder.itemImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				switch (position) {
				// 客户管理
				case 0:
					// Each case first swaps the tile image for its own background drawable, then
					// performs the action.
					itemImageView.setImageResource(R.drawable.customermanager_bg);
					Message msg = new Message();
					mCustomerManagerHandler.sendMessage(msg);
					break;
				// 添加客户
				case 1:
					itemImageView.setImageResource(R.drawable.addcustomer_bg);
					Message msg1 = new Message();
					mAddCustomerHandler.sendMessage(msg1);
					break;
				// 我的收藏
				case 2:
					itemImageView.setImageResource(R.drawable.mycollect_bg);

					mContext.startActivity(new Intent(mContext, MyCollectionActivity.class));
					break;
				// 房源动态
				case 3:
					itemImageView.setImageResource(R.drawable.housedynamic_bg);
					mContext.startActivity(MockActivity.genIntent(HouseNewsFragment.class, null));
					break;
				// 房源筛选
				case 4:
					itemImageView.setImageResource(R.drawable.housefiltrate_bg);

					// The saved HouseFilter from UserProfile is passed when present so the filter
					// screen can start from it; otherwise an empty bundle is sent, and both
					// branches open the same fragment.
					Bundle bundle = new Bundle();
					UserProfile us = UserProfile.getInstance(mContext);
					HouseFilter hf = us.getHouseFilter();
					if (hf != null) {
						bundle.putSerializable("HouseFilter", hf);
						// The result is delivered to mContext's onActivityResult under request
						// code 0x7c5, which that activity must check.
						mContext.startActivityForResult(MockActivity.genIntent(HouseFilterFragment.class, bundle), 0x7c5);
					} else {
						mContext.startActivityForResult(MockActivity.genIntent(HouseFilterFragment.class, bundle), 0x7c5);
					}
					break;
				// 我的佣金
				case 5:
					itemImageView.setImageResource(R.drawable.mymoney_bg);
					mContext.startActivity(new Intent(mContext, MyBrokerageActivity.class));
					break;
				default:
					break;
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView itemImageView;
		TextView itemTextView;

	}

}
