/*
 * Plain Jackson-bound bean: every field has a getter and a setter whose snake_case names match the
 * JSON keys, unknown keys are ignored and nothing is validated, so any field may stay null; the
 * updated-profile type extends it and inherits all of these fields.
 */
package com.daldanix.beem.model.darkside;

import java.io.Serializable;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Another user's profile as shown on the user profile screen.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserDetails implements Serializable {
	/**
	 * Keys come straight from the JSON object; Jackson builds each value as a Thumbnail through
	 * that class's setters, not through its fromDict method, and the map is stored and returned as
	 * given.
	 */
	private Map<String, Thumbnail> thumbnails;
	private String firstname;
	private String lastname;
	private String job_title;
	private String department;
	private String location;
	private String contact_number;
	private String email;

	public Map<String, Thumbnail> getThumbnails() {
		return thumbnails;
	}

	public void setThumbnails(Map<String, Thumbnail> thumbnails) {
		this.thumbnails = thumbnails;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public String getJob_title() {
		return job_title;
	}

	public void setJob_title(String job_title) {
		this.job_title = job_title;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getContact_number() {
		return contact_number;
	}

	public void setContact_number(String contact_number) {
		this.contact_number = contact_number;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
