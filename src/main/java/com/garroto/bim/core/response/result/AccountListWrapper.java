/*
 * Same shape as AccountList: a required list of Challenge entries that is not copied, with null
 * rejected by the constructor.
 */
package com.garroto.bim.core.response.result;

import com.garroto.bim.core.forms.Challenge;
import com.google.common.base.Preconditions;

import java.util.List;

public final class AccountListWrapper {

    public final List<Challenge> enrollments;

    public AccountListWrapper(final List<Challenge> enrollments) {
        this.enrollments = Preconditions.checkNotNull(enrollments);
    }
}
