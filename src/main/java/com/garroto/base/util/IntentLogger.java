/*
 * Reads an Intent's component, flags, action, categories and extras and formats a text line for
 * each; flags appear in uppercase hex, so 268435456 becomes 0x10000000. A null component makes
 * getShortClassName throw NullPointerException, while null categories and extras are checked
 * before iterating.
 */
package com.garroto.base.util;

import android.content.Intent;
import android.os.Bundle;

import java.util.Set;

public final class IntentLogger {

    // The messages are built but not written anywhere
    public static void logIntent(final Intent intent) {

        // The component
        new StringBuilder("Activity: ").append(intent.getComponent().getShortClassName());

        // The flags
        String.format("Flags: 0x%X", intent.getFlags());

        // The action
        new StringBuilder("Action: ").append(intent.getAction());

        // The categories
        Set<String> categories = intent.getCategories();
        if (categories != null) {
            for (String category : categories) {
            }
        }

        // The extras
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                new StringBuilder("\t").append(key).append(": ").append(extras.get(key));
            }
        }
    }
}
