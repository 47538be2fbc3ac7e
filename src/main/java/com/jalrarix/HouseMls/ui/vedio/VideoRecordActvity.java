/*
 * Records a video as a series of camera segments, each written by its own MediaRecorder to a
 * separate mp4 in the Fang100Video folder on external storage. When the user confirms, it joins
 * the segments into one mp4 and writes a PNG thumbnail beside it. The camera is opened and
 * previewed when the surface appears and released when the surface goes. start() hands the camera
 * to a new recorder, and stop() releases that recorder and halts the timer. The shared counter
 * time, advanced once a second by timeRun, is the total across all kept segments; each segment
 * remembers the second it began at, so deleting the newest one rewinds time and the progress bar.
 * canRecord is false while a segment is starting or recording, and start, delete and save check
 * it.
 */
package com.jalrarix.HouseMls.ui.vedio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.task.dialog.LoadingDialog;
import com.jalrarix.HouseMls.ui.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class VideoRecordActvity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback {

	private MediaRecorder mediarecorder;// 录制视频的类
	private SurfaceView mSurfaceView;// 显示视频的控件
	/**
	 * Rotation in degrees shared by the preview and, through setOrientationHint, by each recorded
	 * segment: 90 in portrait, 0 in landscape, set in surfaceChanged.
	 */
	private int displayOrientation = 0;
	private Camera camera;// 相机
	private Camera.Parameters params;
	/**
	 * Multiplier for the encoder bit rate that start() applies.
	 */
	private int BitRate = 5;// 视频比特率bit
	/**
	 * Counts over all kept segments, not only the current one; it moves back only when a segment
	 * is deleted.
	 */
	private int time = 0;// 已录制秒数
	boolean isPause = false;// 是否为继续录制
	String saveVideoPath = "";// 视频存储位置
	// 文件
	private File file;
	private String vid_name;
	private SurfaceHolder surfaceHolder;

	/**
	 * Goes false at the start tap before the recorder exists and back to true whenever a segment
	 * ends.
	 */
	private boolean canRecord = true;

	/**
	 * Kept segments in recording order, each with its file path and the value of time when it
	 * began; only the last one can be deleted.
	 */
	private List<VideoItemInfo> videos = new ArrayList<VideoItemInfo>();

	/**
	 * Limits in seconds on the total of all segments: recording stops by itself at 120, and saving
	 * needs at least 20.
	 */
	public static final int VIDEO_MAX = 120;
	public static final int VIDEO_MIN = 20;

	public String dir_vid = "";

	private Handler handler;

	private ImageView video_del;
	private ImageView video_ok;
	private TextView time_tv;

	private ImageView video_start;
	private ImageView video_pause;

	private ProgressBarWithNumber progress;

	/**
	 * Path of the segment being recorded, set in start() and read by the start tap's runnable to
	 * register the segment.
	 */
	String currentVideoFilePath;

	/**
	 * Below VIDEO_MAX it adds a second, reposts itself and updates the label and bar; at VIDEO_MAX
	 * it ends the segment the way the pause button does. start() posts it with no delay, so a
	 * segment begun at 0 shows 00:01 at once.
	 */
	private Runnable timeRun = new Runnable() {

		@Override
		public void run() {
			if (time < VIDEO_MAX) {
				time++;
				time_tv.setText(timeFormat(time));
				handler.postDelayed(timeRun, 1000);
				progress.setProgress(time, timeFormat(time));
			} else {
				canRecord = true;
				progress.setBreakPoint(time);
				stop();
				if (time >= VIDEO_MIN) {
					video_ok.setImageResource(R.drawable.icon_select_h);
				}
				if (videos.size() > 0) {
					video_del.setImageResource(R.drawable.icon_delete_h);
				}

			}

		}

	};

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_video);
	}

	@Override
	protected void initView() {
		makeDirs();
		initView(findViewById(R.id.all_view));
		// Not cancelable, so it stays up while segments are merged on the background thread.
		loadingDialog = new LoadingDialog(this, R.style.dialog, R.string.dialog_chuli);
		loadingDialog.setCancelable(false);
	}

	@Override
	protected void initData() {

	}

	LoadingDialog loadingDialog;

	private void initView(View v) {

		mSurfaceView = (SurfaceView) v.findViewById(R.id.surfaceview);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		@SuppressWarnings("unused")
		int widthPixels1 = dm.widthPixels;
		// 获取SurfaceHolder对象
		surfaceHolder = mSurfaceView.getHolder();// SurfaceHolder是SurfaceView的控制接口
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Keeps the screen awake while the preview surface is shown.
		surfaceHolder.setKeepScreenOn(true);
		mSurfaceView.setFocusable(true);
		// 绑定
		surfaceHolder.addCallback(this);

		time_tv = (TextView) v.findViewById(R.id.time);

		video_del = (ImageView) v.findViewById(R.id.video_del);
		video_ok = (ImageView) v.findViewById(R.id.video_ok);

		video_start = (ImageView) v.findViewById(R.id.start);
		video_pause = (ImageView) v.findViewById(R.id.pause);

		v.findViewById(R.id.back).setOnClickListener(this);
		video_del.setOnClickListener(this);
		video_ok.setOnClickListener(this);
		video_pause.setOnClickListener(this);
		video_start.setOnClickListener(this);

		progress = (ProgressBarWithNumber) v.findViewById(R.id.progress);
		// Created on the main thread, so timeRun and the view updates it makes run there.
		handler = new Handler();
	}

	// 时间换算
	public String timeFormat(int time) {
		// Splits seconds into parts: 75 gives 01:15, and 3725 gives h=1, m=2, s=5 and 1:02:05;
		// hours appear only when nonzero.
		int s = time % 60;
		int m = time / 60 % 60;
		int h = (time / 3600);
		StringBuilder mFormatBuilder = new StringBuilder();
		Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
		if (h > 0) {
			return mFormatter.format("%d:%02d:%02d", h, m, s).toString();
		} else {
			return mFormatter.format("%02d:%02d", m, s).toString();
		}
	}

	/**
	 * 创建视频目录
	 */
	public void makeDirs() {
		// Without mounted storage ff stays null, and the folder becomes the relative path
		// null/Fang100Video/.
		File ff = null;

		boolean sdCardExist_vid = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist_vid) { // 如果SD卡存在，则获取跟目录
			ff = Environment.getExternalStorageDirectory(); // 获取根目录
		}
		File dirs_v = new File(ff + "/Fang100Video/");
		if (!dirs_v.exists()) {
			dirs_v.mkdirs();
		}
		dir_vid = dirs_v.getAbsolutePath();
		System.out.println("dirs_v: " + dirs_v);
	}

	// 选取与屏幕宽高比最接近的预览尺寸并开始预览
	private void camera() {
		try {
			// The preview is stopped before the parameters change and restarted at the end.
			camera.stopPreview();
			params = camera.getParameters();

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenHeight = dm.heightPixels;
			int screenWidth = dm.widthPixels;

			// Starts far above any real ratio gap, so the first size becomes best; later sizes
			// replace it only on a strictly smaller gap, so ties keep the earlier one.
			float mindiff = 100;
			Camera.Size best = null;
			// Example: a 1920x1080 landscape screen gives 1080/1920 = 0.5625; a 1280x720 preview
			// size gives 720/1280 = 0.5625, a gap of 0, so it wins.
			float x_d_y = (float) screenHeight / screenWidth;

			List<Camera.Size> supportedPreviewSizes = params.getSupportedPreviewSizes();
			for (Camera.Size s : supportedPreviewSizes) {
				float tmp = Math.abs(((float) s.height / s.width) - x_d_y);
				if (tmp < mindiff) {
					mindiff = tmp;
					best = s;
				}
				Log.d("previewSize", "width:" + s.width + " height " + s.height);
			}
			if (best != null) {
				params.setPreviewSize(best.width, best.height);
			}

			params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

			// If this throws, the catch prints the error and the autofocus, orientation and
			// restart below are skipped.
			camera.setParameters(params);
			camera.autoFocus(null);
			camera.setDisplayOrientation(displayOrientation);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// surfaceDestroyed sets camera to null, so each new surface opens the camera again.
		if (camera == null) {
			camera = Camera.open();
			try {
				camera.setPreviewDisplay(surfaceHolder);// 通过surfaceview显示取景画面
			} catch (IOException e) {
				e.printStackTrace();
			}

			camera();
			// camera() already ends by starting the preview; this call still runs when camera()
			// stopped part way.
			camera.startPreview();

		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		int ort = getResources().getConfiguration().orientation;
		// Any orientation other than portrait or landscape keeps the previous displayOrientation.
		if (ort != Configuration.ORIENTATION_PORTRAIT) {
			if (ort == Configuration.ORIENTATION_LANDSCAPE) {
				displayOrientation = 0;
			}
		} else {
			displayOrientation = 90;
		}
		// The preview started in surfaceCreated turns to match; start() hands it to the recorder.
		camera.setDisplayOrientation(displayOrientation);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// A live recorder means the surface went away mid-segment: the segment is finished and
		// kept, and its end becomes a break point. stop() then only resets the buttons and the
		// timer, because the recorder is already null.
		if (mediarecorder != null) {
			mediarecorder.setOnErrorListener(null);
			mediarecorder.setPreviewDisplay(null);
			mediarecorder.stop();
			// 释放资源
			mediarecorder.reset();
			mediarecorder.release();
			mediarecorder = null;
			// Takes back the camera that start() gave the recorder through unlock().
			camera.lock();
			progress.setBreakPoint(time);
			stop();
		}
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			if (videos.size() > 0) {// 数据回滚

				// Discards every unsaved segment file before leaving.
				for (VideoItemInfo i : videos) {
					File f = new File(i.getPath());
					if (f.exists()) {
						f.delete();
					}

				}
			}
			thisInstance.finish();
			break;
		case R.id.start:// 开始录制按钮
			if (canRecord && time < VIDEO_MAX) // 是否可编辑/大于最大时间则不能编辑
			{
				// Set before the posted runnable runs, so a second tap in between cannot start
				// another segment.
				canRecord = false;
				video_del.setImageResource(R.drawable.icon_delete_h);

				video_ok.setImageResource(R.drawable.icon_select_h);

				// start() runs on a later pass of the main loop; if it failed, failedStart left
				// mediarecorder null, and no segment is added.
				new Handler().post(new Runnable() {

					@Override
					public void run() {

						start();
						if (mediarecorder == null) {
							return;
						}
						VideoItemInfo info = new VideoItemInfo();
						info.setPath(currentVideoFilePath);
						// The segment begins at the current total, which delete later uses to
						// rewind time and the bar.
						info.setStartPosition(time);
						videos.add(info);

					}
				});
			}
			// Runs after the lines above, so with under 20 seconds the save icon goes back to its
			// inactive image.
			if (time < VIDEO_MIN) {
				video_ok.setImageResource(R.drawable.icon_select_n);
			}
			break;
		case R.id.video_del:
			// Example: with segments starting at 0 and 15 and time at 32, deleting removes the
			// second file and sets time, label and bar back to 15.
			if (canRecord && videos.size() > 0) {
				VideoItemInfo del = videos.get(videos.size() - 1);
				if (del != null) {
					File f = new File(del.getPath());
					f.delete();
					time_tv.setText(timeFormat(del.getStartPosition()));
					progress.setProgress(del.getStartPosition(), "");
					progress.delBreakPoint();
					time = del.getStartPosition();
					videos.remove(del);
				}
				if (videos.size() == 0) {
					video_del.setImageResource(R.drawable.icon_delete_h);

				}
				if (time < VIDEO_MIN) {
					video_ok.setImageResource(R.drawable.icon_select_n);
				}
			}
			if (!canRecord) // 正在录制时提示
			{
				Toast.makeText(thisInstance, "删除前需先按暂停按钮", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.pause:// 暂停
			// Marks the current second as a break point on the bar; stop() checks for a recorder,
			// so this also runs when nothing records.
			canRecord = true;
			progress.setBreakPoint(time);
			stop();
			if (time >= VIDEO_MIN) {
				video_ok.setImageResource(R.drawable.icon_select_h);
			}
			if (videos.size() > 0) {
				video_del.setImageResource(R.drawable.icon_delete_h);
			}

			break;
		case R.id.video_ok:
			// Saving needs no active recording, at least one segment and a total between VIDEO_MIN
			// and VIDEO_MAX.
			if (canRecord && videos.size() > 0 && time >= VIDEO_MIN && time <= VIDEO_MAX)// 是否录制完毕
			{
				loadingDialog.show();
				new Thread(new Runnable() {
					public void run() {
						try {
							List<String> files = new ArrayList<String>();
							for (VideoItemInfo i : videos) {
								files.add(i.getPath());
							}
							// The merged file and its thumbnail share one base name in the same
							// folder.
							String last_name = VideoUtils.getModifyTime();
							String v_name = VideoRecordActvity.getSDPath(thisInstance) + last_name + ".mp4";
							VideoUtils.appendVideo(thisInstance, v_name, files);
							// Segment files are removed only after appendVideo returned; if it
							// throws, they remain for back or onDestroy to delete.
							for (VideoItemInfo i : videos) {
								File f = new File(i.getPath());
								f.delete();
							}
							File f2 = new File(VideoRecordActvity.getSDPath(thisInstance), last_name + ".png");
							if (f2.exists())
								f2.delete();
							Bitmap bm = ThumbnailUtils.createVideoThumbnail(v_name, MediaStore.Images.Thumbnails.MINI_KIND);
							FileOutputStream out = new FileOutputStream(f2);
							bm.compress(Bitmap.CompressFormat.PNG, 90, out);
							out.flush();
							out.close();
							// onDestroy then finds the segment files already gone and deletes
							// nothing.
							thisInstance.finish();
						} catch (IOException e) {

							e.printStackTrace();
							// The dialog closes and the user stays on the recorder.
							loadingDialog.dismiss();
						}

					}
				}).start();

			}
			// These toasts run whether or not saving began, telling the user why nothing happened.
			if (time < VIDEO_MIN) // 录制时间
			{
				Toast.makeText(thisInstance, "录制时长需长于" + VIDEO_MIN + "秒", Toast.LENGTH_SHORT).show();
			}
			if (!canRecord) // 正在录制时提示
			{
				Toast.makeText(thisInstance, "保存前需先按暂停按钮", Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Any segment file still on disk when the activity is destroyed is deleted, so unsaved
		// recordings do not stay in the folder.
		if (videos.size() > 0) {// 数据回滚
			for (VideoItemInfo i : videos) {
				File f = new File(i.getPath());
				if (f.exists()) {
					f.delete();
				}

			}
		}
		super.onDestroy();
	}

	/***
	 * 
	 * 获取存储卡路径
	 */

	public static String getSDPath(final Context _this) {
		// _this must be an Activity, since it is cast to one to post the toast.
		File sdDir = null;

		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
		} else {
			if (!sdCardExist) {
				// Saving asks from its own thread, so the toast is shown on the screen's thread.
				((Activity) _this).runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(_this, "SD卡不存在", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}

		// Same folder as makeDirs (without storage, the path "null/Fang100Video/", which recording
		// and saving fail to open). The returned path ends with a slash so callers can append a
		// file name directly.
		File eis = new File(sdDir + "/Fang100Video/");

		try {
			if (!eis.exists()) {
				// mkdir creates only the last folder level; any exception is ignored and the path
				// is returned anyway.
				eis.mkdir();
			}
		} catch (Exception e) {
		}

		return sdDir + "/Fang100Video/";

	}

	/** 录制 **/
	@SuppressLint("NewApi")
	protected void start() {
		video_pause.setVisibility(View.VISIBLE);// 显示暂停按钮
		video_start.setVisibility(View.GONE); // 隐藏 播放按钮
		// Each segment gets its own file, named from VideoUtils.getModifyTime().
		vid_name = VideoUtils.getModifyTime() + ".mp4";
		file = new File(VideoRecordActvity.getSDPath(thisInstance) + vid_name);

		if (file.exists()) {

		}
		// The camera is unlocked so MediaRecorder.setCamera can take it over; failedStart, the
		// error listener and surfaceDestroyed call lock() to take it back.
		camera.stopPreview();
		camera.unlock();

		mediarecorder = new MediaRecorder();

		mediarecorder.setCamera(camera);
		// MediaRecorder needs this order: sources, then output format, then encoders and sizes,
		// then output file, then prepare and start.
		mediarecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		mediarecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

		// Stored in the file so players rotate it like the preview, 90 in portrait.
		mediarecorder.setOrientationHint(displayOrientation);

		mediarecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		mediarecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

		// Fixed at 1280x720 whatever preview size camera() chose.
		mediarecorder.setVideoSize(1280, 720);
		mediarecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

		// With BitRate 5 this is 5 * 1024 * 512 = 2,621,440 bits per second.
		mediarecorder.setVideoEncodingBitRate(BitRate * 1024 * 512);// 视频比特率

		mediarecorder.setVideoFrameRate(30);
		mediarecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
		currentVideoFilePath = VideoRecordActvity.getSDPath(this) + vid_name;
		mediarecorder.setOutputFile(currentVideoFilePath);
		try {
			mediarecorder.prepare();
			mediarecorder.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			failedStart();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			failedStart();
			return;
		}

		// An error ends the segment as the pause button does, after the recorder is released.
		mediarecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {

			@Override
			public void onError(MediaRecorder mr, int what, int extra) {
				mediarecorder.stop();
				// 释放资源
				mediarecorder.reset();
				mediarecorder.release();
				mediarecorder = null;
				camera.lock();
				progress.setBreakPoint(time);
				stop();
			}
		});

		// Reached only after a successful start, since both catch branches return first.
		handler.post(timeRun);
	}

	/**
	 * 停止录制
	 */
	protected void stop() {
		// Every end of a segment comes here: pause, timeRun at VIDEO_MAX, surfaceDestroyed, the
		// error listener and failedStart.
		canRecord = true;

		video_start.setVisibility(View.VISIBLE); // 显示播放按钮

		video_pause.setVisibility(View.GONE);// 隐藏暂停按钮

		// The recorder is already gone when an error or a lost surface ended the segment.
		if (mediarecorder != null) {
			// The listener is cleared first, so the error path cannot run on a recorder that is
			// being released.
			mediarecorder.setOnErrorListener(null);
			mediarecorder.setPreviewDisplay(null);
			mediarecorder.stop();
			// 释放资源
			mediarecorder.reset();
			mediarecorder.release();
			mediarecorder = null;
		}

		// Removes the pending tick, so time stays at the second the segment ended.
		handler.removeCallbacks(timeRun);
	}

	/** A recorder that could not prepare or start is released; the camera previews again and no segment is kept. */
	private void failedStart() {
		// The recorder never started, so it is released without stop(); because mediarecorder ends
		// null, the start tap's runnable adds no segment.
		mediarecorder.release();
		mediarecorder = null;
		camera.lock();
		camera.startPreview();
		stop();
	}

}
