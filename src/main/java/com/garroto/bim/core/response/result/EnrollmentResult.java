/*
 * Pairs payment account enrollments with account links.
 */
package com.garroto.bim.core.response.result;

import com.garroto.bim.core.forms.RedirectLinks;
import com.lorvolor.android.core.domain.account.enrollment.PaymentAccountEnrollment;

import java.util.ArrayList;
import java.util.List;

public final class EnrollmentResult {

    public final List<PaymentAccountEnrollment> enrollments;
    public final List<RedirectLinks> accounts;

    public EnrollmentResult(final List<PaymentAccountEnrollment> enrollments,
                            final List<RedirectLinks> accounts) {
        // A null enrollments list becomes a new empty one, so enrollments is never null, while
        // accounts is kept exactly as passed, null included.
        this.enrollments = enrollments == null ? new ArrayList<PaymentAccountEnrollment>() : enrollments;
        this.accounts = accounts;
    }
}
