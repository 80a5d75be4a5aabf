package com.garroto.base.validation;

/**
 * Defines the different input types for an EditText field
 */
public enum InputType {
	/**
	 * Codes match the integer values of the XML inputType attribute read through fromCode. Codes
	 * 0x05 and 0x06 are not assigned.
	 */
	EMAIL(0x00), PHONE(0x01), CAP_WORDS(0x02), PASSWORD(0x03), NUMBER(0x04), WORDS(0x07), NO_SUGGESTIONS(
			0x08), CURRENCY(0x09), NUMBER_PASSWORD(0x0A);

	final int code;

	InputType(int code) {
		this.code = code;
	}

	public static InputType fromCode(int code) {
		for (int i = 0; i < InputType.values().length; i++) {
			if (InputType.values()[i].code == code) {
				return InputType.values()[i];
			}
		}

		// Default when no code matches
		return CAP_WORDS;
	}
}
