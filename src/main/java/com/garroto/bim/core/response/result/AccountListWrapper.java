package com.garroto.bim.core.response.result;

import com.garroto.bim.core.forms.Challenge;
import com.google.b.a.l;

import java.util.List;

public final class AccountListWrapper {

    public final List<Challenge> enrollments;

    public AccountListWrapper(final List<Challenge> enrollments) {
        this.enrollments = l.a(enrollments);
    }
}
