/*
 * Holds a compact receipt summary whose fields are written to and read from JSON under
 * single-letter keys "a" to "l". Amounts are primitive doubles. The creation date is kept as a
 * string, and two helpers marked JsonIgnore convert it to and from java.util.Date through
 * DateUtils, using one shared pattern. Because those helpers are ignored by Jackson, only the
 * string under "l" carries the date on the wire.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import com.lorvolor.android.common.util.DateUtils;
import com.lorvolor.android.core.enums.transactionflow.ReceiptType;
import com.lorvolor.android.core.enums.transactionflow.TransactionSubType;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReceiptSummary {

    /**
     * Both date helpers pass this same pattern to DateUtils, so a value written by
     * setCreateDateAsDate is laid out the way getCreateDateAsDate expects to read it.
     */
    private static final String DATE_FORMAT = "MM/dd/yyyy/HH/mm/zz";

	/**
	 * The wire name is the letter in the annotation, not the field name: renaming the field keeps
	 * the JSON unchanged, but changing the letter breaks agreement with whatever produces or reads
	 * this JSON.
	 */
	@JsonProperty("a")
	private AcceptanceLocationSummary acceptanceLocationSummary;

    @JsonProperty("b")
	private ReceiptType receiptType;

    @JsonProperty("c")
    private String externalReceiptUrl;

    @JsonProperty("d")
    private String merchantTransactionReferenceId;

    @JsonProperty("e")
    private String lorvolorTransactionReferenceId;

    @JsonProperty("f")
    private String receiptId;
    
    /**
     * Primitive double, so a key missing from the input leaves 0.0, which can't be told apart from
     * a real zero. The same holds for tax, tipAmount and totalAmount.
     */
    @JsonProperty("g")
    private double subTotal;
    
    @JsonProperty("h")
    private double tax;
    
    @JsonProperty("i")
    private double tipAmount;

    @JsonProperty("j")
    private double totalAmount;

    @JsonProperty("k")
    private TransactionSubType transactionSubType;

    /**
     * Raw date text in the DATE_FORMAT layout; the plain getter and setter pass it through
     * unchanged.
     */
    @JsonProperty("l")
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
     * Parses createDate with DATE_FORMAT through DateUtils on every call. JsonIgnore stops this
     * Date view from being serialized as an extra property.
     */
    @JsonIgnore
    public Date getCreateDateAsDate() {
        return DateUtils.convertDateToLocal(DATE_FORMAT, createDate);
    }

    /**
     * Replaces createDate with the string DateUtils builds from the given Date and DATE_FORMAT.
     * The next getCreateDate returns that text.
     */
    @JsonIgnore
    public void setCreateDateAsDate(Date date) {
        this.createDate = DateUtils.convertLocalDateToUTCString(DATE_FORMAT, date);
    }
}
