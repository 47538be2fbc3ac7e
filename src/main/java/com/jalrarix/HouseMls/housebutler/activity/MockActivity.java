package com.jalrarix.HouseMls.housebutler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.app.BaseFragmentActivity;

/**
 * Hosts one fragment full screen: genIntent names its class; the Bundle given becomes both the
 * intent's extras and the fragment's arguments. The fragment answers through getActivity().setResult.
 */
public class MockActivity extends BaseFragmentActivity {
	private static final String EXTRA_FRAGMENT = "mock_fragment_class";

	public static Intent genIntent(Class<? extends Fragment> fragment, Bundle args) {
		Intent intent = new Intent().setClassName(R.class.getPackage().getName(), MockActivity.class.getName());
		if (args != null) {
			intent.putExtras(args);
		}
		intent.putExtra(EXTRA_FRAGMENT, fragment.getName());
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT),
					getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
		}
	}
}
