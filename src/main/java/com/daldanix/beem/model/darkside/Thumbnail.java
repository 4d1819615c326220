/*
 * Image URL with optional width and height, filled either by Jackson through its setters or by
 * hand from a parsed map through fromDict.
 */
package com.daldanix.beem.model.darkside;

import com.daldanix.base.BaseDataObject;

import java.io.Serializable;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Thumbnail extends BaseDataObject implements Serializable {
	private String url;
	private Integer width;
	private Integer height;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	/**
	 * Overwrites all three fields; a missing width or height leaves that field null rather than 0,
	 * and a fractional number such as 64.9 becomes 64 through intValue.
	 */
	public void fromDict(Map dict) {
		url = OptionalString(dict, "url", null);
		Number w = OptionalNumber(dict, "width", null);
		Number h = OptionalNumber(dict, "height", null);
		width = w == null ? null : w.intValue();
		height = h == null ? null : h.intValue();
	}
}
