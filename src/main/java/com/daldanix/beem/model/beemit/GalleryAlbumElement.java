/*
 * Mutable album record: an id and a name set through setters, plus a list of gallery elements that
 * grows one element per call to addBeemItGalleryElement.
 */
package com.daldanix.beem.model.beemit;

import java.util.ArrayList;
import java.util.List;

/**
 * One gallery album (a MediaStore bucket) and its elements.
 */
public class GalleryAlbumElement {

	private String albumId;
	private String albumName;
	/**
	 * Created empty and final, so it is never null; the getter returns this same list, so callers
	 * can change it directly.
	 */
	private final List<GalleryElement> beemItGalleryElements = new ArrayList<>();

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public void addBeemItGalleryElement(GalleryElement element) {
		beemItGalleryElements.add(element);
	}

	public List<GalleryElement> getBeemItGalleryElements() {
		return beemItGalleryElements;
	}
}
