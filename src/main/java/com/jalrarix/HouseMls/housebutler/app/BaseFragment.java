package com.jalrarix.HouseMls.housebutler.app;

import android.support.v4.app.Fragment;

/** Base of the housebutler fragments: a support Fragment. */
public class BaseFragment extends Fragment {
}
