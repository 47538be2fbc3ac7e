/*
 * A grid tile inflated from a layout with an icon, a label and an unread-count badge, each set by
 * the caller through its own setter.
 */
package com.jalrarix.HouseMls.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;

public class HomePagerView extends LinearLayout{
	private Context context;
	private ImageView img;
	private TextView name;
	private TextView msgCount;
	
	public HomePagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.grid_item, this);
        img = (ImageView) findViewById(R.id.grid_item_img);
        name = (TextView) findViewById(R.id.grid_item_txt);
        msgCount = (TextView) findViewById(R.id.msg_count);
    }
	public void setText(String s){
		name.setText(s);
	}
	public void setImgIcon(int img_id){
		img.setImageResource(img_id);
	}
	public void setUnread(String num_String){
		// Text that does not parse as an integer, null included, counts as zero and hides the
		// badge.
		int num = 0;
		try{
			num =Integer.parseInt(num_String);
		}catch(NumberFormatException n){
			
		}
		if(num>0){
			msgCount.setVisibility(View.VISIBLE);
			// Counts above 99 show as "99+", e.g. 150 gives "99+" while 42 shows "42".
			msgCount.setText(num>99?"99+":""+num);
		}else{
			msgCount.setVisibility(View.GONE);
		}
		
	}
}
