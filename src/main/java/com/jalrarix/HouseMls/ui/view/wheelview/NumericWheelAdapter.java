package com.jalrarix.HouseMls.ui.view.wheelview;

/** The whole numbers from minValue to maxValue (both included) as wheel items. */
public class NumericWheelAdapter {

	private final int minValue, maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	/** The text of item index, or null outside the range. */
	public String getItem(int index) {
		return index >= 0 && index < getItemsCount() ? Integer.toString(minValue + index) : null;
	}
}
