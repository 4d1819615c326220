/*
 * Immutable holder for one image URL string, set once in the constructor and never checked.
 */
package com.daldanix.beem.model;

public class GetBitmapTaskParam {

	private final String imageUrl;

	public GetBitmapTaskParam(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
