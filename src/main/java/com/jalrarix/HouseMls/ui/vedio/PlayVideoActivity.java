/*
 * Plays the video whose path arrives in the "videoPath" extra and closes on any click. The path is
 * kept in a field so onClick can return it. Both the back view and the use button close the
 * screen, but only the use button sets a result first.
 */
package com.jalrarix.HouseMls.ui.vedio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.BaseActivity;

/**
 * Plays a recorded house video (extra "videoPath"). When opened with "use" true it offers to use
 * the video, returning RESULT_OK with the path as "video".
 */
public class PlayVideoActivity extends BaseActivity implements View.OnClickListener {

	private String path;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.playvideo);
	}

	@Override
	protected void initView() {
		findViewById(R.id.back).setOnClickListener(this);
		Button use = (Button) findViewById(R.id.use_button);
		use.setText("使用该视频");
		use.setOnClickListener(this);
		// The use button is wired to onClick even when hidden; without a "use" extra it defaults
		// to false and stays GONE.
		use.setVisibility(getIntent().getBooleanExtra("use", false) ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void initData() {
		path = getIntent().getStringExtra("videoPath");
		VideoView video = (VideoView) findViewById(R.id.videoview);
		video.setMediaController(new MediaController(this));
		video.setVideoPath(path);
		video.start();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.use_button) {
			// Only the use button sets RESULT_OK; back finishes with no result set, so the caller
			// sees the default cancelled result.
			setResult(RESULT_OK, new Intent().putExtra("video", path));
		}
		finish();
	}
}
