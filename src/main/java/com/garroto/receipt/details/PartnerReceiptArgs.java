/*
 * Transaction bundle that also copies the transaction's id, token and site id into the inherited
 * bundle under partner and location keys.
 */
package com.garroto.receipt.details;

import com.garroto.payment.TransactionState;
import com.garroto.payment.events.TransactionBundle;

public final class PartnerReceiptArgs extends TransactionBundle {


    /**
     * transactionDetails must be non-null here, since its fields are read right after super.
     */
    public PartnerReceiptArgs(TransactionState transactionDetails) {
        super(transactionDetails);
        bundle.putString("partner_partner_uri", transactionDetails.transactionId);
        bundle.putString("partner_uri", transactionDetails.transactionToken);
        bundle.putString("location_uri", transactionDetails.siteId);
    }
}
