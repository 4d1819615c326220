/*
 * Jackson-bound colour and logo settings, read and written through snake_case getters and setters
 * whose names match the JSON keys, so renaming one changes the key it binds to; unknown keys are
 * ignored and nothing is validated.
 */
package com.daldanix.beem.model.darkside;

import java.io.Serializable;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Colours are "#RRGGBB" strings; logo maps a size name such as "original" to its URL.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppCustomisation implements Serializable {
	private String colour_pos;
	private String colour_mid;
	private String colour_neg;
	/**
	 * Null until set; setLogo stores the given map and getLogo returns that same map, so changes
	 * by a caller show here.
	 */
	private Map<String, String> logo;

	public String getColour_pos() {
		return colour_pos;
	}

	public void setColour_pos(String colour_pos) {
		this.colour_pos = colour_pos;
	}

	public String getColour_mid() {
		return colour_mid;
	}

	public void setColour_mid(String colour_mid) {
		this.colour_mid = colour_mid;
	}

	public String getColour_neg() {
		return colour_neg;
	}

	public void setColour_neg(String colour_neg) {
		this.colour_neg = colour_neg;
	}

	public Map<String, String> getLogo() {
		return logo;
	}

	public void setLogo(Map<String, String> logo) {
		this.logo = logo;
	}
}
