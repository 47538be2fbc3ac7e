/*
 * Renders cooperation rows showing the broker's photo, name, star level, listing details, reward
 * or commission split, a status label and an appraise button. setType picks which side of the
 * cooperation the list is viewed from. getView reads that shared type field to choose the status
 * wording and which states are highlighted with orange text, the shape_cooper_status background
 * and 5dp padding. Buttons on each row start a RongIM private chat with the broker or open
 * CommentActivity for a result. setLevel and dip2px are helpers for getView.
 */
package com.jalrarix.HouseMls.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.CommentActivity;
import com.jalrarix.HouseMls.ui.cooperation.CooperDetailActivity;
import com.jalrarix.HouseMls.ui.cooperation.MyCooperationActivity;
import com.jalrarix.HouseMls.ui.cooperation.model.CooperatoinInfoModel;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.HouseMls.ui.view.CircleImageView;
import com.jalrarix.core.adapter.BaseListAdapter;

import io.rong.imkit.RongIM;

public class CooperationAdapter extends BaseListAdapter<CooperatoinInfoModel> {

	private Context mContext;
	/**
	 * Taken from CooperDetailActivity.colorArray and indexed by esta; entries go through
	 * Color.parseColor, so each must be a colour string it accepts.
	 */
	private String[] colorArray;
	/**
	 * 1 after setType(true), 2 after setType(false), 0 until setType is first called; getView
	 * treats anything but 1 like 2, but the raw value is what CommentActivity receives.
	 */
	private int type;

	public CooperationAdapter(Context context) {
		super(context);
		mContext = context;
		colorArray = CooperDetailActivity.colorArray;
	}

	/**
	 * Rows already bound keep their old look until the list rebinds them, since type is read only
	 * inside getView.
	 */
	public void setType(boolean isAccept) {
		if (isAccept)
			type = 1;
		else
			type = 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Rows are recycled, so each branch below sets every text, visibility, colour, background
		// and padding it depends on; anything left unset shows the previous row's value.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_cooperation_list_item, null);
			holder.img_header = (CircleImageView) convertView
					.findViewById(R.id.img_avass);

			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.yongjing = (TextView) convertView
					.findViewById(R.id.yongjing);
			holder.block_name = (TextView) convertView
					.findViewById(R.id.block_name);
			holder.room_hall = (TextView) convertView
					.findViewById(R.id.room_hall);
			holder.price = (TextView) convertView.findViewById(R.id.price);

			holder.star_layout = (LinearLayout) convertView
					.findViewById(R.id.star_layout);

			holder.app_rise = (TextView) convertView.findViewById(R.id.app_rise);
			holder.text_layout = (LinearLayout) convertView
					.findViewById(R.id.text_layout);
			holder.content_layout = (RelativeLayout) convertView
					.findViewById(R.id.content_layout);
			holder.shangjin_textview = (TextView) convertView
					.findViewById(R.id.shangjin_textview);
			holder.fenyong_textview = (TextView) convertView
					.findViewById(R.id.fenyong_textview);

			holder.message = (TextView) convertView.findViewById(R.id.message);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final CooperatoinInfoModel model = list.get(position);
		// A null entry returns the row without binding it.
		if (model != null) {

			holder.message.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The chat starts only when RongIM has an instance; the broker id is passed as
					// a String.
					if (RongIM.getInstance() != null)
						RongIM.getInstance().startPrivateChat(mContext,
								String.valueOf(model.getBroker_id()),
								model.getBroker_name());
				}
			});
			// Reward type 2 shows a fixed sum, e.g. 300 becomes "300 元"; any other type shows the
			// commission split, or a fixed 50%/50% text when the ratio array is null.
			if (model.getReward_type() == 2) {
				holder.fenyong_textview.setVisibility(View.GONE);
				holder.shangjin_textview.setVisibility(View.VISIBLE);
				holder.shangjin_textview.setText(model.getReward_money()
						+ " 元");
			} else {
				holder.fenyong_textview.setVisibility(View.VISIBLE);
				holder.shangjin_textview.setVisibility(View.GONE);
				if (model.getCommission_ratio_arr() != null)
					holder.fenyong_textview.setText("甲方："
							+ model.getCommission_ratio_arr().getHouse()
							+ " 乙方："
							+ model.getCommission_ratio_arr().getCustomer());
				else
					holder.fenyong_textview.setText("甲方：50%\t\t乙方：50%");
			}

			ImageLoaderUtil.getInstance().displayImage(context,
					model.getPhoto_url(), holder.img_header,
					R.drawable.broker_default_pic_round);
			
			holder.name.setText(model.getBroker_name());
			holder.block_name.setText(model.getBlock_name());
			holder.price.setText(model.getPrice());
			// Joins fitment, room/hall and build area with slashes plus an m² suffix, e.g. "F",
			// "R" and 89 give "F/R/89m²".
			holder.room_hall.setText(model.getFitment() + "/"
					+ model.getRoom_hall() + "/" + model.getBuildarea() + "m²");
			holder.status.setText(context.getResources().getString(R.string.yj));
			setLevel(model.getLevel(), holder.star_layout);
			// text_layout must hold at least four TextView children: positions 0 and 2 get fixed
			// labels in dark grey, positions 1 and 3 get the broker_a and broker_b ratios in
			// orange.
			TextView tv_1 = (TextView) holder.text_layout.getChildAt(0);
			TextView tv_2 = (TextView) holder.text_layout.getChildAt(1);
			TextView tv_3 = (TextView) holder.text_layout.getChildAt(2);
			TextView tv_4 = (TextView) holder.text_layout.getChildAt(3);
			tv_1.setText("甲方\t");
			tv_1.setTextColor(context.getResources().getColor(
					R.color.black_333333));
			tv_2.setText(model.getBroker_a_ratio() + "");
			tv_2.setTextColor(context.getResources().getColor(
					R.color.text_orange));
			tv_3.setText("乙方\t");
			tv_3.setTextColor(context.getResources().getColor(
					R.color.black_333333));
			tv_4.setText(model.getBroker_b_ratio() + "");
			tv_4.setTextColor(context.getResources().getColor(
					R.color.text_orange));

			// Index 0 and values at or past the array length are skipped and keep the current text
			// colour; the switches below may then replace the colour.
			if (colorArray != null && model.getEsta() > 0
					&& model.getEsta() < colorArray.length) {
				holder.yongjing.setTextColor(Color.parseColor(colorArray[model
						.getEsta()]));
			}
			// From this side, states 1, 2, and 4 with comfirm_deal not 0 are highlighted; state 3,
			// state 4 with comfirm_deal 0, and any other state show plain text.
			if (type == 1) {
				switch (model.getEsta()) {

				case 1:
					holder.yongjing.setText("接受申请");
					holder.yongjing.setTextColor(context.getResources()
							.getColor(R.color.orange_ff6600));
					holder.yongjing
							.setBackgroundResource(R.drawable.shape_cooper_status);
					// dip2px scales the 5dp padding with screen density, e.g. 10px at density 2.0.
					holder.yongjing.setPadding(dip2px(context, 5),
							dip2px(context, 5), dip2px(context, 5),
							dip2px(context, 5));
					break;
				case 2:
					holder.yongjing.setText("提交佣金");
					holder.yongjing.setTextColor(context.getResources()
							.getColor(R.color.orange_ff6600));
					holder.yongjing
							.setBackgroundResource(R.drawable.shape_cooper_status);
					holder.yongjing.setPadding(dip2px(context, 5),
							dip2px(context, 5), dip2px(context, 5),
							dip2px(context, 5));
					break;
				case 3:
					// No colour is set here, so the colour chosen above stays.
					holder.yongjing.setText("待对方确认佣金");
					holder.yongjing
							.setBackgroundResource(R.drawable.transparent_bg);
					holder.yongjing.setPadding(0, 0, 0, 0);
					break;
				case 4:
					// comfirm_deal 0 gives dark-grey waiting text; any other value gives the
					// highlighted confirm label.
					if (model.getComfirm_deal() == 0) {
						holder.yongjing.setText("待房源成交");
						holder.yongjing.setTextColor(context.getResources()
								.getColor(R.color.black_333333));
						holder.yongjing
								.setBackgroundResource(R.drawable.transparent_bg);
						holder.yongjing.setPadding(0, 0, 0, 0);
					} else {
						holder.yongjing.setText("确认成交");
						holder.yongjing.setTextColor(context.getResources()
								.getColor(R.color.orange_ff6600));
						holder.yongjing
								.setBackgroundResource(R.drawable.shape_cooper_status);
						holder.yongjing.setPadding(dip2px(context, 5),
								dip2px(context, 5), dip2px(context, 5),
								dip2px(context, 5));
					}
					break;
				default:
					holder.yongjing.setText(model.getEsta_str());
					holder.yongjing.setBackgroundResource(R.drawable.transparent_bg);
					holder.yongjing.setPadding(0, 0, 0, 0);
					break;
			}
			}else{
				// Type 2, or 0 before setType: states 1 and 2 show plain waiting text, state 3 is
				// highlighted, and state 4 follows the same comfirm_deal rule as above.
				switch (model.getEsta()) {
				case 1:
					holder.yongjing.setText("待对方接受申请");
					holder.yongjing.setBackgroundResource(R.drawable.transparent_bg);
					holder.yongjing.setPadding(0, 0, 0, 0);
					break;
				case 2:
					holder.yongjing.setText("待对方提交佣金");
					holder.yongjing.setBackgroundResource(R.drawable.transparent_bg);
					holder.yongjing.setPadding(0, 0, 0, 0);
					break;
				case 3:
					holder.yongjing.setText("确认佣金");
					holder.yongjing.setTextColor(context.getResources().getColor(R.color.orange_ff6600));
					holder.yongjing.setBackgroundResource(R.drawable.shape_cooper_status);
					holder.yongjing.setPadding(dip2px(context, 5), dip2px(context, 5), dip2px(context, 5), dip2px(context, 5));
					break;
				case 4:
					if (model.getComfirm_deal() == 0){
						holder.yongjing.setText("待房源成交");
						holder.yongjing.setTextColor(context.getResources().getColor(R.color.black_333333));
						holder.yongjing.setBackgroundResource(R.drawable.transparent_bg);
						holder.yongjing.setPadding(0, 0, 0, 0);
					}else{
						holder.yongjing.setText("确认成交");
						holder.yongjing.setTextColor(context.getResources().getColor(R.color.orange_ff6600));
						holder.yongjing.setBackgroundResource(R.drawable.shape_cooper_status);
						holder.yongjing.setPadding(dip2px(context, 5), dip2px(context, 5), dip2px(context, 5), dip2px(context, 5));
					}
					break;
				default:
					holder.yongjing.setText(model.getEsta_str());
					holder.yongjing.setBackgroundResource(R.drawable.transparent_bg);
					holder.yongjing.setPadding(0, 0, 0, 0);
					break;
			}
			}

			// "0" and "2" hide the appraise button; any other value offers it
			if (model.getAppraise().equals("0")) {
				holder.app_rise.setVisibility(View.GONE);
			} else {
				if (model.getAppraise().equals("2")) {
					holder.app_rise.setVisibility(View.GONE);
					holder.app_rise.setText("已评价");
				} else {
					holder.app_rise.setText("评价");
					holder.app_rise.setVisibility(View.VISIBLE);
					holder.app_rise.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The static CommentActivity.FROM is set to 1 before launch; it is
							// shared class state, not part of the intent.
							CommentActivity.FROM = 1;
							Intent intent = new Intent(context,
									CommentActivity.class);
							intent.putExtra("data", model);
							intent.putExtra("type", type);
							intent.putExtra("esta", model.getEsta());
							intent.putExtra("c_id", model.getC_id());
							// Only an Activity context can get the result back, under
							// MyCooperationActivity.REQ_APPRISE; other contexts just start the
							// screen.
							if (context instanceof Activity) {
								((Activity) context).startActivityForResult(
										intent,
										MyCooperationActivity.REQ_APPRISE);
							} else {
								context.startActivity(intent);
							}
						}
					});
				}
			}

		}
		return convertView;
	}

	/**
	 * Every child of view must be an ImageView. Levels up to 5 show one level1 icon per level,
	 * e.g. level 3 shows children 0 to 2. Unused children are hidden and cleared, so level 0 or
	 * below hides all of them.
	 */
	private void setLevel(int level, LinearLayout view) {
		if (level <= 5) {
			for (int i = 0; i < view.getChildCount(); i++) {
				ImageView img = (ImageView) view.getChildAt(i);
				if (i <= level - 1) {
					img.setImageResource(R.drawable.level1);
					img.setVisibility(View.VISIBLE);
				} else {
					img.setVisibility(View.GONE);
					img.setImageResource(R.drawable.ic_full_transparent);
				}
			}
		} else {
			for (int i = 0; i < view.getChildCount(); i++) {
				ImageView img = (ImageView) view.getChildAt(i);
				// Above 5 the count restarts with level2 icons: level minus 5 are shown, e.g.
				// level 7 shows children 0 and 1.
				if (i <= (level - 5 - 1)) {
					img.setImageResource(R.drawable.level2);
					img.setVisibility(View.VISIBLE);
				} else {
					img.setVisibility(View.GONE);
					img.setImageResource(R.drawable.ic_full_transparent);
				}
			}
		}

	}

	 class Holder {
        
        TextView fenyong_textview; //分佣
        TextView shangjin_textview; //赏金
         
        CircleImageView img_header;
        TextView name;
        TextView block_name;
        TextView status;
        TextView yongjing;
        TextView room_hall;
        TextView price;

        ImageView img_level1;
        ImageView img_level2;
        ImageView img_level3;
        ImageView img_level4img_level5;
        LinearLayout star_layout;
        RelativeLayout content_layout;
        LinearLayout text_layout;

    	TextView app_rise;
    	TextView message;
    }
	
	/**
	 * Multiplies by display density and adds 0.5 before truncating, which rounds to the nearest
	 * pixel, e.g. 5dp at density 1.5 gives 7.5 + 0.5 = 8px.
	 */
	public static int dip2px(Context context, float dipValue) {
	       float scale = context.getResources().getDisplayMetrics().density;
	       return (int)(dipValue * scale + 0.5f);
	}

}
