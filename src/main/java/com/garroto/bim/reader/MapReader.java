package com.garroto.bim.reader;

import java.util.List;
import java.util.Map;

/**
 * Typed reads from a decoded JSON map; a missing key or a value of another type reads as null.
 */
public final class MapReader {

    private final Map<String, ?> map;

    public MapReader(Map<String, ?> map) {
        this.map = map;
    }

    /**
     * Returns the value under key when it is an instance of type, or else the given default.
     */
    public final <T> T get(String key, Class<T> type, T defaultValue) {
        Object value = map.get(key);
        // A null value also fails isInstance, so a key mapped to null gets the default too.
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    public final String getString(String key) {
        Object value = map.get(key);
        return value == null ? null : value.toString();
    }

    /**
     * Gson reads every JSON number as a Double, so any number is narrowed to an int here.
     */
    public final Integer getInteger(String key) {
        Object value = map.get(key);
        if (value instanceof Number) {
            // intValue truncates: 2.9 reads as 2.
            return ((Number) value).intValue();
        }
        // Other values go through Integer.valueOf: the string "12" reads as 12, while "1.5" throws
        // NumberFormatException.
        return value == null ? null : Integer.valueOf(value.toString());
    }

    @SuppressWarnings("unchecked")
    public final List<String> getList(String key) {
        return get(key, List.class, null);
    }

    @SuppressWarnings("unchecked")
    public final Map<String, ?> getMap(String key) {
        return get(key, Map.class, null);
    }
}
