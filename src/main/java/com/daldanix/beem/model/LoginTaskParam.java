/*
 * Immutable pairing of an integer width with a BeemTemplate instance, both set once in the
 * constructor.
 */
package com.daldanix.beem.model;

import com.daldanix.beem.connection.BeemTemplate;

public class LoginTaskParam {

	private final int width;
	private final BeemTemplate template;

	public LoginTaskParam(int width, BeemTemplate template) {
		this.width = width;
		this.template = template;
	}
}
