package com.jalrarix.HouseMls.housebutler.app;

import android.support.v4.app.FragmentActivity;

/** Base of the housebutler activities: a support FragmentActivity. */
public class BaseFragmentActivity extends FragmentActivity {
}
