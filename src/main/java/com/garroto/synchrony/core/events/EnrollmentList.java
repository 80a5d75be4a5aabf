package com.garroto.synchrony.core.events;

import com.lorvolor.android.core.domain.account.enrollment.PaymentAccountEnrollment;

import java.util.List;

/**
 * Result of retrieving incomplete enrollments. 
 */
public final class EnrollmentList {

    /** List of enrollments. */
    public final List<PaymentAccountEnrollment> enrollments;

    /**
     * Constructs a response for a list of enrollments.
     * @param enrollments list of incomplete enrollments
     */
    public EnrollmentList(final List<PaymentAccountEnrollment> enrollments) {
        super();
        // The list is stored as given and may be empty.
        this.enrollments = enrollments;
    }
}
