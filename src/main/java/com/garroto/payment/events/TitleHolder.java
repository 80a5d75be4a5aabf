/*
 * Mutable wrapper for one title string; value can be replaced after construction.
 */
package com.garroto.payment.events;

public final class TitleHolder {
    public String value;

    public TitleHolder(String newTitle) {
        value = newTitle;
    }
}
