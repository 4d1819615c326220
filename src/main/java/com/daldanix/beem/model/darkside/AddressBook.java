/*
 * Jackson fills it through its setters and skips unknown JSON properties; it is also
 * Java-serializable.
 */
package com.daldanix.beem.model.darkside;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One letter section of the address book with its users.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddressBook implements Serializable {
	private String letter;
	/**
	 * Starts as an empty array so getUsers is not null before setUsers runs; setUsers can still
	 * store null.
	 */
	private User[] users = new User[0];

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public User[] getUsers() {
		return users;
	}

	public void setUsers(User[] users) {
		this.users = users;
	}
}
