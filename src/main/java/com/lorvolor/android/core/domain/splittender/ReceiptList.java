/*
 * Holds one page of receipts, the paging window (startIndex, endIndex, noOfRecords) and the date
 * range that produced it. The range ends are kept as strings and also exposed as Date values
 * through DateUtils with DATE_FORMAT. Those Date accessors are kept out of JSON, so only the
 * string form is sent or read.
 */
package com.lorvolor.android.core.domain.splittender;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import com.lorvolor.android.common.util.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * This entity represents a Receipt List container.
 *
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class ReceiptList {
	
	/**
	 * Integer rather than int, so a paging value missing from the JSON stays null, and unboxing it
	 * without a check throws NullPointerException.
	 */
	private Integer startIndex;
	private Integer noOfRecords;
	private Integer endIndex;
	private String startDate;
	private String endDate;
	private List<Receipt> receipts;
	/**
	 * Shared by all four Date accessors, so start and end dates are parsed and formatted with the
	 * same pattern.
	 */
	private final String DATE_FORMAT = "MM/dd/yyyy/HH/mm/zz";
	
	public List<Receipt> getReceipts() {
		return receipts;
	}
	
	@Deprecated
	public String getEndDate() {
		return endDate;
	}
	public Integer getNoOfRecords() {
		return noOfRecords;
	}
	@Deprecated
	public String getStartDate() {
		return startDate;
	}
	public Integer getStartIndex() {
		return startIndex;
	}
	@Deprecated
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setNoOfRecords(Integer noOfRecords) {
		this.noOfRecords = noOfRecords;
	}
	@Deprecated
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public void setStartIndex(Integer startIndex) {
		this.startIndex = startIndex;
	}
	public Integer getEndIndex() {
		return endIndex;
	}
	public void setEndIndex(Integer endIndex) {
		this.endIndex = endIndex;
	}
	public void setReceipts(List<Receipt> receipts) {
		this.receipts = receipts;
	}

	@JsonIgnore
	public Date getStartDateAsDate() {
		return DateUtils.convertDateToLocal(DATE_FORMAT, startDate);
	}
	
	@JsonIgnore
	public void setStartDateAsDate(Date date) {
		this.startDate = DateUtils.convertLocalDateToUTCString(DATE_FORMAT, date);
	}

	@JsonIgnore
	public Date getEndDateAsDate() {
		return DateUtils.convertDateToLocal(DATE_FORMAT, endDate);
	}
	
	@JsonIgnore
	public void setEndDateAsDate(Date date) {
		this.endDate = DateUtils.convertLocalDateToUTCString(DATE_FORMAT, date);
	}

}
