package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class TransactionList.
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionList {

    /**
     * The transaction.
     * 
     */
    private List<Transaction> transaction;

    /**
     * The end date.
     * 
     */
    private String endDate;

    /**
     * The end index.
     * 
     */
    private Integer endIndex;

    /**
     * The max number of rows.
     * 
     */
    private Integer maxNumberOfRows;

    /**
     * The start date.
     * 
     */
    private String startDate;

    /**
     * The start index.
     * 
     */
    private Integer startIndex;

    /**
     * returns the transactionList.
     * 
     * @return the transactionList
     */
    public List<Transaction> getTransaction() {
        // Creates the list on first read and keeps it, so callers can add transactions to the
        // returned list and never get null.
        if (transaction == null) {
            transaction = new ArrayList<Transaction>();
        }

        return transaction;
    }

    /**
     * Sets the transaction portion of the transactionList.
     * 
     * @param transaction
     *            the TransactionList.
     */
    public void setTransaction(List<Transaction> transaction) {
        this.transaction = transaction;
    }

    /**
     * returns the endDate.
     * 
     * @return the endDate
     */
    public String getEndDate() {
        return endDate;
    }

    /**
     * Sets the endDate portion of the transactionList.
     * 
     * @param endDate
     *            the endDate.
     */
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * returns the endIndex.
     * 
     * @return the endIndex
     */
    public Integer getEndIndex() {
        // The index and row count fields are boxed and stay null when unset. Unboxing them into an
        // int would throw.
        return endIndex;
    }

    /**
     * Sets the endIndex portion of the transactionList.
     * 
     * @param endIndex
     *            the endIndex.
     */
    public void setEndIndex(Integer endIndex) {
        this.endIndex = endIndex;
    }

    /**
     * returns the maxNumberOfRows.
     * 
     * @return the maxNumberOfRows
     */
    public Integer getMaxNumberOfRows() {
        return maxNumberOfRows;
    }

    /**
     * Sets the maxNumberOfRows portion of the transactionList.
     * 
     * @param maxNumberOfRows
     *            the maxNumberOfRows.
     */
    public void setMaxNumberOfRows(Integer maxNumberOfRows) {
        this.maxNumberOfRows = maxNumberOfRows;
    }

    /**
     * returns the startDate.
     * 
     * @return the startDate
     */
    public String getStartDate() {
        return startDate;
    }

    /**
     * Sets the startDate portion of the transactionList.
     * 
     * @param startDate
     *            the startDate.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * returns the startIndex.
     * 
     * @return the startIndex
     */
    public Integer getStartIndex() {
        return startIndex;
    }

    /**
     * Sets the startIndex portion of the transactionList.
     * 
     * @param startIndex
     *            the startIndex.
     */
    public void setStartIndex(Integer startIndex) {
        this.startIndex = startIndex;
    }

}
