/*
 * Builds merchant header arguments from a TransactionState: the name, two address lines, the image
 * URL, the total and an IS_REFUND flag.
 */
package com.garroto.payment.events;

import com.lorvolor.android.core.enums.transactionflow.TransactionFlowRule;
import com.garroto.payment.TransactionState;

public final class MerchantBundle extends TransactionBundle {
    public MerchantBundle(TransactionState state) {
        super(state);

        // True only for these two flow rules; a null flowRule or any other rule gives false.
        boolean isRefund = state.flowRule == TransactionFlowRule.SUBMIT_PAYMENT_TENDERS
                || state.flowRule == TransactionFlowRule.SUBMIT_REFUNDABLE_RECEIPT;
        bundle.putBoolean("IS_REFUND", isRefund);
        bundle.putString("MERCHANT_NAME", state.merchantName);
        bundle.putString("MERCHANT_ADDRESSLINE1", state.merchantAddressLine1);
        bundle.putString("MERCHANT_ADDRESSLINE2", state.merchantAddressLine2);
        bundle.putString("MERCHANT_IMAGEURL", state.merchantImageUrl);
        bundle.putDouble("TOTAL", state.total);
    }
}
