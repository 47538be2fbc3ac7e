/*
 * Lists recorded videos from a fixed folder on external storage in a grid, showing the grid or an
 * empty-state layout depending on whether any files exist. The list is re-read from disk in
 * onCreateView, after each deletion and on every resume, then handed to VideoAdapter. Tapping a
 * video opens PlayVideoActivity; when it returns OK, the chosen path goes to the input activity
 * held in the static context field and the host activity finishes. The record buttons start
 * VideoRecordActvity and help opens VideoHelpFragment.
 */
package com.jalrarix.HouseMls.ui.vedio;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.ui.caculator.MockActivity;
import com.jalrarix.HouseMls.ui.input.InputHouseRentNextActivity;
import com.jalrarix.HouseMls.ui.input.InputHouseSellNextActivity;
import com.jalrarix.HouseMls.ui.util.FileSizeUtil;
import com.jalrarix.core.inter.ConfirmDialogListener;

import java.io.File;
import java.util.List;

/** 我的视频列表 */
public class MyVideosFragment extends Fragment implements View.OnClickListener {
	private LinearLayout all;
	private RelativeLayout empty;
	/** 开始拍摄 */
	Button start;
	VideoAdapter adapter;
	GridView gview;
	/** 已录制的视频文件 */
	List<String> files;
	/**
	 * Read from the "use" argument and forwarded to PlayVideoActivity; stays false when no
	 * arguments are given.
	 */
	private boolean use = false;
	/** 可用空间 */
	TextView free_room;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_my_vedios, container, false);
		all = (LinearLayout) v.findViewById(R.id.all);
		empty = (RelativeLayout) v.findViewById(R.id.empty);
		start = (Button) v.findViewById(R.id.btn_start);
		v.findViewById(R.id.paishe).setOnClickListener(this);
		start.setOnClickListener(this);
		v.findViewById(R.id.back).setOnClickListener(this);
		v.findViewById(R.id.help).setOnClickListener(this);

		free_room = (TextView) v.findViewById(R.id.free_room);
		// Refreshed again in onResume, since recording consumes space.
		free_room.setText("可用空间" + FileSizeUtil.getAllFree());

		if (getArguments() != null)
			use = getArguments().getBoolean("use", false);

		// Must run before the scan because it sets dir_video.
		makeDirs();
		files = VideoUtils.GetVideoFileName(dir_video);

		// Requires GetVideoFileName to return a non-null list.
		if (files.size() > 0) {
			all.setVisibility(View.VISIBLE);
			empty.setVisibility(View.GONE);
		} else {
			empty.setVisibility(View.VISIBLE);
			all.setVisibility(View.GONE);
		}

		gview = (GridView) v.findViewById(R.id.gview);
		adapter = new VideoAdapter(files, getActivity());
		gview.setAdapter(adapter);
		gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String url = adapter.getItem(position);
				if (!TextUtils.isEmpty(url)) {
					Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("videoPath", url);
					bundle.putBoolean("use", use);
					intent.putExtras(bundle);
					// onActivityResult does not check this request code; it reacts to any
					// RESULT_OK.
					startActivityForResult(intent, 998);
				}
			}
		});

		gview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				final String url = adapter.getItem(position);
				if (!TextUtils.isEmpty(url)) {
					CustomDialogUtil.showCustomerDialog(
							getActivity(),
							null,
							"是否删除",
							"取消",
							"确定",
							new ConfirmDialogListener() {

								@Override
								public void onPositive(DialogInterface dialog) {

								}

								@Override
								public void onNegative(DialogInterface dialog) {
									// Deletes the video and its thumbnail, expected beside it with
									// "png" in place of "mp4"; replace changes every "mp4" in the
									// path, not only the extension.
									new File(url).delete();
									String img = url.replace("mp4", "png");
									new File(img).delete();
									files = VideoUtils
											.GetVideoFileName(dir_video);

									if (files.size() > 0) {
										all.setVisibility(View.VISIBLE);
										empty.setVisibility(View.GONE);
									} else {
										empty.setVisibility(View.VISIBLE);
										all.setVisibility(View.GONE);
									}

									adapter.changeModelList(files);
								}

							});

				}
				// Returning true consumes the long press so it does not also fire the item click.
				return true;
			}
		});
		return v;
	}

	/**
	 * Public static field that this class only clears; it must hold an InputHouseRentNextActivity
	 * or InputHouseSellNextActivity for a chosen video to be delivered.
	 */
	public static Context context;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With RESULT_OK, data is dereferenced, so the returning activity must set a result
		// Intent.
		if (resultCode == Activity.RESULT_OK && context != null) {
			if (context instanceof InputHouseRentNextActivity) {
				((InputHouseRentNextActivity) context).setVideo(data
						.getStringExtra("video"));
				getActivity().finish();
			} else if (context instanceof InputHouseSellNextActivity) {
				((InputHouseSellNextActivity) context).setVideo(data
						.getStringExtra("video"));
				getActivity().finish();
			} else {
				System.out.println("else case");
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		context = null;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_start:
		case R.id.paishe:
			Intent intent = new Intent(getActivity(), VideoRecordActvity.class);
			startActivity(intent);
			break;

		case R.id.back:
			getActivity().finish();
			break;

		case R.id.help:
			startActivity(MockActivity.genIntent(VideoHelpFragment.class, null));
			break;
		}
	}

	@Override
	public void onResume() {

		super.onResume();
		if (null != adapter) {
			// Re-scans on each resume so videos recorded in VideoRecordActvity appear when the
			// user comes back.
			files = VideoUtils.GetVideoFileName(dir_video);

			if (files.size() > 0) {
				all.setVisibility(View.VISIBLE);
				empty.setVisibility(View.GONE);
			} else {
				empty.setVisibility(View.VISIBLE);
				all.setVisibility(View.GONE);
			}

			adapter.changeModelList(files);
		}
		if (null != free_room) {
			free_room.setText("可用空间" + FileSizeUtil.getAllFree());
		}
	}

	public String dir_video = "";

	/**
	 * Sets dir_video to the Fang100Video folder at the external storage root and creates the
	 * folder if it is missing.
	 */
	public void makeDirs() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		}

		File dirs_v = new File(sdDir + "/Fang100Video/");
		if (!dirs_v.exists())
			dirs_v.mkdirs();
		dir_video = dirs_v.getAbsolutePath();
		System.out.println("dirs_v: " + dirs_v);

	}
}
