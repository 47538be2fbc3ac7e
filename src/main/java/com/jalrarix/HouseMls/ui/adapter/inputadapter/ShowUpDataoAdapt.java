/*
 * Binds a grid of picture slots for InputHouseSellNextActivity, InputHouseRentNextActivity or
 * ReportActivity hosts. A row whose entry holds a URL shows the picture with a close button. A row
 * whose entry is missing, empty or "-1" shows an add-picture placeholder instead. Tapping a
 * picture calls the host's showBigPic, tapping the placeholder opens a picture chooser, and the
 * close button passes the row index to the host's removeoDate. With setFrist(true), picture rows
 * offer a "设为首图" (set as cover) label that moves their URL to the head of the list, and row 0 is
 * labelled as the cover.
 */
package com.jalrarix.HouseMls.ui.adapter.inputadapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.cooperation.ReportActivity;
import com.jalrarix.HouseMls.ui.input.InputHouseRentNextActivity;
import com.jalrarix.HouseMls.ui.input.InputHouseSellNextActivity;
import com.jalrarix.HouseMls.ui.picture.AlbumInitHelper;
import com.jalrarix.HouseMls.ui.picture.ChoosePicDialog;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * 多张图片设置adapter
 */
public class ShowUpDataoAdapt extends BaseAdapter {
    private Activity  mContext;
    private List<String> data;
    /**
     * The row count comes only from setCount, not from data.size(). A row past the end of the list
     * is the add-picture slot.
     */
    private int size;
   
    public ShowUpDataoAdapt(Activity c,List<String> data) {
        mContext = c;
        this.data = data;
    }
    /**
     * When true, picture rows get an enabled label that moves them to the front; when false, the
     * label is hidden except on row 0.
     */
    private boolean frist;
    public void setFrist(boolean b){
    	frist = b;
    }
    
    public List<String> getData(){
    	return data;
    }
    
    /**
     * size starts at 0, so the grid shows no rows until this is called.
     */
    public void setCount(int count){
    	size = count;
    }
    
    public int getCount() {
        return size;
    }

    public Object getItem(int position) {
    	return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public void setSelectedPosition(int position) {
    }

    class ViewHolder{
    	TextView frist_textview;
    	ImageView image;
    	ImageView iscloseBtn;
    }
    public View getView(final int position, View convertView, ViewGroup parent) {
         
        ViewHolder vh;
        // Views are found once per inflated row and cached in its tag. Later calls reuse them but
        // still rebind the image and close listeners, so the captured position stays current.
        if (convertView == null) {
        	vh = new ViewHolder();
        	convertView = View.inflate(mContext, R.layout.item_show_up_data, null);
        	vh.iscloseBtn = (ImageView) convertView.findViewById(R.id.isclose);
        	vh.image = (ImageView) convertView.findViewById(R.id.image);
        	vh.frist_textview = (TextView) convertView.findViewById(R.id.frist_textview);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        try{
        	// Positions beyond the list map to "", the same as an empty or "-1" entry, so they
        	// render as add slots.
        	String url = position < data.size() ? data.get(position) : "";
        	if(!TextUtils.isEmpty(url) &&!url.equals("-1")){
	        	
	        	ImageLoaderUtil.getInstance().displayImage(mContext, data.get(position), vh.image);
	        	vh.iscloseBtn.setVisibility(View.VISIBLE);
	        	vh.image.setOnClickListener(new OnClickListener(){
	    			@Override
	    			public void onClick(View v) {
	    				if(mContext instanceof InputHouseSellNextActivity){
	    					((InputHouseSellNextActivity)mContext).showBigPic(position,1);
	    					
	    				}else if(mContext instanceof InputHouseRentNextActivity){
	    					((InputHouseRentNextActivity)mContext).showBigPic(position,true);
	    				}else if(mContext instanceof ReportActivity){
	    					((ReportActivity)mContext).showBigPic(position,true);
	    				}
	    			}
	
	            });
	        	
	        }else{
	        	ImageLoaderUtil.getInstance().displayImageNoFit(mContext, "", vh.image, R.drawable.up_pic_img);
	        	vh.iscloseBtn.setVisibility(View.GONE);
	        	vh.image.setOnClickListener(new OnClickListener(){
	    			@Override
	    			public void onClick(View v) {
	    				// This static field on InputHouseSellNextActivity is reset for every host
	    				// type, not just that one.
	    				InputHouseSellNextActivity.is_cooper_pic = 0;
	    				if(mContext instanceof InputHouseSellNextActivity){
	    				    ((InputHouseSellNextActivity)mContext).setFlag(true);
	    				    List<String> imageUrls = new ArrayList<String>();
	    				    imageUrls.addAll(InputHouseSellNextActivity.shinei_imageurls);
	    				    // Only the first "-1" is removed. Example: seven URLs plus "-1" give a
	    				    // copy of eight, seven after removal, so the chooser allows 10 - 7 = 3
	    				    // more.
	    				    if (imageUrls.contains("-1")){
	    				    	imageUrls.remove("-1");
	    				    }
	    				    AlbumInitHelper.init(mContext);
	    				    ChoosePicDialog dialogo = new ChoosePicDialog(mContext);
	    				    dialogo.setPictureSize(10-imageUrls.size());
	    				    dialogo.show();
	    					
	    				}else if(mContext instanceof InputHouseRentNextActivity){
	    					((InputHouseRentNextActivity)mContext).setFlag(true);
	    					 List<String> imageUrls = new ArrayList<String>();
		    				 imageUrls.addAll(InputHouseRentNextActivity.listImgo);
		    				 if (imageUrls.contains("-1")){
		    				    	imageUrls.remove("-1");
		    				  }
		    				 AlbumInitHelper.init(mContext);
		    				 ChoosePicDialog dialogo = new ChoosePicDialog(mContext);
		    				 dialogo.setPictureSize(10-imageUrls.size());
		    				 dialogo.show();
	    				}else if(mContext instanceof ReportActivity){
	    					((ReportActivity)mContext).setFlag(true);
	    					((ReportActivity)mContext).selectPicture();
	    				 }
	    			
	    			}
	            });
	        	
	        }
        	vh.iscloseBtn.setOnClickListener(new OnClickListener(){
    			@Override
    			public void onClick(View v) {
    				// This adapter does not change data here; within it, the row changes only if
    				// the host's removeoDate updates the list and the count.
    				if(mContext instanceof InputHouseSellNextActivity){
    					((InputHouseSellNextActivity)mContext).removeoDate(position);
    				}else if(mContext instanceof InputHouseRentNextActivity){
    					((InputHouseRentNextActivity)mContext).removeoDate(position);
    				}else if(mContext instanceof ReportActivity){
	    				((ReportActivity)mContext).removeoDate(position);
					}
    			}
            });
        	
        	if(frist){
        		vh.frist_textview.setVisibility(View.VISIBLE);
        		vh.frist_textview.setText("设为首图");
        		vh.frist_textview.setEnabled(true);
        		vh.frist_textview.setOnClickListener(new OnClickListener(){
        			@Override
        			public void onClick(View v) {
        				// Moves the tapped URL to index 0 and shifts the rest down; for example,
        				// [a, b, c] tapped at 2 becomes [c, a, b]. Row 0 and add slots past the
        				// list are left alone.
        				if(position > 0 && position < data.size()){
	    					String str = data.get(position);
	    					data.remove(position);
	    					data.add(0, str);
	    					notifyDataSetChanged();
        				}
        			}
                });
        	}else{
        		vh.frist_textview.setVisibility(View.GONE);
        		vh.frist_textview.setEnabled(false);
        	}
        	// These checks run after the frist block and override it: row 0 reads "首图" (cover),
        	// and any placeholder row, row 0 included, hides the label.
        	if(position == 0){
        		vh.frist_textview.setVisibility(View.VISIBLE);
        		vh.frist_textview.setText("首图");
        	}
        	if(TextUtils.isEmpty(url) || url.equals("-1")){
        		vh.frist_textview.setVisibility(View.GONE);
        	}
        }catch(Exception e){
        }
        return convertView;
    }

    
}
