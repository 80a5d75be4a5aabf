/*
 * Contract for turning the inputs of each enrollment step into a ContinuePaymentAccountEnrollment
 * request for an existing enrollment. DefaultEnrollmentRequestFactory implements it, with one
 * named API method per step.
 */
package com.garroto.bim.enrollment;

import com.garroto.bim.core.forms.Challenge;
import com.garroto.bim.core.forms.Credentials;
import com.garroto.bim.core.forms.FormField;
import com.garroto.bim.core.forms.GeoPoint;
import com.garroto.bim.core.forms.BankPersonalInfo;
import com.garroto.bim.core.forms.RedirectLinks;
import com.lorvolor.android.core.domain.account.enrollment.ContinuePaymentAccountEnrollment;
import com.lorvolor.android.core.domain.account.enrollment.PaymentAccountEnrollment;

import java.util.Map;

public abstract interface EnrollmentRequestFactory
{
    public abstract ContinuePaymentAccountEnrollment checkStatus(PaymentAccountEnrollment enrollment);

    public abstract ContinuePaymentAccountEnrollment continueEnrollmentLogin(PaymentAccountEnrollment enrollment, com.google.common.collect.ImmutableMap<String, String> parameters);

    /**
     * In the default implementation, the bank's count is sent as the bank id.
     */
    public abstract ContinuePaymentAccountEnrollment selectBank(PaymentAccountEnrollment enrollment, Challenge bank);

    public abstract ContinuePaymentAccountEnrollment selectBankAccount(PaymentAccountEnrollment enrollment, RedirectLinks redirectLinks);

    /**
     * Values are keyed by form field, and the default implementation sends them ordered by
     * FormField.index.
     */
    public abstract ContinuePaymentAccountEnrollment checkEnrollment(PaymentAccountEnrollment enrollment, Map<FormField, String> fieldToValue);

    public abstract ContinuePaymentAccountEnrollment matchEnrollment(PaymentAccountEnrollment enrollment, Credentials credentials);

    public abstract ContinuePaymentAccountEnrollment startEnrollment(PaymentAccountEnrollment enrollment, BankPersonalInfo personalInfo);

    /**
     * amounts carries the deposit amount in latitude and the withdrawal amount in longitude.
     */
    public abstract ContinuePaymentAccountEnrollment confirmCdw(PaymentAccountEnrollment enrollment, GeoPoint amounts);
}
