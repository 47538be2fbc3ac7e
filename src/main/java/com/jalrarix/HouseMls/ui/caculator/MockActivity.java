package com.jalrarix.HouseMls.ui.caculator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.jalrarix.HouseMls.R;

/**
 * Hosts one fragment as a whole screen. genIntent names the fragment class; the Bundle given
 * becomes both the intent's extras and the fragment's arguments.
 */
public class MockActivity extends FragmentActivity {

	private static final String EXTRA_FRAGMENT = "mock_fragment_class";

	public static Intent genIntent(Class<? extends Fragment> fragmentClass, Bundle args) {
		// The app's package is R's package.
		String pkg = R.class.getName().substring(0, R.class.getName().lastIndexOf('.'));
		Intent intent = new Intent().setClassName(pkg, MockActivity.class.getName());
		if (args != null) {
			intent.putExtras(args);
		}
		return intent.putExtra(EXTRA_FRAGMENT, fragmentClass.getName());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT), getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
		}
	}
}
