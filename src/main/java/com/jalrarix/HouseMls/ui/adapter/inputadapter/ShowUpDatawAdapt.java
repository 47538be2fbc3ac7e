/*
 * Binds a row of upload slots for agreement photos, where each entry in the list is an image URL,
 * or an empty string or "-1" for a free slot. A filled slot loads its image and opens the host
 * activity's large-picture view. A free slot opens a picture chooser unless the agreement is under
 * review. The row count comes from setCount, not from the list. cooperCheck picks the status icon,
 * while showStatus and showClose decide what is finally visible; the host activity's type decides
 * which callbacks run.
 */
package com.jalrarix.HouseMls.ui.adapter.inputadapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.input.InputHouseRentNextActivity;
import com.jalrarix.HouseMls.ui.input.InputHouseSellNextActivity;
import com.jalrarix.HouseMls.ui.picture.AlbumInitHelper;
import com.jalrarix.HouseMls.ui.picture.ChoosePicDialog;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class ShowUpDatawAdapt extends BaseAdapter {
	/**
	 * Value returned by getCount; it is set only through setCount and never follows data.size(),
	 * so callers must update it whenever the list changes.
	 */
	private int size;
	
	/**
	 * 是否展示关闭按钮
	 */
	private boolean showClose;
	/**
	 * 是否显示状态图标
	 */
	private boolean showStatus;

	/**
	 * 委托协议审核状态
	 * 1 没上传合作资料
	 * 2 审核中
	 * 3 通过
	 * 4 不通过
	 */
	private int cooperCheck = 1;
	
	public boolean isShowClose() {
		return showClose;
	}

	public void setShowClose(boolean showClose) {
		this.showClose = showClose;
	}
	
	public int getCooperCheck() {
		return cooperCheck;
	}

	public void setCooperCheck(int cooperCheck) {
		this.cooperCheck = cooperCheck;
	}

	public boolean isShowStatus() {
		return showStatus;
	}

	public void setShowStatus(boolean showStatus) {
		this.showStatus = showStatus;
	}

	/**
	 * Keeps the caller's list reference, so later edits to that list appear on the next getView
	 * call.
	 */
	public ShowUpDatawAdapt(Activity context, List<String> data) {

		this.mContext = context;
		this.data = data;
	}
	
	/**
	 * Changes the reported row count; callers normally follow this with notifyDataSetChanged for
	 * the list view to rebind.
	 */
	public void setCount(int count){
		System.out
		.println("set adapter size:" +count);
		this.size = count;
	}

	private Activity mContext;

	private List<String> data;

	@Override
	public int getCount() {
		System.out
		.println("getCount()");
		return size;
	}

	@Override
	public Object getItem(int position) {
		System.out
		.println("getItem()" + position);
		// Returns the raw slot string, which may be empty or "-1" for a free slot.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectedPosition(int position) {
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {

			vh = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_show_up_data, null);
			vh.iscloseBtn = (ImageView) convertView.findViewById(R.id.isclose);
			vh.image = (ImageView) convertView.findViewById(R.id.image);
			vh.status_imageview=(ImageView)convertView.findViewById(R.id.status_imageview);
			// The placeholder is set only when a row is first inflated; recycled rows get their
			// image from the display calls below.
			vh.image.setImageResource(R.drawable.up_pic_img);
			// 存储数据
			convertView.setTag(vh);

		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		try {

			final String url = data.get(position);
			// A slot counts as filled only when its string is non-empty and not "-1"; both other
			// cases go to the placeholder branch.
			if (!TextUtils.isEmpty(url) && !url.equals("-1")) {
				System.out.println("加载网络图片");
				
				ImageLoaderUtil.getInstance().displayImage(mContext, url, vh.image);
					
					vh.iscloseBtn.setVisibility(View.VISIBLE);
					vh.image.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// Sets the sell activity's static field to 3 before delegating,
							// whichever activity hosts the adapter.
							InputHouseSellNextActivity.is_cooper_pic=3;
							System.out.println(position + " is clicked ");
							if (mContext instanceof InputHouseSellNextActivity) {
								((InputHouseSellNextActivity) mContext)
										.showBigPic(position,3);
							} else if (mContext instanceof InputHouseRentNextActivity) {
								((InputHouseRentNextActivity) mContext)
										.showBigPic(position, false);
							}

						}
					});
				
				

			} else {


				// Passes an empty URL with the placeholder drawable so that a recycled row drops
				// any image it showed before.
				ImageLoaderUtil.getInstance().displayImage(mContext, "", vh.image, R.drawable.up_pic_img);

				vh.iscloseBtn.setVisibility(View.GONE);
				vh.image.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// At cooperCheck 2 the slot only shows a notice, so the photos cannot be
						// changed while the agreement is under review.
						if (cooperCheck == 2) {
							// A duration of 0 is Toast.LENGTH_SHORT.
							Toast.makeText(mContext, "审核中的房源不能修改委托协议书", 0).show();
						}else{ 
							InputHouseSellNextActivity.is_cooper_pic=3;
							((ImageView) v).setImageResource(R.drawable.up_pic_img);
							if (mContext instanceof InputHouseSellNextActivity) {
								((InputHouseSellNextActivity) mContext).setFlag(false);
								List<String> imageUrls = new ArrayList<String>();
								imageUrls.addAll(InputHouseSellNextActivity.weituo_imageurls);
					        	// List.remove(Object) drops only the first "-1", so a second
					        	// marker would still count against the limit.
					        	if(imageUrls.contains("-1")){
					        		imageUrls.remove("-1");
					        	}
								AlbumInitHelper.init(mContext);
								ChoosePicDialog dialogo = new ChoosePicDialog(mContext);
								// Allows up to three pictures in total, e.g. ["a", "b", "-1"]
								// becomes ["a", "b"], so the chooser accepts 3 - 2 = 1 more.
								dialogo.setPictureSize(3-imageUrls.size());
								dialogo.show(); 

							} else if (mContext instanceof InputHouseRentNextActivity) {
								((InputHouseRentNextActivity) mContext).setFlag(false);
							}
						}
					}
				});
			}

			// Only a sell-activity host removes the entry; in a rent-activity host the close
			// button does nothing.
			vh.iscloseBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mContext instanceof InputHouseSellNextActivity) {
						((InputHouseSellNextActivity) mContext).removewDate(position);
					}
				}
			});
			
			// The switch only chooses the icon; the showStatus check below overrides the
			// visibility set here.
			switch (cooperCheck) {
			case 1:
				vh.status_imageview.setVisibility(View.GONE);
				break;
			case 2:
				vh.status_imageview.setVisibility(View.VISIBLE);
				vh.status_imageview.setImageResource(R.drawable.icon_review);
				break;
			case 3:
				vh.status_imageview.setVisibility(View.VISIBLE);
				vh.status_imageview.setImageResource(R.drawable.icon_pass);
				break;
			case 4:
				vh.status_imageview.setVisibility(View.VISIBLE);
				vh.status_imageview.setImageResource(R.drawable.icon_nopass);
				break;
			default:
				vh.status_imageview.setVisibility(View.GONE);
				break;
			}
			if(showStatus){
				vh.status_imageview.setVisibility(View.VISIBLE);
			}else{
				vh.status_imageview.setVisibility(View.GONE);
			}
			// The close button appears only when enabled and the slot string is non-empty; this
			// overrides the VISIBLE set in the filled-slot branch.
			if(showClose && !TextUtils.isEmpty(url)){
				vh.iscloseBtn.setVisibility(View.VISIBLE);
			}else{
				vh.iscloseBtn.setVisibility(View.GONE);
			}
			
			// Runs last so that a "-1" slot never shows a close button or a status icon, even when
			// showClose and showStatus are both true.
			if (!TextUtils.isEmpty(url) && url.equals("-1")) {
				vh.iscloseBtn.setVisibility(View.GONE);
				vh.status_imageview.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
		return convertView;
	}

	class ViewHolder {
		ImageView image, iscloseBtn,status_imageview;

	}

}
