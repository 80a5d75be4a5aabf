/*
 * Describes one receipt in the split-tender flow as Jackson binds it by getter and setter names,
 * with unknown keys skipped. Money values such as amount, paidAmount, tax, tipAmount and
 * savingsDiscount are held as strings exactly as received, so any arithmetic needs the caller to
 * parse them. The creation time is likewise kept as the string createdTime, and getCreatedDate and
 * setCreatedDate convert it through DateUtils and DATE_FORMAT outside JSON. None of the list
 * fields is initialized, so lineItems, offers, transactionPaymentResults and loyaltyReceipts can
 * be null.
 */
package com.lorvolor.android.core.domain.splittender;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import com.lorvolor.android.common.util.DateUtils;
import com.lorvolor.android.core.domain.LineItem;
import com.lorvolor.android.core.domain.Offer;
import com.lorvolor.android.core.domain.StoreLocation;
import com.lorvolor.android.core.domain.loyalty.LoyaltyReceipt;
import com.lorvolor.android.core.enums.transactionflow.ReceiptType;
import com.lorvolor.android.core.enums.transactionflow.TransactionSubType;

import java.util.Date;
import java.util.List;

/**
 * This entity represents Receipt information.
 *
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class Receipt {
	/**
	 * The field name starts with a capital letter, but Jackson takes the key from
	 * getOriginalReceiptId and setOriginalReceiptId, so the JSON name is originalReceiptId.
	 */
	private String OriginalReceiptId;
	/**
	 * Kept as text, so comparing or summing amounts needs parsing, and a null or malformed value
	 * only fails where the caller parses it.
	 */
	private String amount;
	private String paidAmount;
	private String createdTime;
	private String merchantTransactionId;
	private String lorvolorReferenceId;
	private String receiptId;
	private String savingsDiscount;
	private String tax;
	private String merchantUri;
	private StoreLocation storeLocation;
	private String tipAmount;
	private List<LineItem> lineItems;
	private List<Offer> offers; 
	private List<TransactionPaymentResult> transactionPaymentResults;
	private List<LoyaltyReceipt> loyaltyReceipts;
	private ReceiptType receiptType;
	private TransactionSubType transactionSubType;
	private String otherTransactionTypeDescription;
	private String externalReceiptUrl;
	private String receiptText;
	/**
	 * Used in both directions for createdTime. It is the same pattern as in PaymentResult and
	 * ReceiptList, but not the one in the order-history Order.
	 */
	private final String DATE_FORMAT = "MM/dd/yyyy/HH/mm/zz";
	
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
	 * Returns the raw string, while getCreatedDate gives the same stored value parsed as a Date.
	 */
	@Deprecated
	public String getCreatedTime() {
		return createdTime;
	}
	@Deprecated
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
	
	public List<LineItem> getLineItems() {
		return lineItems;
	}

	public void setLineItems(List<LineItem> lineItems) {
		this.lineItems = lineItems;
	}
			
	public ReceiptType getReceiptType() {
		return receiptType;
	}

	public void setReceiptType(ReceiptType receiptType) {
		this.receiptType = receiptType;
	}

	public String getOriginalReceiptId() {
		return OriginalReceiptId;
	}

	public void setOriginalReceiptId(String originalReceiptId) {
		// Assigns without this. because the parameter name differs from the field name in the case
		// of its first letter.
		OriginalReceiptId = originalReceiptId;
	}


	public List<Offer> getOffers() {
		return offers;
	}

	public void setOffers(List<Offer> offers) {
		this.offers = offers;
	}

	public String getTipAmount() {
		return tipAmount;
	}

	public void setTipAmount(String tipAmount) {
		this.tipAmount = tipAmount;
	}

	public List<TransactionPaymentResult> getTransactionPaymentResults() {
		return transactionPaymentResults;
	}

	public void setTransactionPaymentResults(List<TransactionPaymentResult> transactionPaymentResults) {
		this.transactionPaymentResults = transactionPaymentResults;
	}

	public List<LoyaltyReceipt> getLoyaltyReceipts() {
		return loyaltyReceipts;
	}

	public void setLoyaltyReceipts(List<LoyaltyReceipt> loyaltyReceipts) {
		this.loyaltyReceipts = loyaltyReceipts;
	}

	public String getOtherTransactionTypeDescription() {
		return otherTransactionTypeDescription;
	}

	public void setOtherTransactionTypeDescription(String otherTransactionTypeDescription) {
		this.otherTransactionTypeDescription = otherTransactionTypeDescription;
	}

	public TransactionSubType getTransactionSubType() {
		return transactionSubType;
	}

	public void setTransactionSubType(TransactionSubType transactionSubType) {
		this.transactionSubType = transactionSubType;
	}
	
	public String getExternalReceiptUrl() {
		return externalReceiptUrl;
	}
	
	public void setExternalReceiptUrl(String externalReceiptUrl) {
		this.externalReceiptUrl = externalReceiptUrl;
	}
	
	public String getReceiptText() {
		return receiptText;
	}
	
	public void setReceiptText(String receiptText) {
		this.receiptText = receiptText;
	}

	@JsonIgnore
	public Date getCreatedDate() {
		// Reads createdTime as last written by either setCreatedTime or setCreatedDate, since both
		// write the same field.
		return DateUtils.convertDateToLocal(DATE_FORMAT, createdTime);
	}
	
	@JsonIgnore
	public void setCreatedDate(Date date) {
		// Replaces whatever setCreatedTime stored. How a null date is handled rests with
		// DateUtils.
		this.createdTime = DateUtils.convertLocalDateToUTCString(DATE_FORMAT, date);
	}

}
