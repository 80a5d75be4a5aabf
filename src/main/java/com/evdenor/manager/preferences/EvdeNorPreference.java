/*
 * Plain mutable holder for one preference's key, label, declared type and value, each filled
 * through a setter.
 */
package com.evdenor.manager.preferences;

/**
 * One user preference: its key, display label, declared type and value.
 */
public class EvdeNorPreference {

    public enum Type {
        STRING,
        NUMBER,
        BOOLEAN
    }

    private String key;
    private String label;
    private Type type;
    /**
     * Holds whatever object setValue was given, as it is, whatever type says.
     */
    private Object value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
