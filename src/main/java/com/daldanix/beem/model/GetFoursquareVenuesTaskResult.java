/*
 * Mutable holder for a list of chips, such as venues; the list is null until setVenues runs and is
 * kept as given.
 */
package com.daldanix.beem.model;

import com.plumillonforge.android.chipview.Chip;

import java.util.List;

public class GetFoursquareVenuesTaskResult {

	private List<Chip> venues;

	public List<Chip> getVenues() {
		return venues;
	}

	public void setVenues(List<Chip> venues) {
		this.venues = venues;
	}
}
