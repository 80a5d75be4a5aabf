/*
 * Holds a list of strings in a public field, keeping the caller's list reference as is.
 */
package com.garroto.base.payment;

import java.util.List;

public final class ValueList {

	public List<String> values;

	public ValueList(List<String> values) {
		this.values = values;
	}
}
