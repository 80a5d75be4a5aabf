/*
 * Holds one page of offers plus the window it covers: a start and end date and start, end and
 * maximum row indexes, all under one-letter JSON keys.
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
public class EligibleOffers {

	/**
	 * Uses the pattern day-month-two-digit-year-hour-minute with no zone, unlike the
	 * slash-separated, zone-bearing pattern in AcceptancePartner, so the two date strings are not
	 * interchangeable.
	 */
	@JsonProperty("b")
	@JsonDeserialize(using = LorvolorDateDeserializer.class)
	@JsonSerialize(using = LorvolorDateSerializer.class)
	@LorvolorDateFormat(serialize = "dd-MM-yy-HH-mm", deserialize = "dd-MM-yy-HH-mm")
	private Date endDate;

	/**
	 * Primitive ints default to 0 when keys c, d or f are missing, so a missing index looks the
	 * same as index 0.
	 */
	@JsonProperty("c")
	private int endIndex;

	/**
	 * Offer is not imported, so this is the Offer type from the transactionflow package, not the
	 * core.domain.Offer used by TransactionInformation.
	 */
	@JsonProperty("a")
	private List<Offer> offers;

	@JsonProperty("d")
	private int maxNumberOfRows;

	@JsonProperty("e")
	@JsonDeserialize(using = LorvolorDateDeserializer.class)
	@JsonSerialize(using = LorvolorDateSerializer.class)
	@LorvolorDateFormat(serialize = "dd-MM-yy-HH-mm", deserialize = "dd-MM-yy-HH-mm")
	private Date startDate;

	@JsonProperty("f")
	private int startIndex;

	public List<Offer> getOffers() {
		return offers;
	}

	public void setOffers(List<Offer> offers) {
		this.offers = offers;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public int getEndIndex() {
		return endIndex;
	}

	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}

	public int getMaxNumberOfRows() {
		return maxNumberOfRows;
	}

	public void setMaxNumberOfRows(int maxNumberOfRows) {
		this.maxNumberOfRows = maxNumberOfRows;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}
}
