package com.jalrarix.HouseMls.ui.homepage;

/**
 * One cell of the home grid: an icon and its label.
 */
public class HomePageItem {
	private int imageId;
	private String text;

	public HomePageItem(int imageId, String text) {
		this.imageId = imageId;
		this.text = text;
	}

	public int getImageId() {
		return imageId;
	}

	public String getText() {
		return text;
	}
}
