/*
 * Wraps one CustomerInfo in a public final field that only the constructor sets.
 */
package com.garroto.registration.holders;

import com.garroto.base.customer.CustomerInfo;

public final class ProfileHolder {
    public final CustomerInfo profile;

    public ProfileHolder(CustomerInfo profile) {
        this.profile = profile;
    }
}
