package com.jalrarix.HouseMls.ui.vedio;

/** One recorded segment: its file and the total seconds recorded before it started. */
public class VideoItemInfo {

	private String path;
	private int startPosition;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getStartPosition() {
		return startPosition;
	}

	public void setStartPosition(int startPosition) {
		this.startPosition = startPosition;
	}
}
