/*
 * Holds one gallery item (path, orientation, content type, thumbnail ID, duration, modification
 * time and an empty flag) and formats its duration for display. Items sort by modification time.
 */
package com.daldanix.beem.model.beemit;

import java.util.Formatter;

public class GalleryElement implements Comparable<GalleryElement> {

	private String imagePath;
	private Float orientation;
	private int contentType;
	private Integer thumbnailId;
	private int duration;
	private long modified;
	private boolean isEmpty;

	// set getters & setters
	public String getImagePath() {
		return imagePath;
	}
		public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public Float getOrientation() {
		return orientation;
	}

	public void setOrientation(Float orientation) {
		this.orientation = orientation;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int content_type) {
		this.contentType = content_type;
	}

	public Integer getThumbnailId() {
		return thumbnailId;
	}

	public void setThumbnailId(Integer thumbnailId) {
		this.thumbnailId = thumbnailId;
	}

	public int getDuration() {
		return duration;
	}

	/**
	 * Treats duration as milliseconds and truncates leftover milliseconds; for example 125999
	 * gives 2 minutes with 5999 remaining, so 5 seconds and "2:05". Minutes are not capped at 59,
	 * so 3,600,000 prints "60:00".
	 */
	public String getDurationString() {
		int remaining = duration;
		int mins = remaining/(60*1000);
		remaining -= mins*60*1000;
		int secs = remaining/1000;
		Formatter fmt = new Formatter(new StringBuilder());
		fmt.format("%d:%02d", mins, secs);
		return fmt.toString();
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setModified(long modified) {
		this.modified = modified;
	}

	/**
	 * Returns only the path, which is null until setImagePath is called.
	 */
	@Override
	public String toString() {
		return this.imagePath;
	}

	public boolean isEmpty() {
		return isEmpty;
	}

	public void setEmpty(boolean isEmpty) {
		this.isEmpty = isEmpty;
	}

	// Newest first
	@Override
	public int compareTo(GalleryElement other) {
		if(this.modified<other.modified) {
			return 1;
		} else if(this.modified>other.modified) {
			return -1;
		} else {
			return 0;
		}
	}

}
