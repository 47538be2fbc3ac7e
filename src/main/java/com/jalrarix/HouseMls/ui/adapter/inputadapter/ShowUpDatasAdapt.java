/*
 * Binds picture slots for InputHouseSellNextActivity or InputHouseRentNextActivity hosts. An entry
 * holding a URL shows the picture with a close button. An empty or "-1" entry shows a placeholder
 * that opens a chooser limited to three pictures in total. Picture taps call the host's showBigPic
 * and close taps its removesDate, while setCount alone decides the row count. Progress is logged
 * to standard output.
 */
package com.jalrarix.HouseMls.ui.adapter.inputadapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.input.InputHouseRentNextActivity;
import com.jalrarix.HouseMls.ui.input.InputHouseSellNextActivity;
import com.jalrarix.HouseMls.ui.picture.AlbumInitHelper;
import com.jalrarix.HouseMls.ui.picture.ChoosePicDialog;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class ShowUpDatasAdapt extends BaseAdapter {
    private Activity  mContext;
    private List<String> data;
    /**
     * Row count reported by getCount; only setCount changes it, independent of data.size().
     */
    private int size;
   
    public ShowUpDatasAdapt(Activity c,List<String> data) {
        mContext = c;
        this.data = data;
    }
    
    
    
    public void setCount(int count){
    	// Debug tracing to standard output, here and in the other accessors.
    	System.out.println("set adapter size:"+count);
    	size = count;
    }
    
    public int getCount() {
    	System.out.println("getCount()");
        return size;
    }

    public Object getItem(int position) {
    	System.out.println("getItem()"+position);
    	return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public void setSelectedPosition(int position) {
    }

    class ViewHolder{
    	ImageView image;
    	ImageView iscloseBtn;
    }
    public View getView(final int position, View convertView, ViewGroup parent) {
         
        ViewHolder vh;
        if (convertView == null) {
        	vh = new ViewHolder();
        	convertView = View.inflate(mContext, R.layout.item_show_up_data, null);
        	vh.iscloseBtn = (ImageView) convertView.findViewById(R.id.isclose);
        	vh.image = (ImageView) convertView.findViewById(R.id.image);
        	// The placeholder is set at inflation, so a fresh row shows it even if binding below
        	// fails.
        	vh.image.setImageResource(R.drawable.up_pic_img);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        try{
        	// Needs position < data.size(); a larger position throws, the catch below ignores it,
        	// and the row keeps its previous image and listeners.
        	String url = data.get(position);
        	if(!TextUtils.isEmpty(url) &&!url.equals("-1")){
	        	System.out.println("加载网络图片");
	        	ImageLoaderUtil.getInstance().displayImage(mContext, url, vh.image);
	        	vh.iscloseBtn.setVisibility(View.VISIBLE);
	        	vh.image.setOnClickListener(new OnClickListener(){
	    			@Override
	    			public void onClick(View v) {
	    				//先将 是否是补充图片置为0
	    				InputHouseSellNextActivity.is_cooper_pic = 0;
	    				System.out.println(position+" is clicked ");
	    				// Only sell and rent hosts are handled; for any other Activity the tap
	    				// only resets is_cooper_pic.
	    				if(mContext instanceof InputHouseSellNextActivity){
	    					((InputHouseSellNextActivity)mContext).showBigPic(position,2);
	    				}else if(mContext instanceof InputHouseRentNextActivity){
	    					((InputHouseRentNextActivity)mContext).showBigPic(position,false);
	    				}
	    			}
	
	            });
	        	
	        }else{
	        	ImageLoaderUtil.getInstance().displayImage(mContext, "", vh.image, R.drawable.up_pic_img);
	        	vh.iscloseBtn.setVisibility(View.GONE);
	        	vh.image.setOnClickListener(new OnClickListener(){
	    			@Override
	    			public void onClick(View v) {
	    				//先将 是否是补充图片置为0
	    				InputHouseSellNextActivity.is_cooper_pic = 0;
	    				((ImageView)v).setImageResource(R.drawable.up_pic_img);
	    				// Sell hosts count their huxing_imageurls and rent hosts their listImgs;
	    				// both pass false to setFlag before opening the chooser.
	    				if(mContext instanceof InputHouseSellNextActivity){
	    				    ((InputHouseSellNextActivity)mContext).setFlag(false);
	    				    List<String> imageUrls = new ArrayList<String>();
	    				    imageUrls.addAll(InputHouseSellNextActivity.huxing_imageurls);
	    				    // One "-1" is dropped before counting: for example, one URL plus "-1"
	    				    // leaves one, so the chooser allows 3 - 1 = 2 more.
	    				    if(imageUrls.contains("-1")){
	    				    	imageUrls.remove("-1");
	    				    }
	    				    AlbumInitHelper.init(mContext);
	    				    ChoosePicDialog dialogo = new ChoosePicDialog(mContext);
	    				    dialogo.setPictureSize(3-imageUrls.size());
	    				    dialogo.show();
	    					
	    				}else if(mContext instanceof InputHouseRentNextActivity){
	    					((InputHouseRentNextActivity)mContext).setFlag(false);
	    					List<String> imageUrls = new ArrayList<String>();
	    				    imageUrls.addAll(InputHouseRentNextActivity.listImgs);
	    				    if(imageUrls.contains("-1")){
	    				    	imageUrls.remove("-1");
	    				    }
	    				    AlbumInitHelper.init(mContext);
	    				    ChoosePicDialog dialogo = new ChoosePicDialog(mContext);
	    				    dialogo.setPictureSize(3-imageUrls.size());
	    				    dialogo.show();
	    				}
	    			}
	            });
	        	
	        }
        	// Set on every row, though visible only on picture rows; the index goes to the host's
        	// removesDate, and this adapter does not change data itself.
        	vh.iscloseBtn.setOnClickListener(new OnClickListener(){

    			@Override
    			public void onClick(View v) {
    				if(mContext instanceof InputHouseSellNextActivity){
    					((InputHouseSellNextActivity)mContext).removesDate(position);
    				}else if(mContext instanceof InputHouseRentNextActivity){
    					((InputHouseRentNextActivity)mContext).removesDate(position);
    				}
    			}
    			
            });
        }catch(Exception e){
        }
        return convertView;
    }

    
}
