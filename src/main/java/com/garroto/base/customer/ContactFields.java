/*
 * Serializable holder for three contact strings and a key; the constructor fills the three strings
 * and leaves key null.
 */
package com.garroto.base.customer;

import java.io.Serializable;

public final class ContactFields implements Serializable {

	public String key;
	public String first;
	public String second;
	public String third;

	public ContactFields(String first, String second, String third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}
	

}
