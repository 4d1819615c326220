package com.daldanix.beem.model.foursquare;

import com.plumillonforge.android.chipview.Chip;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A venue from the venue search; its chip label is the venue name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Venue implements Chip {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getText() {
		return name;
	}
}
