package com.garroto.synchrony.core.models;

/**
 * Base class for requests with a name and a label.
 *
 */
public abstract class BaseRequest {

    /** Caller-defined name for the request. */
    public final String name;

    /** Label for this process. */
    public final String label;

    /**
     * @param name caller-defined name for the request
     * @param label label for this process
     */
    protected BaseRequest(final String name, final String label) {
        // Both fields are final and public, so subclasses set them only through this constructor.
        super();
        this.name = name;
        this.label = label;
    }
}
