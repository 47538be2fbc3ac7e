package com.jalrarix.HouseMls.ui.util;

import android.os.Environment;
import android.os.StatFs;

import com.jalrarix.core.util.FileUtil;

/** Free space of the external storage, for the video screens. */
public class FileSizeUtil {

	/** Free space of the SD card as text (e.g. "1.5GB"); "0B" when no card is mounted. */
	public static String getAllFree() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return FileUtil.convertFileSize(0);
		}
		StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return FileUtil.convertFileSize(sf.getAvailableBlocksLong() * sf.getBlockSizeLong());
	}
}
