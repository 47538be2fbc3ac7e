/*
 * A search screen with a title bar and a text field, where the cancel control closes the screen
 * and the clear control empties the field; it reads no extras and sets no result.
 */
package com.jalrarix.HouseMls.ui.input;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.view.Topbar;

public class SelectFloorActivity extends BaseActivity implements
		View.OnClickListener {
	private Topbar topbar;
	private TextView iscancelBtn;
	private ImageView isClearBtn;
	private EditText edittext;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.input_guest_select_floor);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		iscancelBtn = (TextView) findViewById(R.id.iscancel);
		iscancelBtn.setOnClickListener(this);
		isClearBtn = (ImageView) findViewById(R.id.isclear);
		isClearBtn.setOnClickListener(this);
		edittext = (EditText) findViewById(R.id.edittext);
	}

	@Override
	protected void initData() {
		topbar.setTitle(R.string.search);
	}

	@Override
	public void onClick(View v) {
		// Any other view id reaches default and does nothing, and the typed text is never read
		// here.
		switch (v.getId()) {
		case R.id.iscancel:
			this.finish();
			break;
		case R.id.isclear:
			edittext.setText("");
			break;
		default:
			break;
		}
	}

}
