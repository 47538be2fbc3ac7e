/*
 * Contract for an indicator tied to a ViewFlow, receiving its switch events and scroll offsets.
 */
package com.jalrarix.HouseMls.ui.view;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener{
	

	void setViewFlow(ViewFlow view);

	void onScrolled(int h, int v, int oldh, int oldv);

}
