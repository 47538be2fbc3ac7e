package com.jalrarix.HouseMls.housebutler.fragment;

/** Implemented by a tab host: a fragment asks it to switch to another tab. */
public interface FragTabChange {
	void onTabChange(int tabIndex);
}
