package com.garroto.analytics;

/**
 * Utility class.
 */
public final class EventUtils {
}
