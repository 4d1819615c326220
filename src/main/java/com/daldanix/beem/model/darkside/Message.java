package com.daldanix.beem.model.darkside;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Message implements Serializable {
	private Number read = 0;

	public Number getRead() {
		return read;
	}

	public void setRead(Number read) {
		this.read = read;
	}
}
