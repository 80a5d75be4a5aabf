package com.garroto.form.views;

import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps form field values in memory, keyed by an identifier, so that they can be re-applied to a form.
 */
@Singleton
public final class FormValueStore {

    /**
     * Store the values keyed by an identifier.
     */
    Map<String, Map<String, String>> valuesByKey = new HashMap<>();

    /**
     * Put the form field values into the store.
     * @param key   The identifier under which the values are stored
     * @param values    The text values of the form fields
     */
    public final void putValues(final String key, final Map<String, String> values) {
        // The map is stored as given, and a later put with the same key replaces it.
        valuesByKey.put(key, values);
    }

    /**
     * Apply form values to the given form view.
     * @param formView  The form view
     * @param key       The identifier under which the values are stored
     */
    public final void applyValues(final FormView formView, final String key) {
        Map<String, String> values = valuesByKey.get(key);
        if (values != null) {
            for (FormEditBox editBox : formView.getEditBoxes()) {
                // Values are matched by field id; boxes with no stored value are left unchanged.
                String restoredValue = values.get(editBox.getFieldId());
                if (restoredValue != null) {
                    editBox.setText(restoredValue);
                    // Acting as if focus was lost stores the restored text as the raw value,
                    // validates it and applies the mask.
                    editBox.dispatchFocusChange(editBox, false);
                }
            }
        }
    }

    /**
     * Clear values.
     */
    public final void clearAll() {
        // Drops the stored values for every key.
        valuesByKey.clear();
    }


}
