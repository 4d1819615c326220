/*
 * Immutable carrier of three strings, an email, a device id and a push token, set once in the
 * constructor; none is checked, so any may be null.
 */
package com.daldanix.beem.model;

public class LoginRequestParam {

	private final String email;
	private final String deviceId;
	private final String pushToken;

	public LoginRequestParam(String email, String deviceId, String pushToken) {
		this.email = email;
		this.deviceId = deviceId;
		this.pushToken = pushToken;
	}

	public String getEmail() {
		return email;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getPushToken() {
		return pushToken;
	}
}
