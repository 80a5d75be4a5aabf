/*
 * Holds filter and paging input: start and end dates kept as strings, a start index and a row
 * limit. The dates can also be set or read as Date objects, and both conversions go through one
 * shared formatter.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FilterParameters {

	private String startDate;
	private String endDate;
	private int startIndex;
	private int maxNumberOfRows;
	/**
	 * The pattern gives day, month, two-digit year, hour and minute joined by hyphens, so the
	 * string and Date accessors must agree with this layout.
	 */
	private SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yy-HH-mm");
	
	public String getStartDate() {
		return startDate;
	}
	
	/**
	 * Parses the stored string. A value whose start does not match the pattern throws
	 * ParseException, and a null start date fails inside parse.
	 */
	@JsonIgnore
	public Date getStartDateAsDate() throws ParseException {
		return formatter.parse(startDate);
	}
	
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	
	public void setStartDateAsDate(Date date) {
		this.startDate = formatter.format(date);
	}
	
	public String getEndDate() {
		return endDate;
	}
	
	@JsonIgnore
	public Date getEndDateAsDate() throws ParseException {
		return formatter.parse(endDate);
	}
	
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	
	public void setEndDateAsDate(Date date) {
		this.endDate = formatter.format(date);
	}
	
	public int getStartIndex() {
		return startIndex;
	}
	
	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}
	
	public int getMaxNumberOfRows() {
		return maxNumberOfRows;
	}
	
	public void setMaxNumberOfRows(int maxNumberOfRows) {
		this.maxNumberOfRows = maxNumberOfRows;
	}
	
	
}
