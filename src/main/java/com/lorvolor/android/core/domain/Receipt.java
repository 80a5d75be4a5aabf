/*
 * Holds one receipt as a Jackson-mapped bean, and ignores any JSON property it has no field for.
 * Money values stay as strings, so nothing here parses or checks them. The receipt type is an int,
 * and getReceiptTypeAsString turns it into a display label. The creation time is stored as raw
 * text and wrapped in a new PDDate each time it is read. The offers list is created on first read,
 * but lineItems is returned as stored.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.LinkedList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Receipt {

    /**
     * Type of receipt.
     */
    public static final int RECEIPT_TYPE_PURCHASE = 0;

    /**
     * Together with RECEIPT_TYPE_PURCHASE, these four values (0 to 3) are the only ones
     * getReceiptTypeAsString maps to a label.
     */
    public static final int RECEIPT_TYPE_REFUND = 1;

    public static final int RECEIPT_TYPE_CASH_WITHDRAWAL = 2;

    public static final int RECEIPT_TYPE_CASH_DEPOSIT = 3;

    /**
     * Kept as text exactly as received; no rounding or numeric conversion happens in this class.
     */
    private String amount;

    private String paidAmount;

    private String createdTime;

    private String merchantTransactionId;

    private String lorvolorReferenceId;

    private String savingsDiscount;

    private String tax;

    private String tipAmount;

    private String merchantUri;

    private StoreLocation storeLocation;

    private List<LineItem> lineItems;

    // receipt type, one of the RECEIPT_TYPE_* numbers
    private int receiptType;

    // The original receipt identifier of which this receipt currently being fetched
    // refers to
    private String originalReceiptId;
    private String receiptId;
    private String paymentAccountUri;
    private String paymentAccountTypeUri;

    private List<Offer> offers;

    /**
     * Maps receiptType to a label through the switch, and returns null for any value outside 0 to
     * 3 (for example 7 gives null). An int field defaults to 0, so a receipt whose type was never
     * set reads as "Sale".
     */
    public String getReceiptTypeAsString() {
        String receiptTypeString = null;
        switch (receiptType) {
            case RECEIPT_TYPE_PURCHASE:
                receiptTypeString = "Sale";
                break;
            case RECEIPT_TYPE_REFUND:
                receiptTypeString = "Refund";
                break;
            case RECEIPT_TYPE_CASH_WITHDRAWAL:
                receiptTypeString = "Cash Withdrawal";
                break;
            case RECEIPT_TYPE_CASH_DEPOSIT:
                receiptTypeString = "Cash Deposit";
                break;
        }
        return receiptTypeString;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    /**
     * Each call builds a fresh PDDate from the stored string. The setter takes a String while this
     * getter returns a PDDate, so reads and writes use different types.
     */
    public PDDate getCreatedTime() {
        return new PDDate(createdTime);
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getMerchantTransactionId() {
        return merchantTransactionId;
    }

    public void setMerchantTransactionId(String merchantTransactionId) {
        this.merchantTransactionId = merchantTransactionId;
    }

    public String getLorvolorReferenceId() {
        return lorvolorReferenceId;
    }

    public void setLorvolorReferenceId(String lorvolorReferenceId) {
        this.lorvolorReferenceId = lorvolorReferenceId;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public String getSavingsDiscount() {
        return savingsDiscount;
    }

    public void setSavingsDiscount(String savingsDiscount) {
        this.savingsDiscount = savingsDiscount;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getMerchantUri() {
        return merchantUri;
    }

    public void setMerchantUri(String merchantUri) {
        this.merchantUri = merchantUri;
    }

    public StoreLocation getStoreLocation() {
        return storeLocation;
    }

    public void setStoreLocation(StoreLocation storeLocation) {
        this.storeLocation = storeLocation;
    }

    /**
     * Unlike getOffers, this returns null when no list was set, so callers must check before
     * iterating.
     */
    public List<LineItem> getLineItems() {
        return lineItems;
    }

    public void setLineItems(List<LineItem> lineItems) {
        this.lineItems = lineItems;
    }

    public int getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(int receiptType) {
        this.receiptType = receiptType;
    }

    public String getOriginalReceiptId() {
        return originalReceiptId;
    }

    public void setOriginalReceiptId(String originalReceiptId) {
        this.originalReceiptId = originalReceiptId;
    }

    public String getPaymentAccountUri() {
        return paymentAccountUri;
    }

    public void setPaymentAccountUri(String paymentAccountUri) {
        this.paymentAccountUri = paymentAccountUri;
    }

    public String getPaymentAccountTypeUri() {
        return paymentAccountTypeUri;
    }

    public void setPaymentAccountTypeUri(String paymentAccountTypeUri) {
        this.paymentAccountTypeUri = paymentAccountTypeUri;
    }

    /**
     * Creates and stores an empty LinkedList on first read, so this never returns null, even after
     * setOffers(null). Items a caller adds to the returned list stay on the receipt.
     */
    public List<Offer> getOffers() {
        if (offers == null) {
            offers = new LinkedList<Offer>();
        }
        return offers;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getOffers.
     */
    public void setOffers(List<Offer> offers) {
        this.offers = offers;
    }

    public String getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(String tipAmount) {
        this.tipAmount = tipAmount;
    }
}
