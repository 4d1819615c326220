/*
 * Immutable coordinate pair for a venue search, taken longitude first and then latitude, the same
 * order as the venue search method's arguments.
 */
package com.daldanix.beem.model;

public class GetFoursquareVenuesTaskParam {

	private final double lon;
	private final double lat;

	public GetFoursquareVenuesTaskParam(double lon, double lat) {
		this.lon = lon;
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public double getLat() {
		return lat;
	}
}
