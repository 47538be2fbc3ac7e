/*
 * Inflates a title bar layout into itself and exposes its title text, back image, text button and
 * image button. By default the back image calls onBackPressed on the context, so the context must
 * be an Activity. setLeftListener replaces that behaviour, and the back key and leftPerfromClick
 * both go through whatever listener the back view holds. Setting the right button's text, an
 * image, or the image listener also makes that button visible.
 */
package com.jalrarix.HouseMls.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;

public class Topbar extends RelativeLayout {
	private TextView titleView;
	private ImageView leftButton;
	private Button rightButton;
	private ImageButton rightImageButton;
	private Context context;

	public Topbar(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public Topbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		LayoutInflater.from(context).inflate(R.layout.top_layout, this);
		// The title is shown in the view with id time in top_layout.
		titleView = (TextView) findViewById(R.id.time);
		leftButton = (ImageView) findViewById(R.id.back);
		rightButton = (Button) findViewById(R.id.right_button);
		rightImageButton = (ImageButton) findViewById(R.id.right_image_button);

		// The cast to Activity fails if the view was built with a context that is not an Activity.
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((Activity) context).onBackPressed();
			}
		});
	}

	public ImageView getLeftButton() {
		return this.leftButton;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	public void setRightButton(String text) {
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(text);
	}

	public void setRightButton(int resId) {
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(resId);

	}

	public void setRightImageButton(int drawableId) {
		rightImageButton.setVisibility(View.VISIBLE);
		rightImageButton.setImageResource(drawableId);

	}

	public void setRightImageButton(Drawable drawable) {
		rightImageButton.setVisibility(View.VISIBLE);
		rightImageButton.setImageDrawable(drawable);
	}

	public void leftPerfromClick() {
		findViewById(R.id.back).performClick();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consume = false;
		// The back key is routed through the back view's click listener, so a listener set by
		// setLeftListener also handles the key, and the event is reported as consumed.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			findViewById(R.id.back).performClick();
			consume = true;
		} else {
			consume = super.onKeyDown(keyCode, event);
		}
		return consume;
	}

	public Button getRightButton() {
		return rightButton;
	}

	public ImageButton getRightImageButton(){
		return rightImageButton;
	}
	
	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.GONE.
	 */
	public void setRightButtonVisible(int visiable){
		rightButton.setVisibility(visiable);
	}
	
	public void setRightImageButtonVisible(int visiable){
		rightImageButton.setVisibility(visiable);
	}

	public void setLeftListener(OnClickListener listener) {
		findViewById(R.id.back).setOnClickListener(listener);
	}
	
	public void setRightListener(OnClickListener listener) {
		findViewById(R.id.right_button).setOnClickListener(listener);
	}
	
	/**
	 * Attaching a listener also shows the image button, so it can be clicked without calling
	 * setRightImageButton first.
	 */
	public void setRightImageListener(OnClickListener listener) {
		rightImageButton.setVisibility(View.VISIBLE);
		findViewById(R.id.right_image_button).setOnClickListener(listener);
	}
	
	
	
}
