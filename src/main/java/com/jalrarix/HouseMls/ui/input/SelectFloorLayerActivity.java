/*
 * Picks floors with three WheelViews: the unit's floor, an optional upper floor for a duplex (跃层),
 * and the building's total floors, each with an adapter spanning 1 to 100. An incoming
 * "floor_info" string of the form current/all or current-upper/all presets the wheels and the mode
 * through initfloor. The left and right controls switch between single-floor and duplex mode. The
 * confirm control checks the order of the values before returning them as the "result" extra, in
 * the same text form initfloor parses.
 */
package com.jalrarix.HouseMls.ui.input;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.view.wheelview.NumericWheelAdapter;
import com.jalrarix.HouseMls.ui.view.wheelview.WheelView;

public class SelectFloorLayerActivity extends BaseActivity implements
		View.OnClickListener {
	private WheelView currentfloorlist;
	private WheelView yuefloorlist;
	private WheelView allfloorlist;
	private TextView iscancel;
	private ImageView toggleBtn;
	private RelativeLayout popLayout;
	private SelectFloorLayerActivity mySelf = this;
	private TextView isok, yuetext;
	// true for a single floor, false for a duplex (floor range)
	private boolean flag = true;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.input_house_select_floorlay);
	}

	@Override
	protected void initView() {
		popLayout = (RelativeLayout) findViewById(R.id.pop_layout);
		popLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		currentfloorlist = (WheelView) findViewById(R.id.currentfloor);
		yuefloorlist = (WheelView) findViewById(R.id.yuecurrentfloor);
		allfloorlist = (WheelView) findViewById(R.id.allfloor);
		isok = (TextView) findViewById(R.id.isok);
		isok.setOnClickListener(this);
		iscancel = (TextView) findViewById(R.id.iscancel);
		iscancel.setOnClickListener(this);
		yuetext = (TextView) findViewById(R.id.yuetext);
		toggleBtn = (ImageView) findViewById(R.id.toggle);
		toggleBtn.setOnClickListener(this);

		// Single-floor mode is the default, so the upper-floor wheel and its label start hidden
		// until initfloor or the right control shows them.
		yuetext.setVisibility(View.GONE);
		yuefloorlist.setVisibility(View.GONE);

		findViewById(R.id.left).setOnClickListener(this);
		findViewById(R.id.right).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		currentfloorlist.setAdapter(new NumericWheelAdapter(1, 100));

		yuefloorlist.setAdapter(new NumericWheelAdapter(1, 100));

		allfloorlist.setAdapter(new NumericWheelAdapter(1, 100));
		String info = getIntent().getStringExtra("floor_info");
		// A null value, an empty string or the 请选择 text skips the preset and leaves every wheel at
		// its start.
		if (info != null && !info.equals("") && !info.equals("请选择")) {
			initfloor(info);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			flag = true;
			yuetext.setVisibility(View.GONE);
			yuefloorlist.setVisibility(View.GONE);
			toggleBtn.setBackgroundResource(R.drawable.dancen);
			break;
		case R.id.right:
			flag = false;
			yuetext.setVisibility(View.VISIBLE);
			yuefloorlist.setVisibility(View.VISIBLE);
			toggleBtn.setBackgroundResource(R.drawable.yueceng);
			break;
		case R.id.iscancel:
			this.finish();
			break;
		case R.id.isok:
			Intent data = new Intent();
			// Wheel indices start at 0, so adding 1 gives the floor number: index 0 is floor 1.
			int current = currentfloorlist.getCurrentItem() + 1;
			int yue = yuefloorlist.getCurrentItem() + 1;
			int all = allfloorlist.getCurrentItem() + 1;
			// Each failed check shows a toast and breaks out of the switch without finish(), so
			// the picker stays open; current 12 with total 10 is refused, while duplex 3, 4, 18
			// passes and returns 3-4/18.
			if (current > all) {
				Toast.makeText(mySelf, "所在楼层不得大于总楼层！", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			if (!flag) {
				if (current > yue) {
					Toast.makeText(mySelf, "所在楼层不得大于跃层！", Toast.LENGTH_SHORT)
							.show();
					break;
				} else if(yue > all){
					Toast.makeText(mySelf, "跃层不得大于总楼层！", Toast.LENGTH_SHORT)
					.show();
				break;
				}
				String result = current + "-" + yue + "/" + all;
				data.putExtra("result", result);
				setResult(RESULT_OK, data);
			} else {
				// Single-floor result, for example 5/20; the upper wheel is read above but not
				// used.
				String result = current + "/" + all;
				data.putExtra("result", result);
				setResult(RESULT_OK, data);
			}
			finish();
			break;
		default:
			break;
		}
	}

	// Parses "current/all" or "current-yue/all" and positions the wheels
	private void initfloor(String floor) {
		int current = 0;
		int yue = 0;
		int all = 0;
		// For 3-4/18 the splits give all 18, current 3 and upper 4, and the wheels move to indices
		// 2, 3 and 17. The input must contain a slash and numeric parts, or indexing or
		// Integer.parseInt throws.
		String[] floorinfo = floor.split("/");
		all = Integer.parseInt(floorinfo[1]);
		String[] floorcurrent = floorinfo[0].split("-");
		if (floorcurrent != null && floorcurrent.length > 1) {
			current = Integer.parseInt(floorcurrent[0]);
			yue = Integer.parseInt(floorcurrent[1]);
			toggleBtn.setBackgroundResource(R.drawable.yueceng);
			flag = false;
			yuetext.setVisibility(View.VISIBLE);
			yuefloorlist.setVisibility(View.VISIBLE);

		} else {
			// With no dash, the part before the slash is the whole current floor, the upper value
			// stays 0 and flag keeps its current value.
			current = Integer.parseInt(floorinfo[0]);
			toggleBtn.setBackgroundResource(R.drawable.dancen);
		}
		currentfloorlist.setCurrentItem(current - 1);
		yuefloorlist.setCurrentItem(yue - 1);
		allfloorlist.setCurrentItem(all - 1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
