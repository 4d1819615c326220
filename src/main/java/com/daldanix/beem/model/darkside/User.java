package com.daldanix.beem.model.darkside;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * An address book entry. A header row (isHeader) carries only its section letter in specialHeader.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class User implements Serializable {
	private String user_id;
	private String firstname;
	private String lastname;
	private String pic_url;
	private boolean isHeader;
	private String specialHeader;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	/**
	 * "First Last", or whichever of the two is set; a header row gives its letter.
	 */
	public String getBaseName() {
		if (isHeader) {
			return specialHeader;
		}
		String name = (firstname == null ? "" : firstname) + " " + (lastname == null ? "" : lastname);
		return name.trim();
	}

	public boolean getIsHeader() {
		return isHeader;
	}

	public void setIsHeader(boolean isHeader) {
		this.isHeader = isHeader;
	}

	public void setSpecialHeader(String specialHeader) {
		this.specialHeader = specialHeader;
	}
}
