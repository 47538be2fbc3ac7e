/*
 * Supplies ViewPager pages that each hold a PhotoView, which loads one URL from allpic. In big
 * mode every "thumb/" segment is stripped from the URL so the full image loads instead of the
 * thumbnail. The page at video_pos gets a video icon. Tapping any page opens ShowBigPicActivity
 * with the whole list, the tapped position and the hideDownload flag.
 */
package com.jalrarix.HouseMls.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.view.photoview.PhotoView;
import com.jalrarix.HouseMls.housebutler.view.photoview.PhotoViewAttacher;
import com.jalrarix.HouseMls.ui.input.ShowBigPicActivity;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;

import java.io.Serializable;
import java.util.List;

public class PhotoViewAdapter extends PagerAdapter {
	private Context context;
	private List<String> allpic;
	private boolean mIsBig;
	/**
	 * -1 marks that no page is a video, since pager positions start at 0.
	 */
	private int video_pos = -1;
    /**
     * Read when a page is tapped, so a change affects later taps on pages already created.
     */
    private boolean hideDownload;

    public void setHideDownload(boolean hideDownload) {
        this.hideDownload = hideDownload;
    }

    public PhotoViewAdapter(Context context, List<String> allpic,
			boolean isBig) {
		this.allpic = allpic;
		this.context = context;
		this.mIsBig = isBig;
	}
	
	public PhotoViewAdapter(Context context, List<String> allpic,
			boolean isBig, int video_pos) {
		this.allpic = allpic;
		this.context = context;
		this.mIsBig = isBig;
		this.video_pos = video_pos;
	}

	@Override
	public int getCount() {
		return allpic.size();
	}

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        String photo_url;
        // e.g. "a/thumb/b.jpg" becomes "a/b.jpg"; replace removes every occurrence of "thumb/",
        // not only the first.
        if(mIsBig){
        	photo_url = allpic.get(position).replace("thumb/", "");
        }else{
        	photo_url = allpic.get(position);
        }
        
		PhotoView photoView = new PhotoView(container.getContext());
		ImageLoaderUtil.getInstance().displayImage(context, photo_url, photoView);
		// The video icon is set on the view right after the load request is made for that
		// position.
		if(video_pos == position){
			photoView.setImageResource(R.drawable.icon_video_big);
		}
		// -2 is WRAP_CONTENT for both width and height.
		container.addView(photoView, -2, -2);
		photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

			@Override
			public void onViewTap(View view, float x, float y) {
				Intent i = new Intent(context, ShowBigPicActivity.class);
				i.putExtra("position", position);
				// The cast needs the list to be a Serializable implementation such as ArrayList,
				// or it throws ClassCastException; the unstripped URLs are passed.
				i.putExtra("data", (Serializable) allpic);
                i.putExtra("hideDownload", hideDownload);
				context.startActivity(i);
			}
		});
		return photoView;
    }
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view itself is the page key returned by instantiateItem, so removing it here and
		// comparing by identity in isViewFromObject keep the pager's bookkeeping consistent.
		container.removeView((View)object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
