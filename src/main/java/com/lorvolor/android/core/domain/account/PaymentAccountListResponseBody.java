/*
 * Wraps a list of PaymentAccountData for JSON binding. The list is stored as given, and it stays
 * null when the input has no paymentAccounts key.
 */
package com.lorvolor.android.core.domain.account;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentAccountListResponseBody {

    List<PaymentAccountData> paymentAccounts;

    /**
     * No-argument constructor used when Jackson creates the object from JSON.
     */
    public PaymentAccountListResponseBody() {

    }

    public PaymentAccountListResponseBody(List<PaymentAccountData> accounts) {
        paymentAccounts = accounts;
    }

    public List<PaymentAccountData> getPaymentAccounts() {
        return paymentAccounts;
    }

    public void setPaymentAccounts(List<PaymentAccountData> paymentAccounts) {
        this.paymentAccounts = paymentAccounts;
    }

}
