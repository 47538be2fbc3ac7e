package com.jalrarix.HouseMls.ui.picture;

import android.content.DialogInterface;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.task.dialog.LoadingDialog;
import com.jalrarix.HouseMls.ui.BaseActivity;

import java.util.List;

/**
 * A screen that takes or picks pictures through ChoosePicDialog and gets them back here, with an
 * upload progress dialog.
 */
public abstract class BaseEditPictureActivity extends BaseActivity {
	private LoadingDialog loadingDialog;

	/** A picture just taken with the camera; a hook, nothing to do by default. */
	protected void afterTakePicture(ImageItem image) {
	}

	/** Pictures picked from the album (no more than the dialog's picture size). */
	protected abstract void afterGetPicture(List<ImageItem> images);

	public void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, R.style.dialog, R.string.shangchuantupian);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					onExitDialog();
				}
			});
		}
		loadingDialog.show();
	}

	public void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/** Called when the user closes the progress dialog (back) before the work is done. */
	public void onExitDialog() {
	}
}
