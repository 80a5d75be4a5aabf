package com.garroto.payment.events;

import com.garroto.receipt.model.ReceiptModel;

import java.io.Serializable;

/**
 * A finished quick payment, shown as the payment-success toast on the home screen. It travels to
 * the home screen as a Serializable intent extra.
 */
public final class QuickPayCompleteEvent implements Serializable {

    /**
     * The fields are only Strings and booleans, so the event serializes as an intent extra with no
     * custom handling.
     */
    public final String amount;
    public final String merchantName;
    public final boolean refund;
    public final boolean discountApplied;
    public final boolean offerApplied;
    public final boolean offersUsed;
    public final boolean restaurantPayment;

    /**
     * The argument order differs from the field order: hasSavings goes to discountApplied and
     * isOffline to restaurantPayment, then refund, then offers.
     */
    public QuickPayCompleteEvent(ReceiptModel receipt) {
        this(receipt.getPaidText(), receipt.getMerchantName(), receipt.hasSavings(),
                // ReceiptModel keeps the snapshot's tippingEnabled flag as "offline".
                receipt.isOffline(), receipt.isRefund(), receipt.hasOffers());
    }

    public QuickPayCompleteEvent(String amount, String merchantName, boolean discountApplied,
                                 boolean restaurantPayment, boolean refund, boolean offersUsed) {
        this.amount = amount;
        this.merchantName = merchantName;
        this.discountApplied = discountApplied;
        this.restaurantPayment = restaurantPayment;
        this.refund = refund;
        this.offersUsed = offersUsed;
        // offerApplied always holds the same value as offersUsed.
        this.offerApplied = offersUsed;
    }
}
