/*
 * Wraps a mutable value and records its creation time in createdAt when constructed.
 */
package com.garroto.payment.store;

import java.util.Date;

public final class StateEntry {
    private Date createdAt = new Date();
    public Object value;

    public StateEntry(Object newValue) {
        value = newValue;
    }
}
