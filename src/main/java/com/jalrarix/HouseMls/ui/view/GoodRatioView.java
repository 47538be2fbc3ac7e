/*
 * A gauge whose pointer image rotates to a given angle. startRotate posts the angle through a
 * Handler, delayed one second on the first call. The handler starts a three-second overshooting
 * rotation unless one is still running, in which case the request is dropped.
 */
package com.jalrarix.HouseMls.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrarix.HouseMls.R;

public class GoodRatioView extends LinearLayout{
	private ImageView iv_pointer;
	private ImageView iv_table;
	private boolean isFirst = true;
	/**
	 * Cleared when an animation starts and set again when it ends; requests arriving in between
	 * are ignored.
	 */
	private boolean isAnimEnd = true;
   public GoodRatioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_good_ratio, this);
        iv_table=(ImageView)findViewById(R.id.iv_table);
        iv_pointer=(ImageView)findViewById(R.id.iv_pointer);
    }
    Handler handler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		if(isAnimEnd){
    			// The message's what field carries the angle in degrees; each animation starts
    			// from 0, not from the previous angle.
    			iv_pointer.startAnimation(getAnim(msg.what));
    		}
    	}
    	
    };
    
	private Animation getAnim(float rotate) {
		RotateAnimation animation = new RotateAnimation(0f, rotate,
				Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
		// Keeps the pointer at the final angle after the animation ends.
		animation.setFillAfter(true);
		animation.setDuration(3000);
		OvershootInterpolator oh = new OvershootInterpolator(3.0f);
		animation.setInterpolator(oh);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				isAnimEnd = false;
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				isAnimEnd = true;
			}
		});
		return animation;
	}
    public void startRotate(int rotate){
    	if(isFirst){
    		isFirst = false;
    		// Only the first call waits one second before animating.
    		handler.sendEmptyMessageDelayed(rotate, 1000);
    	}else{
    		handler.sendEmptyMessage(rotate);
    	}
    	
    }
}
