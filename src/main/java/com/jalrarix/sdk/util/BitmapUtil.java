package com.jalrarix.sdk.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.HttpUrl;

public class BitmapUtil {

	/**
	 * Downloads the picture at url into dirName on the external storage (the app's files dir when
	 * none is mounted) and returns the text to show: where it went, or why it failed. Runs off the
	 * main thread. With the system property mls.server set, the download goes to that server.
	 */
	public static Object getBitmapUrl(String url, Context context, String dirName) {
		File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStorageDirectory() : context.getFilesDir();
		File dir = new File(root, dirName);
		if (!dir.exists() && !dir.mkdirs()) {
			return "保存失败：无法创建目录";
		}
		String name = url.substring(url.lastIndexOf('/') + 1).replaceAll("[?#].*$", "");
		if (name.length() == 0) {
			name = System.currentTimeMillis() + ".jpg";
		}
		File file = new File(dir, name);
		HttpURLConnection conn = null;
		try {
			HttpUrl server = HttpUrl.parse(System.getProperty("mls.server", ""));
			HttpUrl target = HttpUrl.parse(url);
			if (server != null && target != null) {
				url = target.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build().toString();
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "保存失败：" + conn.getResponseCode();
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return "图片已保存到" + file.getAbsolutePath();
		} catch (Exception e) {
			file.delete();
			return "保存失败：" + e.getMessage();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
