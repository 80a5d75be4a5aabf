/*
 * Carries one page of receipts together with the date range and paging bounds that describe it.
 * Unlike ReceiptParameters, both dates are read and written in the same MM/dd/yyyy/HH/mm/zz
 * pattern. maxNumberOfRows has no default here, so it reads 0 when key d is missing. Unknown keys
 * are ignored on read.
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
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RefundableReceipts {

	/**
	 * Reads null when key a is missing. The setter stores the given list itself, so later changes
	 * to that list show up here.
	 */
	@JsonProperty("a")
	private List<Receipt> receipts;

	@JsonProperty("b")
	@JsonDeserialize(using = LorvolorDateDeserializer.class)
	@JsonSerialize(using = LorvolorDateSerializer.class)
	@LorvolorDateFormat(deserialize = "MM/dd/yyyy/HH/mm/zz", serialize = "MM/dd/yyyy/HH/mm/zz")
	private Date endDate;

	/**
	 * Together with startIndex this marks the bounds of the page. Nothing here checks that it is
	 * not below startIndex or that the span fits within maxNumberOfRows.
	 */
	@JsonProperty("c")
	private int endIndex;

	/**
	 * This is a primitive with no initializer, so it reads 0 when key d is missing, unlike the
	 * default of 10 in ReceiptParameters.
	 */
	@JsonProperty("d")
	private int maxNumberOfRows;

	@JsonProperty("e")
	@JsonDeserialize(using = LorvolorDateDeserializer.class)
	@JsonSerialize(using = LorvolorDateSerializer.class)
	@LorvolorDateFormat(deserialize = "MM/dd/yyyy/HH/mm/zz", serialize = "MM/dd/yyyy/HH/mm/zz")
	private Date startDate;

	@JsonProperty("f")
	private int startIndex;

	public List<Receipt> getReceipts() {
		return receipts;
	}

	public void setReceipts(final List<Receipt> receipts) {
		this.receipts = receipts;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(final Date endDate) {
		this.endDate = endDate;
	}

	public int getEndIndex() {
		return endIndex;
	}

	public void setEndIndex(final int endIndex) {
		this.endIndex = endIndex;
	}

	public int getMaxNumberOfRows() {
		return maxNumberOfRows;
	}

	public void setMaxNumberOfRows(final int maxNumberOfRows) {
		this.maxNumberOfRows = maxNumberOfRows;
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
