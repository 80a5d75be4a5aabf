package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

import com.lorvolor.android.core.enums.transactionflow.ReceiptType;
import com.lorvolor.android.core.enums.transactionflow.TransactionSubType;
import com.lorvolor.android.core.util.json.LorvolorDateDeserializer;
import com.lorvolor.android.core.util.json.LorvolorDateFormat;
import com.lorvolor.android.core.util.json.LorvolorDateSerializer;

import java.util.Date;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Receipt {

	@JsonProperty("a")
	private AcceptanceLocation acceptanceLocation;

	@JsonProperty("b")
	private List<Item> items;

	@JsonProperty("c")
	private List<LoyaltyReceipt> loyaltyReceipts;

	@JsonProperty("d")
	private List<Offer> offers;

	/**
	 * The field name starts with an uppercase letter. The getter and setter below are the only
	 * accessors, and the setter assigns it without "this".
	 */
	@JsonProperty("e")
	private List<PaymentResult> PaymentResults;

	@JsonProperty("f")
	private ReceiptType receiptType;

	@JsonProperty("g")
	private String cashierId;

	/**
	 * The pattern stops at minutes and uses a zone abbreviation ("zz"), so seconds are not part of
	 * the format.
	 */
	@JsonProperty("h")
	@JsonDeserialize(using = LorvolorDateDeserializer.class)
	@JsonSerialize(using = LorvolorDateSerializer.class)
	@LorvolorDateFormat(deserialize = "MM/dd/yyyy/HH/mm/zz", serialize = "MM/dd/yyyy/HH/mm/zz")
	private Date createDate;

	@JsonProperty("i")
	private String merchantTransactionReferenceId;

	@JsonProperty("j")
	private String originalReceiptId;

	@JsonProperty("k")
	private String lorvolorReferenceId;

	@JsonProperty("l")
	private String receiptId;

	/**
	 * All amount fields below are doubles and default to 0. A sum of subtotal, tax and tip may
	 * differ from totalAmount because of rounding.
	 */
	@JsonProperty("m")
	private double savings;

	@JsonProperty("n")
	private double subTotal;

	@JsonProperty("o")
	private double tax;

	@JsonProperty("p")
	private String terminalId;

	@JsonProperty("q")
	private double tipAmount;

	@JsonProperty("r")
	private double totalAmount;

	@JsonProperty("s")
	private String otherTransactionTypeDescription;

	@JsonProperty("t")
	private TransactionSubType transactionSubType;

	@JsonProperty("u")
	private String externalReceiptUrl;

	@JsonProperty("v")
	private String receiptText;

	@JsonProperty("w")
	private FuelReceiptProperties fuelReceiptProperties;

	/**
	 * Returns the acceptance location related to this receipt detail.
	 * 
	 * @return Acceptance Location
	 */
	public AcceptanceLocation getAcceptanceLocation() {
		return acceptanceLocation;
	}

	/**
	 * Method to set the acceptance location.
	 * 
	 * @param acceptanceLocation
	 */
	public void setAcceptanceLocation(final AcceptanceLocation acceptanceLocation) {
		this.acceptanceLocation = acceptanceLocation;
	}

	/**
	 * Method to get the Details of each item purchased as part of this receipt.
	 * 
	 * @return List of Item
	 */
	public List<Item> getItems() {
		return items;
	}

	/**
	 * Method to set the Details of each item purchased as part of this receipt.
	 * 
	 * @param items
	 */
	public void setItems(final List<Item> items) {
		this.items = items;
	}

	/**
	 * Method to get the Loyalty Receipt List. For receipts in the merchant's
	 * POS system there will be a reference to each external loyalty program's log
	 * of the transaction.
	 * 
	 * @return List of LoyaltyReceipt
	 */
	public List<LoyaltyReceipt> getLoyaltyReceipts() {
		return loyaltyReceipts;
	}

	/**
	 * Method to set the Loyalty Receipt List. For receipts in the merchant's
	 * POS system there will be a reference to each external loyalty program's log
	 * of the transaction.
	 * 
	 * @param loyaltyReceipts
	 */
	public void setLoyaltyReceipts(final List<LoyaltyReceipt> loyaltyReceipts) {
		this.loyaltyReceipts = loyaltyReceipts;
	}

	/**
	 * Method to get the list of offers applied to this receipt.
	 * 
	 * @return list of Offer
	 */
	public List<Offer> getOffers() {
		return offers;
	}

	/**
	 * Method to set the list of offers applied to this receipt.
	 * 
	 * @param offers
	 */
	public void setOffers(final List<Offer> offers) {
		this.offers = offers;
	}

	/**
	 * Method to get the list of Payment entities related to this receipt.
	 * 
	 * @return List of PaymentResult
	 */
	public List<PaymentResult> getPaymentResults() {
		// Returns the stored list itself, and null if none was set.
		return PaymentResults;
	}

	/**
	 * Method to set the list of Payment entities related to this receipt.
	 * 
	 * @param paymentResults
	 */
	public void setPaymentResults(final List<PaymentResult> paymentResults) {
		PaymentResults = paymentResults;
	}

	/**
	 * Method to get the enum value for the type fo the receipt.
	 * 
	 * @return Receipt Type
	 */
	public ReceiptType getReceiptType() {
		return receiptType;
	}

	/**
	 * Method to set the type of the Receipt
	 * 
	 * @param receiptType
	 *            ReceiptType
	 */
	public void setReceiptType(final ReceiptType receiptType) {
		this.receiptType = receiptType;
	}

	/**
	 * Method to get the cashierId of the Receipt.
	 * 
	 * @return cashierId
	 */
	public String getCashierId() {
		return cashierId;
	}

	/**
	 * Method to set the cashierId
	 * 
	 * @param cashierId
	 */
	public void setCashierId(final String cashierId) {
		this.cashierId = cashierId;
	}

	/**
	 * Method to get the creation data of the Receipt
	 * 
	 * @return Date
	 */
	public Date getCreateDate() {
		return createDate;
	}

	/**
	 * Method to set teh date on which the receipt was created.
	 * 
	 * @param date
	 */
	public void setCreateDate(final Date date) {
		this.createDate = date;
	}

	/**
	 * Method to get the merchant transaction reference Id.
	 * 
	 * @return merchantTransactionReferenceId
	 */
	public String getMerchantTransactionReferenceId() {
		return merchantTransactionReferenceId;
	}

	/**
	 * Method to set the merchant transaction reference Id.
	 * 
	 * @param merchantTransactionReferenceId
	 */
	public void setMerchantTransactionReferenceId(final String merchantTransactionReferenceId) {
		this.merchantTransactionReferenceId = merchantTransactionReferenceId;
	}

	/**
	 * Method to retrieve original receipt id for refunded receipt.
	 * 
	 * @return originalReceiptId
	 */
	public String getOriginalReceiptId() {
		return originalReceiptId;
	}

	/**
	 * Method to assign receipt id for receipt.
	 * 
	 * @param originalReceiptId
	 *            assignment for the original receipt transaction.
	 */
	public void setOriginalReceiptId(final String originalReceiptId) {
		this.originalReceiptId = originalReceiptId;
	}

	/**
	 * Method to get the LorvoLor reference Id.
	 * 
	 * @return lorvolorReferenceId
	 */
	public String getLorvolorReferenceId() {
		return lorvolorReferenceId;
	}

	/**
	 * Method to set the lorvolor reference id.
	 * 
	 * @param lorvolorReferenceId
	 */
	public void setLorvolorReferenceId(final String lorvolorReferenceId) {
		this.lorvolorReferenceId = lorvolorReferenceId;
	}

	/**
	 * Method to get the receipt Id.
	 * 
	 * @return receiptId
	 */
	public String getReceiptId() {
		return receiptId;
	}

	/**
	 * Method to set the receipt Id.
	 * 
	 * @param receiptId
	 */
	public void setReceiptId(final String receiptId) {
		this.receiptId = receiptId;
	}

	/**
	 * Total of all savings for the Offers applied in this transaction.
	 * 
	 * @return double - Total of all savings
	 */
	public double getSavings() {
		return savings;
	}

	/**
	 * Method to set the savings for a receipt.
	 * 
	 * @param savings
	 */
	public void setSavings(final double savings) {
		this.savings = savings;
	}

	/**
	 * Subtotal of receipt before taxes are applied.
	 * 
	 * @return subTotal
	 */
	public double getSubTotal() {
		return subTotal;
	}

	/**
	 * Method to assign the subtotal of receipt.
	 * 
	 * @param subTotal
	 */
	public void setSubTotal(final double subTotal) {
		this.subTotal = subTotal;
	}

	/**
	 * Total tax amount
	 * 
	 * @return tax
	 */
	public double getTax() {
		return tax;
	}

	/**
	 * Method to set the tax amount for a receipt.
	 * 
	 * @param tax
	 */
	public void setTax(final double tax) {
		this.tax = tax;
	}

	/**
	 * Method to get the terminal Id.
	 * 
	 * @return terminalId
	 */
	public String getTerminalId() {
		return terminalId;
	}

	/**
	 * Method to set the terminal Id.
	 * 
	 * @param terminalId
	 */
	public void setTerminalId(final String terminalId) {
		this.terminalId = terminalId;
	}

	/**
	 * Method to get the tip amount.
	 * 
	 * @return tipAmount
	 */
	public double getTipAmount() {
		return tipAmount;
	}

	/**
	 * Method to set the tip amount
	 * 
	 * @param tipAmount
	 */
	public void setTipAmount(final double tipAmount) {
		this.tipAmount = tipAmount;
	}

	/**
	 * 
	 * Method to get the total amount for a receipt.
	 * 
	 * @return totalAmount
	 */
	public double getTotalAmount() {
		return totalAmount;
	}

	/**
	 * 
	 * Method to set the total amount for a receipt.
	 * 
	 * @param totalAmount
	 */
	public void setTotalAmount(final double totalAmount) {
		this.totalAmount = totalAmount;
	}

	/**
	 * Method to get the transactionSubType for a receipt.
	 * 
	 * @return transactionSubType
	 */
	public TransactionSubType getTransactionSubType() {
		return transactionSubType;
	}

	/**
	 * Method to set the transactionSubType for a receipt.
	 * 
	 * @param transactionSubType
	 */
	public void setTransactionSubType(final TransactionSubType transactionSubType) {
		this.transactionSubType = transactionSubType;
	}

	/**
	 * Method to get the other transaction type description of the Receipt.
	 * 
	 * @return otherTransactionTypeDescription
	 */
	public String getOtherTransactionTypeDescription() {
		return otherTransactionTypeDescription;
	}

	/**
	 * Method to set the other transaction type description of the Receipt.
	 * 
	 * @param otherTransactionTypeDescription
	 */
	public void setOtherTransactionTypeDescription(final String otherTransactionTypeDescription) {
		this.otherTransactionTypeDescription = otherTransactionTypeDescription;
	}

	/**
	 * @return the externalReceiptUrl
	 */
	public String getExternalReceiptUrl() {
		return externalReceiptUrl;
	}

	/**
	 * @param externalReceiptUrl
	 *            the externalReceiptUrl to set
	 */
	public void setExternalReceiptUrl(final String externalReceiptUrl) {
		this.externalReceiptUrl = externalReceiptUrl;
	}

	/**
	 * @return the receiptText
	 */
	public String getReceiptText() {
		return receiptText;
	}

	/**
	 * @param receiptText
	 *            the receiptText to set
	 */
	public void setReceiptText(final String receiptText) {
		this.receiptText = receiptText;
	}

	/**
	 * @return the fuelReceiptProperties
	 */
	public FuelReceiptProperties getFuelReceiptProperties() {
		return fuelReceiptProperties;
	}

	/**
	 * @param fuelReceiptProperties
	 *            the fuelReceiptProperties to set
	 */
	public void setFuelReceiptProperties(final FuelReceiptProperties fuelReceiptProperties) {
		this.fuelReceiptProperties = fuelReceiptProperties;
	}
}
