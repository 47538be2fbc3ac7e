/*
 * Shows one friend message with agree and refuse buttons. The BaseActivity hooks inflate the
 * layout, look up the views and register this activity as both buttons' click listener, then
 * initData sets the fixed top bar title. onClick tells the two buttons apart by view id.
 */
package com.jalrarix.HouseMls.ui.message;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.view.Topbar;

public class FriendMessageDetailActivity extends BaseActivity implements View.OnClickListener{
	private Topbar topbar;
	private TextView title_textview, date_textview, content_textview, reason_textview;
	private Button agree_button, refuse_button;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		// initView looks up its views in this layout, so this hook has to run before it, or every
		// findViewById there returns null.
		setContentView(R.layout.activity_friend_message_detail);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		title_textview = (TextView) findViewById(R.id.title_textview);
		date_textview = (TextView) findViewById(R.id.date_textview);
		content_textview = (TextView) findViewById(R.id.content_textview);
		reason_textview = (TextView) findViewById(R.id.reason_textview);
		agree_button = (Button) findViewById(R.id.agree_button);
		refuse_button = (Button) findViewById(R.id.refuse_button);
		
		// Both buttons share this one listener, and onClick separates them by id.
		agree_button.setOnClickListener(this);
		refuse_button.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		topbar.setTitle("消息详情");
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.agree_button:			
				break;
			case R.id.refuse_button:				
				break;
		}
	}
}
