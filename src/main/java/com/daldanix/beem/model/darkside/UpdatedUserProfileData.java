package com.daldanix.beem.model.darkside;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The profile fields the server returns after an update: those of a user's details, plus skills;
 * any of them may be null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdatedUserProfileData extends UserDetails {
	private String skills;

	public String getSkills() {
		return skills;
	}

	public void setSkills(String skills) {
		this.skills = skills;
	}
}
