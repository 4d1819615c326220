/*
 * Jackson-bound company record with an id, a name and an untyped languages list; unknown JSON keys
 * are ignored.
 */
package com.daldanix.beem.model.darkside;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Company implements Serializable {
	private long company_id;
	private String company_name;
	/**
	 * Only a setter exists, so Jackson can fill it from JSON but no getter exposes it.
	 */
	private ArrayList languages;

	public long getCompany_id() {
		return company_id;
	}

	public void setCompany_id(long company_id) {
		this.company_id = company_id;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public void setLanguages(ArrayList languages) {
		this.languages = languages;
	}
}
