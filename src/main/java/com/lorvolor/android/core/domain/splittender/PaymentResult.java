/*
 * Records the outcome of one payment: reference ids, account URIs, the paid amount and when it was
 * paid. The payment time is stored once, as the string paidTime, and exposed two ways. The
 * deprecated getPaidTime wraps it in a PDDate. getPaymentDate and setPaymentDate run it through
 * DateUtils with DATE_FORMAT, and those accessors are kept out of JSON.
 */
package com.lorvolor.android.core.domain.splittender;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import com.lorvolor.android.common.util.DateUtils;
import com.lorvolor.android.core.domain.PDDate;

import java.util.Date;

/**
 * This entity represents Payment Result information.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class PaymentResult {
	private String lorvolorReferenceId;
	private String paymentRefId;
	private String paymentAccountUri;
	private String paymentAccountTypeUri;
	private String paymentAccountNetworkTypeUri;
	private Double paidAmount;
	private String paidTime;
	/**
	 * Shared by getPaymentDate and setPaymentDate, so a date written by one reads back through the
	 * other only while this pattern stays unchanged.
	 */
	private final String DATE_FORMAT = "MM/dd/yyyy/HH/mm/zz";
	
	public String getLorvolorReferenceId() {
		return lorvolorReferenceId;
	}
	
	public void setLorvolorReferenceId(String lorvolorReferenceId) {
		this.lorvolorReferenceId = lorvolorReferenceId;
	}
	
	public String getPaymentRefId() {
		return paymentRefId;
	}
	
	public void setPaymentRefId(String paymentRefId) {
		this.paymentRefId = paymentRefId;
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
	
	public void setPaymentAccountTypeUri(String paymentAccountUriType) {
		this.paymentAccountTypeUri = paymentAccountUriType;
	}
	
	public String getPaymentAccountNetworkTypeUri() {
		return paymentAccountNetworkTypeUri;
	}
	
	public void setPaymentAccountNetworkTypeUri(String paymentAccountNetworkTypeUri) {
		this.paymentAccountNetworkTypeUri = paymentAccountNetworkTypeUri;
	}
	
	public Double getPaidAmount() {
		return paidAmount;
	}
	
	public void setPaidAmount(Double paidAmount) {
		this.paidAmount = paidAmount;
	}
	
	@JsonIgnore
	@Deprecated
	public PDDate getPaidTime() {
		// Builds a new PDDate from the string on each call, so changes to the returned object
		// never reach paidTime.
		return new PDDate(paidTime);
		
	}
	
	@Deprecated
	public void setPaidTime(String paidTime) {
		this.paidTime = paidTime;
	}
	
	@JsonIgnore
	public Date getPaymentDate() {
		return DateUtils.convertDateToLocal(DATE_FORMAT, paidTime);
	}
	
	@JsonIgnore
	public void setPaymentDate(Date date) {
		// Writes the same field that setPaidTime sets, so whichever of the two is called last
		// wins.
		this.paidTime = DateUtils.convertLocalDateToUTCString(DATE_FORMAT, date);
	}
}
