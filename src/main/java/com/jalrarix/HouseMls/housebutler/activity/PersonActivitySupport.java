package com.jalrarix.HouseMls.housebutler.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.app.BaseFragmentActivity;

/**
 * Base of the personal screens: onCreate runs initView (sets the layout), initVar, bindView. A
 * layout that includes item_guide_title_layout gets its title (setTitle), a back button that
 * finishes and a right button (btn_guide_right); their clicks, like those of any view of the
 * layout with android:onClick="onClick", reach onClick.
 */
public abstract class PersonActivitySupport extends BaseFragmentActivity implements View.OnClickListener {

	protected abstract void initVar();

	protected abstract void initView();

	protected abstract void bindView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initVar();
		bindView();
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		TextView tv = (TextView) findViewById(R.id.tv_guide_title);
		if (tv != null) {
			tv.setText(title);
		}
	}

	protected void setGuideRightButtonText(String text) {
		Button b = (Button) findViewById(R.id.btn_guide_right);
		if (b != null) {
			b.setText(text);
		}
	}

	protected void setGuideRightButtonVisible(int visibility) {
		View b = findViewById(R.id.btn_guide_right);
		if (b != null) {
			b.setVisibility(visibility);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backBtn) {
			finish();
		}
	}
}
