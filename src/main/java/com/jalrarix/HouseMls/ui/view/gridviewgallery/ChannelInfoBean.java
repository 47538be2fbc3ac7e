package com.jalrarix.HouseMls.ui.view.gridviewgallery;

/** One cell of the module grid: its label (also the dispatch key), icon and order. */
public class ChannelInfoBean {

	private String name;
	private int iconRes;
	private int index;

	public ChannelInfoBean(String name, int iconRes, int index) {
		this.name = name;
		this.iconRes = iconRes;
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public int getIconRes() {
		return iconRes;
	}

	public int getIndex() {
		return index;
	}
}
