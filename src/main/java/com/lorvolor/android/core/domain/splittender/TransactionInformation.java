/*
 * Holds the transaction summary that Jackson reads from and writes to JSON: merchant display data,
 * amounts, offers, store location, the per-tender payment list, receipts and the checkout token
 * type. Apart from plain accessors, the only logic is the transaction time. It is stored solely as
 * the string transactionDateTime and converted to and from java.util.Date through DateUtils using
 * DATE_FORMAT. That makes the string field the single piece of state behind both the string and
 * the Date view.
 */
package com.lorvolor.android.core.domain.splittender;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import com.lorvolor.android.common.util.DateUtils;
import com.lorvolor.android.core.domain.Offer;
import com.lorvolor.android.core.domain.StoreLocation;
import com.lorvolor.android.core.enums.CheckoutTokenType;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Unknown JSON properties are skipped instead of failing deserialization, so a payload carrying
 * fields this class lacks still binds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionInformation {

	private String merchantName;
	private String merchantLogoUrl;
	private String merchantLogoLastUpdateDate;
	private String lorvolorReferenceId;
	private String cardSurfaceDiscountLabel;
	private ReceiptList receiptList;

	private Map<String, String> discountMap;
	private List<Offer> offers;
	private TransactionAmount transactionAmount;
	private StoreLocation storeLocation;
	private List<PaymentTenderInformation> paymentTenderInformation;
	private String customerUri;
	private CheckoutTokenType checkoutTokenType;
	/**
	 * Raw time string in the DATE_FORMAT layout. It is the value Jackson serializes, and
	 * getTransactionDate and setTransactionDate both read or overwrite it.
	 */
	private String transactionDateTime;
	/**
	 * The pattern letters read as month/day/four-digit year/24-hour hour/minute/time zone,
	 * separated by slashes. The same pattern is passed for both reading and writing, so a value
	 * stored through setTransactionDate is parsed back with the layout it was written in.
	 */
	private final String DATE_FORMAT = "MM/dd/yyyy/HH/mm/zz";
	
	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getMerchantLogoUrl() {
		return merchantLogoUrl;
	}

	public void setMerchantLogoUrl(String merchantLogoUrl) {
		this.merchantLogoUrl = merchantLogoUrl;
	}

	public String getLorvolorReferenceId() {
		return lorvolorReferenceId;
	}

	public void setLorvolorReferenceId(String lorvolorReferenceId) {
		this.lorvolorReferenceId = lorvolorReferenceId;
	}

	public List<Offer> getOffers() {
		return offers;
	}

	public void setOffers(List<Offer> offers) {
		this.offers = offers;
	}

	public TransactionAmount getTransactionAmount() {
		return transactionAmount;
	}

	public void setTransactionAmount(TransactionAmount transactionAmount) {
		this.transactionAmount = transactionAmount;
	}

	public StoreLocation getStoreLocation() {
		return storeLocation;
	}

	public void setStoreLocation(StoreLocation storeLocation) {
		this.storeLocation = storeLocation;
	}

	public String getCustomerUri() {
		return customerUri;
	}

	public void setCustomerUri(String customerUri) {
		this.customerUri = customerUri;
	}

	public Map<String, String> getDiscountMap() {
		return discountMap;
	}

	public void setDiscountMap(Map<String, String> discountMap) {
		this.discountMap = discountMap;
	}


	public String getMerchantLogoLastUpdateDate() {
		return merchantLogoLastUpdateDate;
	}

	public void setMerchantLogoLastUpdateDate(String merchantLogoLastUpdateDate) {
		this.merchantLogoLastUpdateDate = merchantLogoLastUpdateDate;
	}

	public String getCardSurfaceDiscountLabel() {
		return cardSurfaceDiscountLabel;
	}

	public void setCardSurfaceDiscountLabel(String cardSurfaceDiscountLabel) {
		this.cardSurfaceDiscountLabel = cardSurfaceDiscountLabel;
	}

	@Deprecated
	public String getTransactionDateTime() {
		return transactionDateTime;
	}

	@Deprecated
	public void setTransactionDateTime(String transactionDateTime) {
		this.transactionDateTime = transactionDateTime;
	}

	public CheckoutTokenType getCheckoutTokenType() {
		return checkoutTokenType;
	}

	public void setCheckoutTokenType(CheckoutTokenType checkoutTokenType) {
		this.checkoutTokenType = checkoutTokenType;
	}

	public ReceiptList getReceiptList() {
		return receiptList;
	}

	public void setReceiptList(ReceiptList receiptList) {
		this.receiptList = receiptList;
	}

	public List<PaymentTenderInformation> getPaymentTenderInformation() {
		return paymentTenderInformation;
	}

	public void setPaymentTenderInformation(List<PaymentTenderInformation> paymentTenderInformation) {
		this.paymentTenderInformation = paymentTenderInformation;
	}

	/**
	 * Marked ignored so Jackson does not expose a second transactionDate property. The Date is
	 * rebuilt from transactionDateTime on every call via DateUtils with DATE_FORMAT, so nothing is
	 * cached between calls.
	 */
	@JsonIgnore
	public Date getTransactionDate(){
		return DateUtils.convertDateToLocal(DATE_FORMAT, this.transactionDateTime);
	}
	/**
	 * Replaces transactionDateTime with the string DateUtils produces from the given Date in
	 * DATE_FORMAT. It is also hidden from Jackson, so only the string property is bound.
	 */
	@JsonIgnore
	public void setTransactionDate(Date transactionDate){
		this.transactionDateTime = DateUtils.convertLocalDateToUTCString(DATE_FORMAT, transactionDate);
	}
}
