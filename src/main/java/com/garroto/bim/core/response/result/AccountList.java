package com.garroto.bim.core.response.result;

import com.garroto.bim.core.forms.Challenge;
import com.google.b.a.l;

import java.util.List;

public final class AccountList {

    public final List<Challenge> enrollments;

    public AccountList(final List<Challenge> enrollments) {
        this.enrollments = l.a(enrollments);
    }
}
