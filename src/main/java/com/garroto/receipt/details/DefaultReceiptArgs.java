/*
 * Error bundle for the default receipt screen, built with null values and every flag false.
 */
package com.garroto.receipt.details;

import com.garroto.payment.events.ErrorBundle;

public final class DefaultReceiptArgs extends ErrorBundle {

    public DefaultReceiptArgs() {
        super(null, null, false, false, false);
    }
}
