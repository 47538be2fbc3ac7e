/*
 * Lets the user enter a minimum and maximum floor or mark the range as unlimited, then hands the
 * choice back to the calling screen. initData seeds the screen from intent extras, and onClick
 * then marks the range unlimited, cancels, or checks the two bounds and returns them with
 * RESULT_OK. The same three keys name both the incoming extras and the result extras, so a caller
 * can pass back exactly what it last received.
 */
package com.jalrarix.HouseMls.ui.manage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.core.util.ActivityUtil;

public class SearchFloorActivity extends BaseActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_search_floor);
	}

	private TextView unulimted_textview, cancel_textview, ok_textview;
	private EditText min_floor_edittext, max_floor_edittext;
	/**
	 * Set from the incoming extra and by the unlimited button; it is cleared only when OK is
	 * pressed with both bounds filled.
	 */
	private boolean isUnlimted;
	private String minfloor,maxfloor;
	
	@Override
	protected void initView() {
		cancel_textview = (TextView) findViewById(R.id.cancel_textview);
		ok_textview = (TextView) findViewById(R.id.ok_textview);
		unulimted_textview = (TextView) findViewById(R.id.unulimted_textview);
		min_floor_edittext = (EditText) findViewById(R.id.min_floor_edittext);
		max_floor_edittext = (EditText) findViewById(R.id.max_floor_edittext);
		cancel_textview.setOnClickListener(this);
		ok_textview.setOnClickListener(this);
		unulimted_textview.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Writes into the views, so it needs initView to have run first; a missing flag reads as
		// false.
		isUnlimted = getIntent().getBooleanExtra(IS_UNLIMTED, false);
		minfloor =  getIntent().getStringExtra(MIN_FLOOR);
		maxfloor = getIntent().getStringExtra(MAX_FLOOR); 
		// In unlimited mode the edit fields stay empty even if floor extras were passed.
		if (isUnlimted) {
			unulimted_textview.setTextColor(getResources().getColor(R.color.blue_0060bd));
		} else {
			// Absent extras become empty strings, so the fields show nothing rather than failing
			// on a null value.
			if (minfloor == null) {
				minfloor = "";
			}
			if (maxfloor == null) {
				maxfloor = "";
			}
			min_floor_edittext.setText(minfloor);
			max_floor_edittext.setText(maxfloor);
		}
		
		
	}

	/**
	 * Extra keys shared by the request intent and the result intent.
	 */
	public final static String MAX_FLOOR = "maxfloor", MIN_FLOOR = "minfloor",
			IS_UNLIMTED = "isUnlimted";
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.unulimted_textview:
			// Choosing unlimited empties both fields; the flag only goes back to false when both
			// bounds are entered and confirmed.
			isUnlimted = true;
			unulimted_textview.setTextColor(getResources().getColor(R.color.blue_0060bd));
			min_floor_edittext.setText("");
			max_floor_edittext.setText("");
			break;
		case R.id.cancel_textview:
			finish();
			break;
		case R.id.ok_textview:
			// Trimmed, so a field holding only spaces counts as empty.
			minfloor = min_floor_edittext.getText().toString().trim();
			maxfloor = max_floor_edittext.getText().toString().trim(); 
			// Exactly one bound filled is rejected with a toast and the screen stays open; for
			// example min "3" with max "" stops here.
			if (!TextUtils.isEmpty(minfloor) && TextUtils.isEmpty(maxfloor)) {
				ActivityUtil.showToast(thisInstance, "请输入最大楼层");
				return;
			}
			if (TextUtils.isEmpty(minfloor) && !TextUtils.isEmpty(maxfloor)) {
				ActivityUtil.showToast(thisInstance, "请输入最小楼层");
				return;
			}
			// Both bounds filled overrides unlimited. Both empty falls through, so the current
			// flag is returned with two empty strings.
			if (!TextUtils.isEmpty(minfloor) && !TextUtils.isEmpty(maxfloor)) {
				isUnlimted = false;
				unulimted_textview.setTextColor(getResources().getColor(R.color.black_333333));
			}
			Intent intent = new Intent();
			intent.putExtra(IS_UNLIMTED, isUnlimted);
			intent.putExtra(MIN_FLOOR, minfloor);
			intent.putExtra(MAX_FLOOR, maxfloor);
			setResult(RESULT_OK, intent);
			finish();
			break;

		default:
			break;
		}
	}
	
}
