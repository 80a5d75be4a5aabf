package com.lorvolor.android.core.domain;

import c.a.a.a.h;
import c.a.a.a.i;
import c.a.a.a.m;

import com.lorvolor.android.common.util.DateUtils;
import com.lorvolor.android.core.enums.transactionflow.ReceiptType;
import com.lorvolor.android.core.enums.transactionflow.TransactionSubType;

import java.util.Date;

/**
 * Unknown properties are ignored during parsing. Each field is mapped to a one-letter property
 * name, so the wire names must stay in step with the annotations.
 */
@i(ignoreUnknown = true)
public class ReceiptSummary {

    /**
     * Pattern used both to read and to write createDate. Changing it affects both directions at
     * once, and previously stored strings may no longer parse.
     */
    private static final String DATE_FORMAT = "MM/dd/yyyy/HH/mm/zz";

	@m("a")
	private AcceptanceLocationSummary acceptanceLocationSummary;

    @m("b")
	private ReceiptType receiptType;

    @m("c")
    private String externalReceiptUrl;

    @m("d")
    private String merchantTransactionReferenceId;

    @m("e")
    private String lorvolorTransactionReferenceId;

    @m("f")
    private String receiptId;
    
    /**
     * Money values here are doubles, unlike the string amounts on Receipt, so fractional cents may
     * not be exact.
     */
    @m("g")
    private double subTotal;
    
    @m("h")
    private double tax;
    
    @m("i")
    private double tipAmount;

    @m("j")
    private double totalAmount;

    @m("k")
    private TransactionSubType transactionSubType;

    @m("l")
    private String createDate;

    public AcceptanceLocationSummary getAcceptanceLocationSummary() {
        return acceptanceLocationSummary;
    }

    public void setAcceptanceLocationSummary(
            AcceptanceLocationSummary acceptanceLocationSummary) {
        this.acceptanceLocationSummary = acceptanceLocationSummary;
    }

    public ReceiptType getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(ReceiptType receiptType) {
        this.receiptType = receiptType;
    }

    public String getExternalReceiptUrl() {
        return externalReceiptUrl;
    }

    public void setExternalReceiptUrl(String externalReceiptUrl) {
        this.externalReceiptUrl = externalReceiptUrl;
    }

    public String getMerchantTransactionReferenceId() {
        return merchantTransactionReferenceId;
    }

    public void setMerchantTransactionReferenceId(
            String merchantTransactionReferenceId) {
        this.merchantTransactionReferenceId = merchantTransactionReferenceId;
    }

    public String getLorvolorTransactionReferenceId() {
        return lorvolorTransactionReferenceId;
    }

    public void setLorvolorTransactionReferenceId(
            String lorvolorTransactionReferenceId) {
        this.lorvolorTransactionReferenceId = lorvolorTransactionReferenceId;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public double getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(double tipAmount) {
        this.tipAmount = tipAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public TransactionSubType getTransactionSubType() {
        return transactionSubType;
    }

    public void setTransactionSubType(TransactionSubType transactionSubType) {
        this.transactionSubType = transactionSubType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Excluded from serialization so the derived Date does not appear as a separate property next
     * to createDate.
     */
    @h
    public Date getCreateDateAsDate() {
        // Converts the stored string, read with DATE_FORMAT, to a local Date. A null or malformed
        // createDate is handled however DateUtils handles it.
        return DateUtils.convertDateToLocal(DATE_FORMAT, createDate);
    }

    /**
     * Also excluded from serialization. It overwrites createDate with a UTC string in DATE_FORMAT,
     * so the two accessors share one stored value.
     */
    @h
    public void setCreateDateAsDate(Date date) {
        this.createDate = DateUtils.convertLocalDateToUTCString(DATE_FORMAT, date);
    }
}
