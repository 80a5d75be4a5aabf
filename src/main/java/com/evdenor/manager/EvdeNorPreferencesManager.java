/*
 * Stores typed key-value preferences through a persistence manager, with one key prefix per stored
 * part: the value, the label, the type and, for numbers, whether the value is a Long or a Double.
 * A key must first be declared with a label and type; that declaration is kept only in an
 * in-memory map. setPreference checks a value against the declaration and then writes every part.
 * getPreference and getPreferences rebuild preference objects from the stored entries.
 * removePreference and clearPreferences delete both the stored entries and the declarations.
 */
package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;

import com.evdenor.manager.exception.ValidationException;
import com.evdenor.manager.preferences.EvdeNorPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

class EvdeNorPreferencesManager {
    private static final String TAG = "evdenor";

    private static final String EMPTY = "";

    private static final String PREFIX_PREFS = "PREFS_";
    private static final String PREFIX_PREFS_NUMBER_TYPE = "PREFSNUMTYPE_";
    private static final String PREFIX_PREFS_LABEL = "PREFSLABEL_";
    private static final String PREFIX_PREFS_TYPE = "PREFSTYPE_";

    /**
     * Allows 1 to 25 letters, digits or underscores: "user_age" passes, while "user-age" or a
     * 26-character key fails.
     */
    private static final String PREFERENCE_KEY_VALIDATOR = "^([a-zA-Z0-9_]{1,25})$";

    private EvdeNorPersistenceManager mEvdeNorPersistenceManager;
    /**
     * Declarations made on this instance only. setPreference writes nothing for a key missing
     * here, so declarePreference must be called before it on every new instance.
     */
    private Map<String, EvdeNorPreference> mPreferenceTempHolder;

    public EvdeNorPreferencesManager(Context context) {
        mPreferenceTempHolder = new HashMap<String, EvdeNorPreference>();
        mEvdeNorPersistenceManager = new EvdeNorPersistenceManager(context);
    }

    /**
     * Declaring a key again replaces its label and type in memory and leaves anything already
     * stored unchanged.
     */
    protected void declarePreference(final String key, final String label, final EvdeNorPreference.Type type) throws ValidationException {
        if (!isValidKey(key)) throw new ValidationException("Invalid Key");
        if (!isValidLabel(label)) throw new ValidationException("Invalid Label");
        if (type == null) throw new ValidationException("Invalid Type");

        EvdeNorPreference preference = new EvdeNorPreference();
        preference.setKey(key);
        preference.setLabel(label);
        preference.setType(type);
        mPreferenceTempHolder.put(key, preference);
    }

    /**
     * Returns false, without throwing, when the key was never declared. Throws when the value is
     * null or not of the declared type. Returns true only if the type, value, number notation and
     * label writes all report success. A failed write does not undo the writes made before it.
     */
    protected boolean setPreference(final String key, final Object value) throws ValidationException {
        boolean setSuccess = false;
        if (mPreferenceTempHolder.containsKey(key)) {
            if (!isValidKey(key)) throw new ValidationException("Invalid Key");
            EvdeNorPreference prefs = mPreferenceTempHolder.get(key);
            EvdeNorPreference.Type prefsType = prefs.getType();
            if (!isValueOfTypeDeclared(prefsType, value)) {
                throw new ValidationException("value type different from the type declared.");
            }
            boolean isTypePersisted = mEvdeNorPersistenceManager.putString(PREFIX_PREFS_TYPE + key, prefsType.toString());

            boolean isValuePersisted = false;
            if (prefsType == EvdeNorPreference.Type.STRING) {
                isValuePersisted = mEvdeNorPersistenceManager.putString(PREFIX_PREFS + key, (String) value);
            } else if (prefsType == EvdeNorPreference.Type.NUMBER) {
                boolean isNumericValPersisted = false;
                boolean isNumericNotationPersisted = false;
                // Any number that is not a Double is a Long here, because isValueOfTypeDeclared
                // accepts only those two. For example, 5L is stored with the notation "Long" and
                // 5.0 with "Double".
                if (value instanceof Double) {
                    isNumericValPersisted = mEvdeNorPersistenceManager.putDouble(PREFIX_PREFS + key, (Double) value);
                    isNumericNotationPersisted = mEvdeNorPersistenceManager.putString(PREFIX_PREFS_NUMBER_TYPE + key, Double.class.getSimpleName());
                } else {
                    isNumericValPersisted = mEvdeNorPersistenceManager.putLong(PREFIX_PREFS + key, (Long) value);
                    isNumericNotationPersisted = mEvdeNorPersistenceManager.putString(PREFIX_PREFS_NUMBER_TYPE + key, Long.class.getSimpleName());
                }
                isValuePersisted = isNumericValPersisted && isNumericNotationPersisted;
            } else if (prefsType == EvdeNorPreference.Type.BOOLEAN) {
                isValuePersisted = mEvdeNorPersistenceManager.putBoolean(PREFIX_PREFS + key, (Boolean) value);
            }
            boolean isLabelPersisted = mEvdeNorPersistenceManager.putString(PREFIX_PREFS_LABEL + key, prefs.getLabel());
            setSuccess = isValuePersisted && isLabelPersisted && isTypePersisted;
        }
        return setSuccess;
    }

    /**
     * Returns null unless the value, label and type entries all exist. For numbers, the stored
     * notation chooses between getLong and getDouble. If the notation is missing or unknown, the
     * value is left unset.
     */
    protected EvdeNorPreference getPreference(final String key) {
        EvdeNorPreference evdeNorPreference = null;
        if (mEvdeNorPersistenceManager.containsKey(PREFIX_PREFS + key) &&
                mEvdeNorPersistenceManager.containsKey(PREFIX_PREFS_LABEL + key) &&
                mEvdeNorPersistenceManager.containsKey(PREFIX_PREFS_TYPE + key)
                ) {

            // valueOf throws when the stored text is not exactly the name of a Type constant.
            EvdeNorPreference.Type prefsType = EvdeNorPreference.Type.valueOf(mEvdeNorPersistenceManager.getString(PREFIX_PREFS_TYPE + key));

            evdeNorPreference = new EvdeNorPreference();
            evdeNorPreference.setKey(key);
            evdeNorPreference.setType(prefsType);

            if (prefsType == EvdeNorPreference.Type.STRING) {
                evdeNorPreference.setValue(mEvdeNorPersistenceManager.getString(PREFIX_PREFS + key));
            } else if (prefsType == EvdeNorPreference.Type.NUMBER) {
                String val = mEvdeNorPersistenceManager.getString(PREFIX_PREFS_NUMBER_TYPE + key);
                if (Long.class.getSimpleName().equalsIgnoreCase(val)) {
                    evdeNorPreference.setValue(mEvdeNorPersistenceManager.getLong(PREFIX_PREFS + key));
                } else if (Double.class.getSimpleName().equalsIgnoreCase(val)) {
                    evdeNorPreference.setValue(mEvdeNorPersistenceManager.getDouble(PREFIX_PREFS + key));
                }
            } else if (prefsType == EvdeNorPreference.Type.BOOLEAN) {
                evdeNorPreference.setValue(mEvdeNorPersistenceManager.getBoolean(PREFIX_PREFS + key));
            }
            evdeNorPreference.setLabel(mEvdeNorPersistenceManager.getString(PREFIX_PREFS_LABEL + key));
        }
        return evdeNorPreference;
    }

    /**
     * Merges the stored entries into one preference per key after stripping the prefixes. Entries
     * with other prefixes, including the number notation, are skipped, so each number keeps the
     * raw stored value. Storage keys outside the three prefixes are ignored.
     */
    protected List<EvdeNorPreference> getPreferences() {
        Map<String, EvdeNorPreference> keyPrefsMap = new HashMap<String, EvdeNorPreference>();
        Map<String, ?> mEvdeNorPersistenceManagerMap = mEvdeNorPersistenceManager.getAll();
        for (Map.Entry<String, ?> entry : mEvdeNorPersistenceManagerMap.entrySet()) {
            String key = entry.getKey();
            if (!(key.startsWith(PREFIX_PREFS) || key.startsWith(PREFIX_PREFS_LABEL) || key.startsWith(PREFIX_PREFS_TYPE)))
                continue;
            Object val = entry.getValue();

            key = removePrefix(key);

            EvdeNorPreference pref;
            if (keyPrefsMap.containsKey(key)) {
                pref = keyPrefsMap.get(key);
            } else {
                pref = new EvdeNorPreference();
                pref.setKey(key);
            }

            // Compares the full stored key with each prefix plus the stripped key. For example,
            // "PREFSLABEL_age" strips to "age" and matches PREFIX_PREFS_LABEL + "age".
            if (entry.getKey().equals(PREFIX_PREFS + key)) {
                pref.setValue(val);
            } else if (entry.getKey().equals(PREFIX_PREFS_LABEL + key)) {
                pref.setLabel(String.valueOf(val));
            } else if (entry.getKey().equals(PREFIX_PREFS_TYPE + key)) {
                pref.setType(EvdeNorPreference.Type.valueOf(String.valueOf(val)));
            }
            keyPrefsMap.put(key, pref);
        }
        // The list follows HashMap iteration, so its order is unspecified.
        return new ArrayList<EvdeNorPreference>(keyPrefsMap.values());
    }

    /**
     * After this call, setPreference returns false for the key until the key is declared again.
     */
    protected void removePreference(final String key) {
        removePref(key);
        mPreferenceTempHolder.remove(key);
    }

    /**
     * Deletes whichever of the key's four stored entries exist; missing entries are skipped.
     */
    private void removePref(final String key) {
        if (mEvdeNorPersistenceManager.containsKey(PREFIX_PREFS + key)) {
            mEvdeNorPersistenceManager.remove(PREFIX_PREFS + key);
        }
        if (mEvdeNorPersistenceManager.containsKey(PREFIX_PREFS_NUMBER_TYPE + key)) {
            mEvdeNorPersistenceManager.remove(PREFIX_PREFS_NUMBER_TYPE + key);
        }
        if (mEvdeNorPersistenceManager.containsKey(PREFIX_PREFS_LABEL + key)) {
            mEvdeNorPersistenceManager.remove(PREFIX_PREFS_LABEL + key);
        }
        if (mEvdeNorPersistenceManager.containsKey(PREFIX_PREFS_TYPE + key)) {
            mEvdeNorPersistenceManager.remove(PREFIX_PREFS_TYPE + key);
        }

    }

    /**
     * Removes from storage only the keys that getPreferences finds, then drops every declaration,
     * including keys that were declared but never set.
     */
    protected void clearPreferences() {
        List<EvdeNorPreference> prefs = getPreferences();
        for (EvdeNorPreference preference : prefs) {
            removePref(preference.getKey());
        }
        mPreferenceTempHolder.clear();
    }

    /**
     * Strips the matching prefix with replaceAll and trims the result, so "PREFSTYPE_age" becomes
     * "age". A key with none of the prefixes is returned unchanged.
     */
    private String removePrefix(String key) {
        if (key.startsWith(PREFIX_PREFS_LABEL)) {
            key = key.replaceAll(PREFIX_PREFS_LABEL, EMPTY).trim();
        } else if (key.startsWith(PREFIX_PREFS)) {
            key = key.replaceAll(PREFIX_PREFS, EMPTY).trim();
        } else if (key.startsWith(PREFIX_PREFS_TYPE)) {
            key = key.replaceAll(PREFIX_PREFS_TYPE, EMPTY).trim();
        }
        return key;
    }

    private boolean isValidKey(final String key) {
        // isEmpty rejects null before the regex runs. The pattern is compiled again on every call.
        return !TextUtils.isEmpty(key) && Pattern.compile(PREFERENCE_KEY_VALIDATOR).matcher(key).matches();
    }

    /**
     * Null fails for every type. NUMBER accepts only a boxed Long or Double, so an Integer 5 fails
     * while 5L passes.
     */
    private boolean isValueOfTypeDeclared(EvdeNorPreference.Type type, Object value) {
        boolean isValid = false;
        if (value == null) return isValid;
        if (type == EvdeNorPreference.Type.BOOLEAN) {
            isValid = value instanceof Boolean;
        } else if (type == EvdeNorPreference.Type.NUMBER) {
            isValid = (value instanceof Long) || (value instanceof Double);
        } else if (type == EvdeNorPreference.Type.STRING) {
            isValid = value instanceof String;
        }
        return isValid;
    }

    private boolean isValidLabel(final String label) {
        // A label must be non-empty and at most 1024 characters long.
        return !TextUtils.isEmpty(label) && label.length() <= 1024;
    }
}
