package com.jalrarix.HouseMls.ui.util;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.widget.Toast;

import com.jalrarix.HouseMls.ui.picture.ImageItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PictureUtil {

	public static final int MAXPICTURESIZE = 10;

	/**
	 * 获取图库中所有图片信息
	 * 
	 * @param activity
	 * @return
	 */
	public static List<ImageItem> getPicturesFromAlbum(Activity activity) {

		List<ImageItem> pictures = new ArrayList<ImageItem>();
		Cursor cursor = null;

		try {
			String[] projection = { ImageColumns.BUCKET_DISPLAY_NAME,
					ImageColumns._ID, ImageColumns.DATA,
					ImageColumns.MINI_THUMB_MAGIC };
			// Queries external images that have a thumbnail magic value, sorted by bucket (album)
			// name; only the DATA column is copied into each ImageItem.
			cursor = activity.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
					ImageColumns.MINI_THUMB_MAGIC + " not null", null,
					ImageColumns.BUCKET_DISPLAY_NAME);

			// A null cursor ends the loop at once, so the result is an empty list.
			while (cursor != null && cursor.moveToNext()) {

				ImageItem bean = new ImageItem();

				bean.setImagePath(cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
				pictures.add(bean);

			}
		} catch (Exception e) {
			// Any failure while reading returns the items collected so far; the finally block
			// still closes the cursor.
			return pictures;
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return pictures;

	}

	/**
	 * 获取Uri对应文件的真实路径
	 * 
	 * @param activity
	 * @param contentUri
	 * @return
	 */
	public static String getRealPath(Activity activity, Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = null;
		try {
			// The cursor comes from managedQuery; on Ice Cream Sandwich and later the finally
			// block leaves it open.
			cursor = activity.managedQuery(contentUri, proj, null, null, null);
			try {
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				return cursor.getString(column_index);
			} catch (IllegalArgumentException e) {
				Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
				// Reached when the Uri has no DATA column.
				return null;
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null
					&& Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				cursor.close();
		}
	}

	/**
	 * 从字符串中获取出文件名
	 * 
	 * @param fullPathOldFileName
	 * @return
	 */
	public static String getFileName(String fullPathOldFileName) {

		String fileName = "";

		if (null == fullPathOldFileName) {
			fileName = "";
		} else {
			fileName = fullPathOldFileName;
			// A backslash is searched first, a forward slash only when none is found:
			// "/sdcard/DCIM/a.jpg" gives "a.jpg", a name with no separator is returned whole, null
			// gives "".
			int startIndex = fullPathOldFileName.lastIndexOf("\\");
			if (startIndex < 0) {
				startIndex = fullPathOldFileName.lastIndexOf("/");
			}
			if (startIndex >= 0) {
				fileName = fullPathOldFileName.substring(startIndex + 1);
			}

		}
		return fileName;
	}

	/** 将列表中Path转换为Path,Split by "," */
	public static String getPathsFromList(List<ImageItem> ItemList) {
		// Joins paths with commas and removes the trailing comma, so an empty list gives "" and
		// [a, b] gives "a,b".
		StringBuffer sb = new StringBuffer();
		for (ImageItem bean : ItemList) {
			sb.append(bean.getImagePath() + ",");
		}
		if (sb.length() > 0)
			sb.delete(sb.length() - 1, sb.length());

		return sb.toString();
	}

	/**
	 * 将结果转化为ItemList
	 * 
	 * @param result
	 * @return
	 */
	public static List<ImageItem> convertToPictureList(List<String> result) {
		List<ImageItem> pictureList = new ArrayList<ImageItem>();
		// One ImageItem per string, in the same order.
		for (String s : result) {
			ImageItem picture = new ImageItem();
			picture.setImagePath(s);
			pictureList.add(picture);
		}
		return pictureList;

	}

	/**
	 * 返回文件的字节流数组
	 * 
	 * @param filePath
	 * @return byte[]
	 */
	public static byte[] getFileBytes(String filePath) {
		byte[] buffer = null;
		try {
			if (filePath.startsWith("file://")) {
				filePath = filePath.substring("file://".length());
			}
			File file = new File(filePath);
			FileInputStream fis = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
			// Copies in 1000-byte chunks until read returns -1.
			byte[] b = new byte[1000];
			int n;
			while ((n = fis.read(b)) != -1) {
				bos.write(b, 0, n);
			}
			fis.close();
			bos.close();
			buffer = bos.toByteArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null when the file is missing or cannot be read.
		return buffer;
	}

	/**
	 * 去除文件路径中的file://前缀
	 * 
	 * @param uriPath
	 *            文件路径
	 * @return 文件路径
	 */
	public static String removeFileBlack(String uriPath) {
		// Other schemes and plain paths come back unchanged.
		if (uriPath.startsWith("file://")) {
			uriPath = uriPath.substring("file://".length());
		}
		return uriPath;
	}

}
