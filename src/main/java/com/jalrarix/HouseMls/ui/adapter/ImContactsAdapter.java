/*
 * Fills one list row per broker with the broker's photo, name, a divider line and a chat icon.
 * Rows are recycled through a holder kept in the view tag, and tapping the chat icon opens a
 * RongIM private chat with that broker.
 */
package com.jalrarix.HouseMls.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.BrokerInfoModel;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.sdk.util.DensityUtil;

import io.rong.imkit.RongIM;

public class ImContactsAdapter extends BaseListAdapter<BrokerInfoModel>{
	
	private LayoutInflater mInflater;
	private Context mContext;
	
	public ImContactsAdapter(Context mContext) {
		super(mContext);
		this.mContext=mContext;
		this.mInflater=LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.imcontacts_item, null);
			viewHolder.userheader_imageview=(ImageView) convertView.findViewById(R.id.userheader_imageview);
			viewHolder.chart_imageview=(ImageView) convertView.findViewById(R.id.chart_imageview);
			viewHolder.username_textview=(TextView) convertView.findViewById(R.id.username_textview);
			viewHolder.breakline=convertView.findViewById(R.id.breakline);
			// The holder is stored in the tag so that recycled rows skip the findViewById lookups.
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
		final BrokerInfoModel model=list.get(position);
		
		ImageLoaderUtil.getInstance().displayImage(mContext,model.getPhoto(), viewHolder.userheader_imageview,R.drawable.mine_default_pic);
		// Concatenating with an empty string shows a null name as the text "null" instead of
		// throwing.
		viewHolder.username_textview.setText(""+model.getBroker_name());
		
		// The last row's divider spans the full width, and every other row gets a divider 65 dip
		// wide, passed through DensityUtil.dip2px; both are 1 pixel high.
		if(position==list.size()-1){
			RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1); 
			viewHolder.breakline.setLayoutParams(lp);
		}else{
			RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(DensityUtil.dip2px(65.0F), 1); 
			viewHolder.breakline.setLayoutParams(lp);
		}
		
		// A new listener is set on every bind, so a recycled row's icon chats with the broker it
		// now shows.
		viewHolder.chart_imageview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The numeric broker id is turned into a string as the chat target, and the broker
				// name is passed along with it.
				RongIM.getInstance().startPrivateChat(mContext, String.valueOf(model.getBroker_id()), model.getBroker_name());
			}
		});
		
		return convertView;
	}

	class ViewHolder{
		ImageView userheader_imageview;
		ImageView chart_imageview;
		TextView username_textview;
		View breakline;
	}
}
