package com.jalrarix.HouseMls.ui.picture;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.jalrarix.HouseMls.ui.fragment.FinanceWebViewFragment;

import java.util.List;

/**
 * ChoosePicDialog for a web page's file input: the picture goes to the waiting page through
 * FinanceWebViewFragment.getPic. Cancelling leaves the page's callback to the fragment.
 */
public class WebViewChoosePicDialog extends ChoosePicDialog {
	private ValueCallback<Uri> uploadMsg;

	public WebViewChoosePicDialog(Activity activity, ValueCallback<Uri> uploadMsg) {
		super(activity);
		this.uploadMsg = uploadMsg;
	}

	@Override
	protected void onPictures(List<ImageItem> images, boolean taken) {
		if (uploadMsg != null) {
			FinanceWebViewFragment.newInstance().getPic(images.get(0).getImagePath());
			uploadMsg = null;
		}
	}
}
