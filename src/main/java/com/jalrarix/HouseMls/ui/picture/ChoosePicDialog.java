package com.jalrarix.HouseMls.ui.picture;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;

import java.util.List;

/**
 * Bottom dialog: take a picture or pick up to pictureSize pictures from the album. The pictures
 * go back to the hosting BaseEditPictureActivity (afterTakePicture / afterGetPicture).
 */
public class ChoosePicDialog extends Dialog implements View.OnClickListener {
	protected Activity activity;
	private int pictureSize = 1;

	public ChoosePicDialog(Activity activity) {
		this(activity, null, true);
	}

	/** showAlbum false offers the camera only. */
	public ChoosePicDialog(Activity activity, String title, boolean showAlbum) {
		super(activity, R.style.choose_picture);
		this.activity = activity;
		setContentView(R.layout.dialog_choose_pic);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView titleView = (TextView) findViewById(R.id.title_textview);
		if (title != null) {
			titleView.setText(title);
		} else {
			titleView.setVisibility(View.GONE);
		}
		findViewById(R.id.btn_take_pic).setOnClickListener(this);
		findViewById(R.id.btn_album).setOnClickListener(this);
		findViewById(R.id.btn_album).setVisibility(showAlbum ? View.VISIBLE : View.GONE);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	public void setPictureSize(int size) {
		pictureSize = size;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_cancel) {
			cancel();
			return;
		}
		dismiss();
		if (pictureSize <= 0) {
			Toast.makeText(activity, "图片数量已达上限", Toast.LENGTH_SHORT).show();
			return;
		}
		PickPictureFragment.start(activity, this, v.getId() == R.id.btn_take_pic, pictureSize);
	}

	/** The pictures taken (one) or picked, as files in the album folder. */
	protected void onPictures(List<ImageItem> images, boolean taken) {
		BaseEditPictureActivity host = (BaseEditPictureActivity) activity;
		if (taken) {
			host.afterTakePicture(images.get(0));
		} else {
			host.afterGetPicture(images);
		}
	}
}
