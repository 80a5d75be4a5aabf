package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The <code>PaymentAccount</code> class represents a simple form of
 * payment instrument.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentAccount extends PaymentInstrument {

    /**
     * Default constructor.
     */
    public PaymentAccount() {
    }

    /**
     * Copies the account URI, tender and additional data of the given
     * instrument.
     *
     * @param aPaymentInstrument <code>PaymentInstrument</code>
     */
    public PaymentAccount(final PaymentInstrument aPaymentInstrument) {
        // Throws NullPointerException if the instrument is null; only these three values are
        // copied, and each is taken as a reference rather than a duplicate.
        this.setPaymentAccountUri(aPaymentInstrument.getPaymentAccountUri());
        this.setPaymentTender(aPaymentInstrument.getPaymentTender());
        this.setAdditionalData(aPaymentInstrument.getAdditionalData());
    }

}
