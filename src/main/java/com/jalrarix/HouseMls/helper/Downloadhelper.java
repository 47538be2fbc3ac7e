/*
 * Downloads one URL to a local file on a background thread behind a horizontal progress dialog,
 * then opens the file with the package installer if install was set. downLoadFile shows the
 * dialog, sets downloading and starts the worker. The worker reads in 8 KB chunks and posts
 * progress, completion or failure to the main looper. The downloading flag is shared between the
 * threads: Back clears it when cancel is set, and the loop then stops and discards the partial
 * file.
 */
package com.jalrarix.HouseMls.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/**
 * Downloads a file (the update APK) on a thread behind a progress dialog, then opens it with the package
 * installer when install is set. Back on the dialog calls onKeyBack and, with setCancel(true), stops the download.
 */
public class Downloadhelper {

	public ProgressDialog mProgress;
	private final Activity activity;
	private final boolean install;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Read by the Back handler on the UI thread; only when true does Back also stop the worker.
	 */
	private boolean cancel;
	/**
	 * Written on the UI thread and checked by the worker before every read, hence volatile; once
	 * false, the loop ends after its current chunk.
	 */
	private volatile boolean downloading;

	public Downloadhelper(Activity activity, boolean install) {
		this.activity = activity;
		this.install = install;
	}

	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}

	public void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}

	/** Back pressed on the progress dialog. */
	public void onKeyBack() {
		mProgress.dismiss();
	}

	/** The download failed (after the dialog closed and the failure was shown). */
	public void downloadError() {
	}

	public void downLoadFile(String title, final String url, final String localPath) {
		mProgress = new ProgressDialog(activity);
		mProgress.setTitle(title);
		mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgress.setMax(100);
		mProgress.setCancelable(false);
		mProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					if (cancel) {
						downloading = false;
					}
					onKeyBack();
					return true;
				}
				return false;
			}
		});
		mProgress.show();
		// Set before the thread starts so the loop's first check sees true.
		downloading = true;
		new Thread() {
			@Override
			public void run() {
				download(url, new File(localPath));
			}
		}.start();
	}

	private void download(String url, final File file) {
		try {
			Response response = OkHttpUtils.getInstance().download(url);
			long total = response.body().contentLength();
			file.getParentFile().mkdirs();
			InputStream in = response.body().byteStream();
			OutputStream out;
			try {
				out = new FileOutputStream(file);
			} catch (IOException e) {
				response.close();
				throw e;
			}
			try {
				byte[] buf = new byte[8192];
				long done = 0;
				int n;
				while (downloading && (n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					done += n;
					if (total > 0) {
						// Long arithmetic keeps done*100 from overflowing; e.g. 4096 of 8192 bytes
						// gives 50. With an unknown length (total 0 or less) the bar never moves.
						final int percent = (int) (done * 100 / total);
						handler.post(new Runnable() {
							public void run() {
								mProgress.setProgress(percent);
							}
						});
					}
				}
			} finally {
				out.close();
				response.close();
			}
			// Stopped part way: the partial file is removed and nothing is posted, so neither the
			// install nor the failure toast runs.
			if (!downloading) {
				file.delete();
				return;
			}
			downloading = false;
			handler.post(new Runnable() {
				public void run() {
					mProgress.dismiss();
					if (install) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					}
				}
			});
		} catch (IOException e) {
			// Any IOException, including one from the request itself, ends here: the file is
			// deleted, then the UI thread closes the dialog, toasts and calls downloadError.
			CorePreferences.ERROR(e);
			file.delete();
			downloading = false;
			handler.post(new Runnable() {
				public void run() {
					mProgress.dismiss();
					Toast.makeText(activity, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
					downloadError();
				}
			});
		}
	}
}
