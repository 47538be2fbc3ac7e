package com.jalrarix.HouseMls.ui.picture;

import android.content.Context;

import java.io.File;

/**
 * Prepares the folder that taken and picked pictures (and their compressed copies) are written to.
 */
public class AlbumInitHelper {
	private static File dir;

	public static void init(Context context) {
		File base = context.getExternalCacheDir();
		if (base == null) {
			base = context.getCacheDir();
		}
		dir = new File(base, "tmp_images");
		dir.mkdirs();
	}

	/** The picture folder; null until init has run. */
	public static File getDir() {
		return dir;
	}
}
