/*
 * Wraps the private preferences file named by PREFERENCES_NAME. Getters return fixed defaults for
 * missing keys, and each write opens its own editor and commits it synchronously.
 */
package com.evdenor.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Key/value store in the app's private shared preferences. Each put is written with commit and
 * returns whether the write succeeded.
 */
class EvdeNorPersistenceManager {
    private static final String PREFERENCES_NAME = "evdenor_preferences";

    private SharedPreferences mSharedPreferences;

    public EvdeNorPersistenceManager(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean containsKey(final String key) {
        return mSharedPreferences.contains(key);
    }

    public Map<String, ?> getAll() {
        return mSharedPreferences.getAll();
    }

    public String getString(final String key) {
        // A missing key gives null here, false from getBoolean and 0 from getLong.
        return mSharedPreferences.getString(key, null);
    }

    public boolean getBoolean(final String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    public long getLong(final String key) {
        return mSharedPreferences.getLong(key, 0L);
    }

    /**
     * Doubles are kept as the long with the same bits, since shared preferences hold no doubles.
     */
    public double getDouble(final String key) {
        // A key that was never written reads as 0.0, since the long 0 has the bits of 0.0.
        return Double.longBitsToDouble(mSharedPreferences.getLong(key, 0L));
    }

    public boolean putString(final String key, final String value) {
        return mSharedPreferences.edit().putString(key, value).commit();
    }

    /**
     * value is unboxed, so it must not be null; the same holds for putLong and putDouble.
     */
    public boolean putBoolean(final String key, final Boolean value) {
        return mSharedPreferences.edit().putBoolean(key, value).commit();
    }

    public boolean putLong(final String key, final Long value) {
        return mSharedPreferences.edit().putLong(key, value).commit();
    }

    public boolean putDouble(final String key, final Double value) {
        // Raw bits keep every double exactly, NaN payloads included, so getDouble returns the same
        // value.
        return mSharedPreferences.edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    public boolean remove(final String key) {
        // Returns the commit's result even when the key was absent.
        return mSharedPreferences.edit().remove(key).commit();
    }
}
