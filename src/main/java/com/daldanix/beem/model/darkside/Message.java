/*
 * Jackson-bound message with a title, body, timestamp and a numeric read value; unknown JSON keys
 * are ignored.
 */
package com.daldanix.beem.model.darkside;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Message implements Serializable {
	/**
	 * Held as a Number that starts at 0, so a message whose JSON has no read value reports 0;
	 * setRead can still store null.
	 */
	private Number read = 0;
	private String title;
	private String body;
	private long timestamp;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public Number getRead() {
		return read;
	}

	public void setRead(Number read) {
		this.read = read;
	}
}
