package com.daldanix.beem.foursquare;

import com.daldanix.beem.connection.BeemTemplate;
import com.daldanix.beem.model.RequestResult;
import com.daldanix.beem.model.RequestResultCodeEnum;
import com.daldanix.beem.model.foursquare.Venue;

import org.springframework.http.HttpMethod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Venue search near a point: GET {host}venues/search?ll=lat,lon answering
 * {"response":{"venues":[{"id","name",...}]}}. The host is the API host setting when set.
 */
public class BeemFoursquareClient {

	private static final String FOURSQUARE_HOST = "https://api.foursquare.com/v2/";

	/**
	 * Blocking. The list is never null (empty on failure) and can be added to.
	 */
	public RequestResult<List<Venue>> getVenues(double lon, double lat) {
		List<Venue> venues = new ArrayList<>();
		try {
			String url = System.getProperty(BeemTemplate.HOST_PROPERTY, FOURSQUARE_HOST) + "venues/search";
			Object reply = BeemTemplate.fetch(url, HttpMethod.GET, Collections.singletonMap("ll", lat + "," + lon), null);
			Map response = (Map) ((Map) reply).get("response");
			venues.addAll(Arrays.asList((Venue[]) BeemTemplate.toModel(response.get("venues"), Venue.class)));
			return new RequestResult<>(venues, RequestResultCodeEnum.Ok);
		} catch (Exception e) {
			return new RequestResult<>(venues, RequestResultCodeEnum.OtherError);
		}
	}
}
