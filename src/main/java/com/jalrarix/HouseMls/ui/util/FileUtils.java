package com.jalrarix.HouseMls.ui.util;

import java.io.File;

/** File helpers of the cache-clearing code. */
public class FileUtils {

	/** Deletes every file under path, in all sub-folders, and keeps the folders themselves. */
	public static void delAllFileWithoutDir(String path) {
		File[] files = new File(path).listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				delAllFileWithoutDir(f.getAbsolutePath());
			} else {
				f.delete();
			}
		}
	}
}
