package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

import com.lorvolor.android.core.util.json.LorvolorDateDeserializer;
import com.lorvolor.android.core.util.json.LorvolorDateFormat;
import com.lorvolor.android.core.util.json.LorvolorDateSerializer;

import java.util.Date;

/**
 * This class encapsulates all the details related to a payment result.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentResult {

	/**
	 * Payment account asset details.
	 */
	@JsonProperty("a")
	private PaymentInstrument paymentInstrument;

	/**
	 * Currency code for the amount paid/refunded
	 */
	@JsonProperty("b")
	private String currencyCode;

	/**
	 * Amount paid/refunded for the specific payment account, in the currency
	 * specified.
	 */
	@JsonProperty("c")
	private double paidOrRefundAmount;

	/**
	 * Date and time for the amount paid/refunded. This is the date when the
	 * specific Payment account was paid/refunded.
	 */
	@JsonProperty("d")
	@JsonDeserialize(using = LorvolorDateDeserializer.class)
	@JsonSerialize(using = LorvolorDateSerializer.class)
	@LorvolorDateFormat(deserialize = "MM/dd/yyyy/HH/mm/zz", serialize = "MM/dd/yyyy/HH/mm/zz")
	private Date paidOrRefundTime;

	/**
	 * PDS Payment reference ID for the transaction.
	 */
	@JsonProperty("e")
	private String lorvolorReferenceId;

	/**
	 * Description of the payment status.
	 */
	@JsonProperty("f")
	private String paymentStatus;

	/**
	 * Numeric status code for the payment status.
	 */
	@JsonProperty("g")
	private int paymentStatusCode;

	/**
	 * Payment status code, as received from the External Payment Agent
	 */
	@JsonProperty("h")
	private String externalPaymentStatusCode;

	/**
	 * Payment status description, as received from the External Payment Agent
	 */
	@JsonProperty("i")
	private String externalPaymentStatusDescription;

	/**
	 * PDS-assigned URI that contains the details of this payment transaction.
	 */
	@JsonProperty("j")
	private String paymentTransactionUri;

	/**
	 * Returns the <code>PaymentAccount</code> asset details for this payment
	 * result.
	 * 
	 * @return Payment account asset details
	 */
	public PaymentAccount getPaymentAccount() {
		// Wraps the stored instrument in a new PaymentAccount on every call, so two calls never
		// return the same instance. Returns null when no instrument is set.
		return paymentInstrument == null ? null : new PaymentAccount(paymentInstrument);
	}

	/**
	 * Sets the details of the payment account asset for this payment result
	 * 
	 * @param paymentAccount
	 *            <code>PaymentAccount</code> details to be set for this payment
	 *            result.
	 */
	public void setPaymentAccount(final PaymentAccount paymentAccount) {
		// The account is stored in the instrument field, so getPaymentInstrument returns this same
		// object afterwards.
		this.paymentInstrument = paymentAccount;
	}

	/**
	 * Returns the currency code for the amount paid/refunded
	 * 
	 * @return Currency code for the amount paid/refunded.
	 */
	public String getCurrencyCode() {
		return currencyCode;
	}

	/**
	 * Sets the currency code for this payment result
	 * 
	 * @param currencyCode
	 *            the currency code to set for this payment result
	 */
	public void setCurrencyCode(final String currencyCode) {
		this.currencyCode = currencyCode;
	}

	/**
	 * Retrieve the amount paid/refunded for the specific Payment account, in
	 * the currency specified.
	 * 
	 * @return Amount paid/refunded for the specific Payment account, in the
	 *         currency specified.
	 */
	public double getPaidOrRefundAmount() {
		// This is a double, so the amount in minor units can carry floating-point rounding. It is
		// 0 until set.
		return paidOrRefundAmount;
	}

	/**
	 * Sets the paid or refund amount for this payment result
	 * 
	 * @param paidOrRefundAmount
	 *            to set
	 */
	public void setPaidOrRefundAmount(final double paidOrRefundAmount) {
		this.paidOrRefundAmount = paidOrRefundAmount;
	}

	/**
	 * Returns the date and time for the amount paid/refunded. This is the date
	 * when the specific Payment account was paid/refunded.
	 * 
	 * @return the date and time for the amount paid/refunded.
	 */
	public Date getPaidOrRefundTime() {
		// The date pattern on this field stops at minutes and has no seconds field.
		return paidOrRefundTime;
	}

	/**
	 * Set paid or refund time for this payment result.
	 * 
	 * @param paidOrRefundTime
	 *            to set
	 */
	public void setPaidOrRefundTime(final Date paidOrRefundTime) {
		this.paidOrRefundTime = paidOrRefundTime;
	}

	/**
	 * Returns the PDS Payment reference ID for this payment result.
	 * 
	 * @return PDS payment reference ID for this payment result.
	 */
	public String getLorvolorReferenceId() {
		return lorvolorReferenceId;
	}

	/**
	 * Sets the PDS Payment reference ID for this payment result.
	 * 
	 * @param lorvolorReferenceId
	 *            to set
	 */
	public void setLorvolorReferenceId(final String lorvolorReferenceId) {
		this.lorvolorReferenceId = lorvolorReferenceId;
	}

	/**
	 * Returns the payment status description for this payment result.
	 * 
	 * @return payment status description
	 */
	public String getPaymentStatus() {
		return paymentStatus;
	}

	/**
	 * Sets the payment status description for this payment result.
	 * 
	 * @param paymentStatus
	 *            to set
	 */
	public void setPaymentStatus(final String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	/**
	 * Returns the payment status (numeric) for this payment result.
	 * 
	 * @return payment status (numeric)
	 */
	public int getPaymentStatusCode() {
		// This is 0 until set, and a 0 here cannot be told apart from an unset code.
		return paymentStatusCode;
	}

	/**
	 * Sets the numeric payment status code for this payment result.
	 * 
	 * @param paymentStatusCode
	 *            code to set
	 */
	public void setPaymentStatusCode(final int paymentStatusCode) {
		this.paymentStatusCode = paymentStatusCode;
	}

	/**
	 * Returns the payment status code for external payments (LorvoLor On),
	 * received from the third party payment agent.
	 * 
	 * @return External Payment status code
	 */
	public String getExternalPaymentStatusCode() {
		return externalPaymentStatusCode;
	}

	/**
	 * Sets the payment status code for external payments (LorvoLor On), as
	 * received from the third party payment agent.
	 * 
	 * @param externalPaymentStatusCode
	 *            to set
	 */
	public void setExternalPaymentStatusCode(final String externalPaymentStatusCode) {
		this.externalPaymentStatusCode = externalPaymentStatusCode;
	}

	/**
	 * Returns the payment status description for external payments (LorvoLor
	 * On), as received from the third party payment agent
	 * 
	 * @return External Payment status description
	 */
	public String getExternalPaymentStatusDescription() {
		return externalPaymentStatusDescription;
	}

	/**
	 * Sets the payment status description for external payments (LorvoLor On),
	 * as received from the third party payment agent.
	 * 
	 * @param externalPaymentStatusDescription
	 *            to set
	 */
	public void setExternalPaymentStatusDescription(final String externalPaymentStatusDescription) {
		this.externalPaymentStatusDescription = externalPaymentStatusDescription;
	}

	/**
	 * Retrieves the URI associated with the details of this payment transaction
	 * 
	 * @return URI associated with the details of this payment transaction
	 */
	public String getPaymentTransactionUri() {
		return this.paymentTransactionUri;
	}

	/**
	 * Sets the URI associated with the details of this payment transaction
	 * 
	 * @param paymentTransactionUri
	 *            to set
	 */
	public void setPaymentTransactionUri(final String paymentTransactionUri) {
		this.paymentTransactionUri = paymentTransactionUri;
	}

	/**
	 * Returns the <code>PaymentInstrument</code> asset details for this payment
	 * result.
	 * 
	 * @return Payment instrument asset details
	 */
	public PaymentInstrument getPaymentInstrument() {
		return paymentInstrument;
	}

	/**
	 * Sets the details of the payment instrument asset for this payment result
	 * 
	 * @param paymentInstrument
	 *            details to be set for this payment result.
	 */
	public void setPaymentInstrument(final PaymentInstrument paymentInstrument) {
		this.paymentInstrument = paymentInstrument;
	}
}
