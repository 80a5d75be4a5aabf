package com.garroto.bim.core.forms;

import java.io.Serializable;

/**
 * Direct deposit details: the routing number (primary) and the account number (secondary).
 */
public final class Credentials implements Serializable {

    public final String primary;
    public final String secondary;

    /**
     * Neither number is checked here; the deposit form only requires both to be non-empty.
     */
    public Credentials(String primary, String secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
