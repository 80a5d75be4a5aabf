/*
 * Holds a required list of Challenge entries; the constructor rejects a null list but keeps the
 * list itself as given.
 */
package com.garroto.bim.core.response.result;

import com.garroto.bim.core.forms.Challenge;
import com.google.common.base.Preconditions;

import java.util.List;

public final class AccountList {

    public final List<Challenge> enrollments;

    public AccountList(final List<Challenge> enrollments) {
        this.enrollments = Preconditions.checkNotNull(enrollments);
    }
}
