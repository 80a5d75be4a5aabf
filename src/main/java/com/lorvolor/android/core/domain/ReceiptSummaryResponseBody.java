/*
 * Carries a list of receipt summaries together with the date range, start and end indexes and a
 * row limit of the request. Each field travels under a single-letter JSON key from "a" to "f".
 * Fields are protected, so subclasses can reach them directly.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReceiptSummaryResponseBody {
    /**
     * No lazy creation here: if key "a" is absent this stays null, unlike ReceiptList.getReceipts,
     * which never returns null.
     */
    @JsonProperty("a")
    protected List<ReceiptSummary> receiptSummaries;

    @JsonProperty("b")
    protected String endDate;

    @JsonProperty("c")
    protected Integer endIndex;

    /**
     * Boxed Integer like the two indexes, so a missing key reads as null, not 0.
     */
    @JsonProperty("d")
    protected Integer maxNumberOfRows;

    @JsonProperty("e")
    protected String startDate;

    @JsonProperty("f")
    protected Integer startIndex;

    public List<ReceiptSummary> getReceiptSummaries() {
        return receiptSummaries;
    }

    public void setReceiptSummaries(List<ReceiptSummary> receiptSummaries) {
        this.receiptSummaries = receiptSummaries;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Integer getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(Integer endIndex) {
        this.endIndex = endIndex;
    }

    public Integer getMaxNumberOfRows() {
        return maxNumberOfRows;
    }

    public void setMaxNumberOfRows(Integer maxNumberOfRows) {
        this.maxNumberOfRows = maxNumberOfRows;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public Integer getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(Integer startIndex) {
        this.startIndex = startIndex;
    }
}
