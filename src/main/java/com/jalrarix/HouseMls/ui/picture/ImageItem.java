package com.jalrarix.HouseMls.ui.picture;

import java.io.Serializable;

/**
 * One picture: a file on the device or a picture URL on the server.
 */
public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String imagePath;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/** The picture itself serves as its thumbnail; the image loader scales it down. */
	public String getThumbpath() {
		return imagePath;
	}
}
