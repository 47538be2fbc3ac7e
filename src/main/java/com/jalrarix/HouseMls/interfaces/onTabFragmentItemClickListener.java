/*
 * No-argument callback fired on a fragment item click; it carries no data.
 */
package com.jalrarix.HouseMls.interfaces;

public interface onTabFragmentItemClickListener {
	void onFragmentItemClick();
}
