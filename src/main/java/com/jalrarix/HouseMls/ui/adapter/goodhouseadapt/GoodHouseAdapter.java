/*
 * Binds GoodHouseModelBase rows into good_house_list_item views, caching the child views in a
 * Holder stored as the row tag. The isSell flag, set through setIsSell, picks a sale or rent unit
 * for the price, and price_change picks its colour and arrow. The contact row with owner and
 * telno1 shows only when if_read is "1", and tapping it dials telno1 through CommonUtils. That
 * row's visibility and the history value together decide whether bg_info shows, so these steps run
 * in order on each bind.
 */
package com.jalrarix.HouseMls.ui.adapter.goodhouseadapt;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.goodhouse.model.GoodHouseModelBase;
import com.jalrarix.HouseMls.ui.util.CommonUtils;
import com.jalrarix.core.adapter.BaseListAdapter;

public class GoodHouseAdapter extends BaseListAdapter<GoodHouseModelBase> {

	/**
	 * Defaults to sale units. A change takes effect on the next getView, so callers refresh the
	 * list after setting it.
	 */
	private boolean isSell = true;
	
	public GoodHouseAdapter(Context context) {
		super(context);
	}
	public void setIsSell(boolean isSell){
		this.isSell = isSell;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			// Inflating against parent without attaching gives the row the list's layout params,
			// which ListView needs.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.good_house_list_item, parent, false);

			holder.house_name = (TextView) convertView
					.findViewById(R.id.house_name);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.createtime = (TextView) convertView
					.findViewById(R.id.createtime);
			holder.is_read = (ImageView) convertView
					.findViewById(R.id.is_read);
			holder.readLayout = convertView
					.findViewById(R.id.isread_layout);
			holder.owner = (TextView) convertView.findViewById(R.id.owner);
			holder.telno1 = (TextView) convertView.findViewById(R.id.telno1);
			holder.pic = (TextView) convertView.findViewById(R.id.pic);
			holder.histroy = (TextView) convertView.findViewById(R.id.histroy);
			holder.bg_info = convertView.findViewById(R.id.bg_info);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final GoodHouseModelBase model = (GoodHouseModelBase) list
				.get(position);

		// A null entry gets no binding at all.
		if (model != null) {
			
			holder.house_name.setText(model.getHouse_name());
			holder.createtime.setText(model.getCreatetime());
			String str_price ; 
			// A price of 120 shows as "120万元" for sale and "120元/月" for rent.
			if(isSell){
				str_price = model.getPrice() + "万元";
			}else{
				str_price = model.getPrice() + "元/月";
			}
			
			// A value of 0 gives orange with no arrow, 1 gives deep orange with " ↑", and 2 gives
			// green with " ↓". Any other value adds no arrow and leaves the colour from the view's
			// last bind.
			if (model.getPrice_change() == 0) {
				holder.price.setTextColor(context.getResources().getColor(
						R.color.text_orange));
			} else if (model.getPrice_change() == 1) {
				holder.price.setTextColor(context.getResources().getColor(
						R.color.text_orange_deep));
				str_price += " ↑";
			} else if (model.getPrice_change() == 2) {
				str_price += " ↓";
				holder.price.setTextColor(context.getResources().getColor(
						R.color.text_green));
			}
			holder.price.setText(str_price);

			// Builds text of the form district-block/room室hall厅toilet卫/area m²; for example 3
			// rooms, 2 halls, 1 toilet and 89 give ".../3室2厅1卫/89m²".
			holder.address.setText(model.getDistrict() + "-"
							+ model.getBlock() + "/" + model.getRoom() + "室"
							+ model.getHall() + "厅" + model.getToilet() + "卫/"
							+ model.getBuildarea() + "m\u00b2");

			// An empty pic value leaves the pic label's visibility as the recycled view last had
			// it.
			if (!TextUtils.isEmpty(model.getPic())) {
				
				if (model.getPic().equals("1")) {
					holder.pic.setVisibility(View.VISIBLE);
				} else {
					holder.pic.setVisibility(View.GONE);
				}

			}
			// Comparing from the literal also handles a null if_read, which falls to the hidden
			// branch.
			if ("1".equals(model.getIf_read())) {
				holder.is_read.setVisibility(View.VISIBLE);
				holder.readLayout.setVisibility(View.VISIBLE);
				// The listener is replaced on every bind and captures this row's model, so a tap
				// dials the number of the row currently shown.
				holder.readLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CommonUtils.dialAction(context, model.getTelno1());
					}
				});
				holder.owner.setText(model.getOwner());
				holder.telno1.setText(model.getTelno1());
			} else {
				holder.is_read.setVisibility(View.GONE);
				holder.readLayout.setVisibility(View.GONE);
			}
			// bg_info is hidden only when the contact row is gone and history is 0. This check
			// must run before the history block below can change readLayout to INVISIBLE.
			if(holder.readLayout.getVisibility() == View.GONE && model.getHistory() == 0){
				holder.bg_info.setVisibility(View.GONE);
			}else{
				holder.bg_info.setVisibility(View.VISIBLE);
			}

			if (model.getHistory() == 1) {
				holder.histroy.setVisibility(View.VISIBLE);
				// keep the space of the contact row so the history label stays aligned
				if(holder.readLayout.getVisibility() == View.GONE ){
					holder.readLayout.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.histroy.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	class Holder {
		
		TextView house_name;
		TextView address;
		TextView price;
		TextView createtime;
		ImageView is_read;
		View readLayout;
		TextView owner;
		TextView telno1;
		TextView pic;
		TextView histroy;
		View bg_info;
	}
}
