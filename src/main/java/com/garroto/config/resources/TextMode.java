package com.garroto.config.resources;

/**
 * Defines the mode in which resources are displayed to the user.
 */
public enum TextMode {
    /**
     * Display resources as text.
     */
    TEXT_MODE_TEXT(0),
    /**
     * Display resources as a string ID.
     */
    TEXT_MODE_ID(1),;

    public final int value;

    TextMode(final int value) {
        this.value = value;
    }

    /**
     * Any value other than 1, including unknown stored values, maps to TEXT_MODE_TEXT.
     */
    public static TextMode fromValue(final int value) {
        final TextMode mode;

        switch (value) {
            case 1:
                mode = TEXT_MODE_ID;
                break;
            case 0:
            default:
                mode = TEXT_MODE_TEXT;
                break;
        }

        return mode;
    }
}
