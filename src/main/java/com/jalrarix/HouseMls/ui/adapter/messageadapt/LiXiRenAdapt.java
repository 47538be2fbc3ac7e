/*
 * Binds each contact to a row with a photo and a name. A ViewHolder stored as the row's tag lets a
 * recycled row skip its findViewById lookups. The list is the caller's own instance, assigned
 * directly, so its changes appear after notifyDataSetChanged. Each bind replaces the row's click
 * listener, so a recycled row always opens the chat of the contact it currently shows.
 */
package com.jalrarix.HouseMls.ui.adapter.messageadapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.LianXiRenContentModel;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.core.adapter.BaseListAdapter;

import io.rong.imkit.RongIM;

import java.util.List;

/**
 * Contacts of one group (colleagues or partners), over the caller's list; a tapped row opens a
 * private chat with that broker.
 */
public class LiXiRenAdapt extends BaseListAdapter<LianXiRenContentModel> {

	private LayoutInflater inflater;

	public LiXiRenAdapt(Context context, List<LianXiRenContentModel> list) {
		super(context);
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_lianxiren, null);
			vh.lay_bg = convertView.findViewById(R.id.lay_bg);
			vh.headimg = (ImageView) convertView.findViewById(R.id.headimg);
			vh.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final LianXiRenContentModel model = list.get(position);
		ImageLoaderUtil.getInstance().displayImage(context, model.getPhoto(), vh.headimg,
				R.drawable.broker_default_pic_round);
		// A null name is shown as empty text.
		vh.name.setText(model.getTruename() == null ? "" : model.getTruename());
		vh.lay_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens a private chat keyed by the broker id, with the contact's name as the chat
				// title.
				RongIM.getInstance().startPrivateChat(context, model.getBroker_id(), model.getTruename());
			}
		});
		return convertView;
	}

	/**
	 * Holds the three looked-up views of one row and travels with the row as its tag.
	 */
	class ViewHolder {
		View lay_bg;
		ImageView headimg;
		TextView name;
	}
}
