/*
 * Carries the list of payment account enrollments read from JSON; Jackson fills it through the
 * annotated constructor, reading the array under the full key accountEnrollments rather than a
 * single-letter key.
 */
package com.lorvolor.android.core.domain.account.enrollment;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentAccountEnrollmentsListResponse {

    List<PaymentAccountEnrollment> accountEnrollments;

    /**
     * When the accountEnrollments key is absent, Jackson passes null here, so the list stays null
     * and callers must check before iterating.
     */
    @JsonCreator
    public PaymentAccountEnrollmentsListResponse(@JsonProperty("accountEnrollments") List<PaymentAccountEnrollment> accountEnrollments) {
        this.accountEnrollments = accountEnrollments;
    }

    public List<PaymentAccountEnrollment> getAccountEnrollments() {
        return accountEnrollments;
    }

    public void setAccountEnrollments(List<PaymentAccountEnrollment> accountEnrollments) {
        this.accountEnrollments = accountEnrollments;
    }
}
