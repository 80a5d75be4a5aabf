/*
 * Describes a request for a page of receipts: a date range, a start index, a row limit and a flag
 * for refundable receipts. Each date is read in one pattern and written in another, so the text
 * this class writes does not match the text it accepts.
 */
package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

import com.lorvolor.android.core.util.json.LorvolorDateDeserializer;
import com.lorvolor.android.core.util.json.LorvolorDateFormat;
import com.lorvolor.android.core.util.json.LorvolorDateSerializer;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReceiptParameters {

	/**
	 * Read with the pattern MM/dd/yyyy/HH/mm/zz but written as dd-MM-yy-HH-mm. The written form
	 * therefore has no zone field, only a two-digit year, and day and month swapped in order.
	 */
	@JsonProperty("a")
	@JsonDeserialize(using = LorvolorDateDeserializer.class)
	@JsonSerialize(using = LorvolorDateSerializer.class)
	@LorvolorDateFormat(deserialize = "MM/dd/yyyy/HH/mm/zz", serialize = "dd-MM-yy-HH-mm")
	private Date endDate;

	/**
	 * Starts at 10 when the object is built in code or the JSON has no key b. A value for b in the
	 * JSON replaces it, including 0.
	 */
	@JsonProperty("b")
	private int maxNumberOfRows = 10;

	@JsonProperty("c")
	private boolean retrieveRefundableReceipts;

	/**
	 * Uses the same split read and write patterns as endDate.
	 */
	@JsonProperty("d")
	@JsonDeserialize(using = LorvolorDateDeserializer.class)
	@JsonSerialize(using = LorvolorDateSerializer.class)
	@LorvolorDateFormat(deserialize = "MM/dd/yyyy/HH/mm/zz", serialize = "dd-MM-yy-HH-mm")
	private Date startDate;

	/**
	 * This is a primitive, so it reads 0 when unset, which selects the first row.
	 */
	@JsonProperty("e")
	private int startIndex;

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(final Date endDate) {
		this.endDate = endDate;
	}

	public int getMaxNumberOfRows() {
		return maxNumberOfRows;
	}

	public void setMaxNumberOfRows(final int maxNumberOfRows) {
		this.maxNumberOfRows = maxNumberOfRows;
	}

	public boolean isRetrieveRefundableReceipts() {
		return retrieveRefundableReceipts;
	}

	public void setRetrieveRefundableReceipts(final boolean retrieveRefundableReceipts) {
		this.retrieveRefundableReceipts = retrieveRefundableReceipts;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(final Date startDate) {
		this.startDate = startDate;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(final int startIndex) {
		this.startIndex = startIndex;
	}
}
