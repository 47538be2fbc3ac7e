/*
 * Shows a fixed about page: preparedCreate sets the layout, and initView titles the top bar "关于我们"
 * and fills the content view from the about string resource. initData does nothing here.
 */
package com.jalrarix.HouseMls.ui.user;

import android.os.Bundle;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.view.Topbar;

public class AboutActivity extends BaseActivity {
	private Topbar topbar;
	private TextView content;
	

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.about_us_layout);
	}


	@Override
	protected void initView() {
		topbar = (Topbar)findViewById(R.id.topbar);
		content = (TextView)findViewById(R.id.content);
		topbar.setTitle("关于我们");
		content.setText(getString(R.string.about));
	}
	@Override
	protected void initData() {
		
	}



}
