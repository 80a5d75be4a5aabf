package com.garroto.bim.core.forms;

import java.io.Serializable;

/**
 * A bank the user can pick: its name and its id (count), which is sent as bank_id.
 */
public final class Challenge implements Serializable {

    public final String name;
    public final int count;

    /**
     * Nothing is checked here: a null name and any count, zero or negative, are stored as given.
     */
    public Challenge(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
