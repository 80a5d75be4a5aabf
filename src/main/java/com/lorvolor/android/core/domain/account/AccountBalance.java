/*
 * Holds one payment account's balance, credit and balance-error details as bound from JSON. The
 * as-of date is kept as a string in a fixed slash-separated pattern. getBalanceDate and
 * setBalanceDate convert between that string and a Date through DateUtils and are kept out of
 * JSON, so only balanceAsOfDate is mapped.
 */
package com.lorvolor.android.core.domain.account;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import com.lorvolor.android.common.util.DateUtils;

import java.util.Date;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountBalance {
    private Double availableBalance;

    private Double availableCredit;

    /**
     * Pattern of month/day/year/hour/minute/zone, each part separated by a slash, shared by both
     * DateUtils conversions so the string written by setBalanceDate can be read back by
     * getBalanceDate.
     */
    private final String DATE_FORMAT = "MM/dd/yyyy/HH/mm/zz";

    /**
     * Binds the JSON key "accountUri" to this field. PaymentAccountData also overwrites it
     * whenever it attaches this balance or changes its own URI.
     */
    @JsonProperty("accountUri")
    private String paymentAccountUri;
    private String balanceAsOfDate;
    /**
     * A primitive int, so it reads 0 when the JSON has no such key.
     */
    private int balanceErrorCode;
    private String balanceErrorMessage;
    private List<AdditionalData> additionalData;

    public String getPaymentAccountUri() {
        return paymentAccountUri;
    }

    public void setPaymentAccountUri(String paymentAccountUri) {
        this.paymentAccountUri = paymentAccountUri;
    }

    public Double getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(Double availableBalance) {
        this.availableBalance = availableBalance;
    }

    public Double getAvailableCredit() {
        return availableCredit;
    }

    public void setAvailableCredit(Double availableCredit) {
        this.availableCredit = availableCredit;
    }

    @Deprecated
    public String getBalanceAsOfDate() {
        return this.balanceAsOfDate;
    }

    @Deprecated
    public void setBalanceAsOfDate(String balanceAsOfDate) {
        this.balanceAsOfDate = balanceAsOfDate;
    }

    public int getBalanceErrorCode() {
        return balanceErrorCode;
    }

    public void setBalanceErrorCode(int balanceErrorCode) {
        this.balanceErrorCode = balanceErrorCode;
    }

    public String getBalanceErrorMessage() {
        return balanceErrorMessage;
    }

    public void setBalanceErrorMessage(String balanceErrorMessage) {
        this.balanceErrorMessage = balanceErrorMessage;
    }

    @JsonIgnore
    public Date getBalanceDate() {
        return DateUtils.convertDateToLocal(DATE_FORMAT, this.balanceAsOfDate);
    }

    @JsonIgnore
    public void setBalanceDate(Date date) {
        this.balanceAsOfDate = DateUtils.convertLocalDateToUTCString(DATE_FORMAT, date);
    }

    public List<AdditionalData> getAdditionalData() {
        return additionalData;
    }

    public void setAdditionalData(List<AdditionalData> data) {
        this.additionalData = data;
    }

}
