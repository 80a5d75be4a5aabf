package com.garroto.synchrony.core.models;

import java.util.Map;

/**
 * Result returned by the API.
 *
 */
public final class ServiceResult {

    /** Values returned from the system. */
    public final Map<String, ?> values;

    /**
     * Constructs a result from the given map.
     * @param values values returned from the system
     */
    public ServiceResult(final Map<String, ?> values) {
        super();
        // Done before the assignment, so values is checked before it is stored.
        com.google.common.base.Preconditions.checkNotNull(values);
        this.values = values;
    }
}
