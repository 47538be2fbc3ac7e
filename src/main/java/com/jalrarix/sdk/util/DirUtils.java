package com.jalrarix.sdk.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DirUtils {

	/** uniqueName under the external cache dir when external storage is mounted, else the internal one. */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		File cache = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cache = context.getExternalCacheDir();
		}
		if (cache == null) {
			cache = context.getCacheDir();
		}
		return new File(cache, uniqueName);
	}
}
