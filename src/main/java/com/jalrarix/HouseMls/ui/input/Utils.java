package com.jalrarix.HouseMls.ui.input;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.PostFileListener;
import com.jalrarix.HouseMls.ui.picture.AlbumInitHelper;
import com.jalrarix.HouseMls.ui.picture.ImageItem;
import com.jalrarix.core.util.OkHttpUtils;
import com.jalrarix.sdk.os.AsyncTask;

import org.apache.http.NameValuePair;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picture helpers: shrinking, the compressed copies in the album folder, and the image upload.
 */
public class Utils {
	private static final int MAX_WIDTH = 480;
	private static final int MAX_HEIGHT = 800;

	public static int dip2px(float dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	/** The picture decoded at a size no larger than about 480x800 (null if it can't be read). */
	public static Bitmap getSmallBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= MAX_WIDTH || options.outHeight / (sample * 2) >= MAX_HEIGHT) {
			sample *= 2;
		}
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/** Writes the bitmap as a JPEG to path; false if that failed. */
	public static boolean saveBitmap2file(Bitmap bitmap, String path) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
			return written;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Makes a shrunk JPEG copy of the picture in the album folder and returns its path (no file there if it couldn't be made). */
	public static String getTmpCompressImagePath(ImageItem image) {
		File dir = AlbumInitHelper.getDir();
		dir.mkdirs();
		File file = new File(dir, "compress_" + System.nanoTime() + ".jpg");
		Bitmap bitmap = getSmallBitmap(image.getImagePath());
		if (bitmap != null) {
			if (!saveBitmap2file(bitmap, file.getAbsolutePath())) {
				file.delete();
			}
			bitmap.recycle();
		}
		return file.getAbsolutePath();
	}

	/** Removes the album folder with every picture copy in it. */
	public static void deleteTmpImagesDir() {
		File dir = AlbumInitHelper.getDir();
		if (dir != null && dir.exists()) {
			File[] files = dir.listFiles();
			if (files != null) {
				for (File f : files) {
					f.delete();
				}
			}
			dir.delete();
		}
	}

	/**
	 * Posts the file (part "file") with the common parameters and image_type to url; the listener
	 * gets the reply body on the UI thread ("" when the upload failed).
	 */
	public static void updateFile(final File file, final String url, final String imageType,
			final PostFileListener<String> listener) {
		new AsyncTask<Object, Object, String>() {
			@Override
			protected String doInBackground(Object... params) {
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				MLSApplication.getInstance().getApi().addCommonParams4public(list);
				Map<String, String> map = new HashMap<String, String>();
				for (NameValuePair pair : list) {
					map.put(pair.getName(), pair.getValue());
				}
				map.put("image_type", imageType);
				Map<String, File> files = new HashMap<String, File>();
				files.put("file", file);
				try {
					return OkHttpUtils.getInstance().upload(url, null, map, files);
				} catch (Exception e) {
					e.printStackTrace();
					return "";
				}
			}

			@Override
			protected void onPostExecute(String result) {
				listener.postFileResult(result);
			}
		}.execute();
	}
}
