package com.evdenor.manager.exception;

/**
 * Thrown when a preference key, label, type or value fails validation.
 */
public class ValidationException extends Exception {

    /**
     * Checked, so every caller must catch or declare it.
     */
    public ValidationException(String message) {
        super(message);
    }
}
