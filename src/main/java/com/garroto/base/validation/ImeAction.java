package com.garroto.base.validation;

/**
 * Defines the different keyboard actions for EditText fields
 */
public enum ImeAction {
	/**
	 * The values equal Android's EditorInfo IME_ACTION_GO, IME_ACTION_NEXT and IME_ACTION_DONE.
	 */
	GO(2), NEXT(5), DONE(6);

	public final int imeOption;

	ImeAction(int imeOption) {
		this.imeOption = imeOption;
	}

	public static ImeAction fromImeOption(int imeOption) {
		for (int i = 0; i < ImeAction.values().length; i++) {
			if (ImeAction.values()[i].imeOption == imeOption) {
				return ImeAction.values()[i];
			}
		}

		// Default when no option matches
		return NEXT;
	}
}
