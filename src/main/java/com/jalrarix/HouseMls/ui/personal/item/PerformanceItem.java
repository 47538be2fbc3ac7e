package com.jalrarix.HouseMls.ui.personal.item;

/** One shortcut tile of the performance page: icon and title. */
public class PerformanceItem {

	private int imageResId;
	private String title;

	public int getImageResId() {
		return imageResId;
	}

	public void setImageResId(int imageResId) {
		this.imageResId = imageResId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
