package com.jalrarix.core.util;

import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/** File and storage helpers. */
public class FileUtil {

	/** The last path segment of url, without its query. */
	public static String getFileNameFromUrl(String url) {
		String path = url.split("[?#]")[0];
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public static boolean isSDCARDMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Total bytes of the files under dir (0 when it does not exist). */
	public static long getDirSize(File dir) {
		long size = 0;
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File f : files) {
				size += f.isDirectory() ? getDirSize(f) : f.length();
			}
		}
		return size;
	}

	/** A byte count as text: B, KB, MB or GB with up to two decimals. */
	public static String convertFileSize(long size) {
		String[] units = { "B", "KB", "MB", "GB" };
		double value = size;
		int i = 0;
		while (value >= 1024 && i < units.length - 1) {
			value /= 1024;
			i++;
		}
		return new DecimalFormat("0.##").format(value) + units[i];
	}
}
