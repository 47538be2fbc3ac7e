// Stand-in for ShareSDK (not served by any registry): a share target; share(params) answers the listener with the params it got.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.HashMap;

public abstract class Platform {

	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_SHARE = 9;

	private PlatformActionListener listener;

	public static class ShareParams {
		final HashMap<String, Object> values = new HashMap<String, Object>();

		public void setTitle(String title) { values.put("title", title); }
		public void setText(String text) { values.put("text", text); }
		public void setUrl(String url) { values.put("url", url); }
		public void setTitleUrl(String titleUrl) { values.put("titleUrl", titleUrl); }
		public void setSiteUrl(String siteUrl) { values.put("siteUrl", siteUrl); }
		public void setImageUrl(String imageUrl) { values.put("imageUrl", imageUrl); }
		public void setImagePath(String imagePath) { values.put("imagePath", imagePath); }
		public void setImageData(Bitmap imageData) { values.put("imageData", imageData); }
		public void setShareType(int shareType) { values.put("shareType", shareType); }
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		// This stub answers at once, on the calling thread, echoing a copy of the params. The real
		// SDK shares asynchronously and reports its own results.
		if (listener != null) listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>(params.values));
	}
}
