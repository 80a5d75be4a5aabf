package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Both fields are null until set, and the URI is not checked for form.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentAccountNetworkType {

    /**
     * Uniquely represents a payment account network.
     */
    @JsonProperty("a")
    private String paymentAccountNetworkTypeUri;

    /**
     * User-friendly name for the network type.
     */
    @JsonProperty("b")
    private String paymentAccountNetworkTypeName;

    /**
     * Accessor method for property paymentAccountNetworkTypeUri.
     *
     * @return value for property paymentAccountNetworkTypeUri.
     */
    public String getPaymentAccountNetworkTypeUri() {
        return paymentAccountNetworkTypeUri;
    }

    /**
     * Mutator method for property paymentAccountNetworkTypeUri.
     *
     * @param aPaymentAccountNetworkTypeUri the paymentAccountNetworkTypeUri to
     *        set
     */
    public void setPaymentAccountNetworkTypeUri(
            final String aPaymentAccountNetworkTypeUri) {
        // Stored as given, with no check that it is unique.
        this.paymentAccountNetworkTypeUri = aPaymentAccountNetworkTypeUri;
    }

    /**
     * Accessor method for property paymentAccountNetworkTypeName.
     *
     * @return value for property paymentAccountNetworkTypeName.
     */
    public String getPaymentAccountNetworkTypeName() {
        return paymentAccountNetworkTypeName;
    }

    /**
     * Mutator method for property paymentAccountNetworkTypeName.
     *
     * @param aPaymentAccountNetworkTypeName the paymentAccountNetworkTypeName to
     *        set
     */
    public void setPaymentAccountNetworkTypeName(
            final String aPaymentAccountNetworkTypeName) {
        this.paymentAccountNetworkTypeName = aPaymentAccountNetworkTypeName;
    }

}
