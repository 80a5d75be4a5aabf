package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Both fields are plain Strings that are null until set.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentAccountType {

    /**
     * Uniquely represents a payment account type.
     */
    @JsonProperty("a")
    private String paymentAccountTypeUri;

    /**
     * User-friendly name for this payment account type.
     */
    @JsonProperty("b")
    private String paymentAccountTypeName;

    /**
     * Accessor method for property paymentAccountTypeUri.
     *
     * @return value for property paymentAccountTypeUri.
     */
    public String getPaymentAccountTypeUri() {
        return paymentAccountTypeUri;
    }

    /**
     * Mutator method for property paymentAccountTypeUri.
     *
     * @param aPaymentAccountTypeUri the paymentAccountTypeUri to set
     */
    public void setPaymentAccountTypeUri(final String aPaymentAccountTypeUri) {
        // Stored as given, with no check on form or uniqueness.
        this.paymentAccountTypeUri = aPaymentAccountTypeUri;
    }

    /**
     * Accessor method for property paymentAccountTypeName.
     *
     * @return value for property paymentAccountTypeName.
     */
    public String getPaymentAccountTypeName() {
        return paymentAccountTypeName;
    }

    /**
     * Mutator method for property paymentAccountTypeName.
     *
     * @param aPaymentAccountTypeName the paymentAccountTypeName to set
     */
    public void setPaymentAccountTypeName(
            final String aPaymentAccountTypeName) {
        this.paymentAccountTypeName = aPaymentAccountTypeName;
    }
}
