/*
 * MASK_ALL captures all input; SHOW_LAST_FOUR captures the trailing four digits separately.
 */
package com.garroto.form;

public enum MaskType {
	
	MASK_ALL("(.*)"),
	SHOW_LAST_FOUR("(.+)(\\d{4})$");
	
	String pattern;

	MaskType(String pattern) {
		this.pattern = pattern;
	}
}
