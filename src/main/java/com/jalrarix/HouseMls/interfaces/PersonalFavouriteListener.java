/*
 * Callback that receives one HasHeadResult for the implementer to handle.
 */
package com.jalrarix.HouseMls.interfaces;

import com.jalrarix.HouseMls.model.HasHeadResult;

public interface PersonalFavouriteListener {
	void dealFavourite(HasHeadResult result);
}
