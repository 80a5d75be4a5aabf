/*
 * Holds one page of receipts with the requested date range, merchant, record count and start and
 * end indexes. Everything is plain get/set, except that the receipt list is created on first read.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.LinkedList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReceiptList {

    private List<Receipt> receipts;

    private String endDate;

    /**
     * Boxed Integer, so a count or index missing from the input stays null rather than 0.
     */
    private Integer noOfRecords;

    private String merchantUri;

    private String startDate;

    private Integer startIndex;

    private Integer endIndex;

    /**
     * Never returns null: a missing list is replaced by a stored empty LinkedList, so entries
     * added through the result are kept.
     */
    public List<Receipt> getReceipts() {
        if (receipts == null) {
            receipts = new LinkedList<Receipt>();
        }
        return receipts;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getMerchantUri() {
        return merchantUri;
    }

    public Integer getNoOfRecords() {
        return noOfRecords;
    }

    public String getStartDate() {
        return startDate;
    }

    public Integer getStartIndex() {
        return startIndex;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setMerchantUri(String merchantUri) {
        this.merchantUri = merchantUri;
    }

    public void setNoOfRecords(Integer noOfRecords) {
        this.noOfRecords = noOfRecords;
    }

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

    /**
     * Stores the reference given. Passing null just makes the next getReceipts create a new empty
     * list.
     */
    public void setReceipts(List<Receipt> receipts) {
        this.receipts = receipts;
    }
}
