package com.lorvolor.android.core.domain.mobilecash;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import com.lorvolor.android.common.util.DateUtils;
import com.lorvolor.android.core.enums.mobilecash.CashAccessType;

import java.util.Date;

/**
 * The <code>CashAccessResult</code> domain object.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CashAccessResult {
    /**
     * Public and non-final, so reassigning it changes how getTransactionDateAsDate parses every
     * instance. The pattern uses slashes throughout, e.g. 03/14/2020/09/05/EST.
     */
    public static String TRANSACTION_DATE_FORMAT = "MM/dd/yyyy/HH/mm/zz";

    /**
     * The <code>accountUri</code> identifies (by URI) the account that is associated with this cash access activity.
     */
    private String accountUri;

    /**
     *  The <code>cashAccessType</code> specifies the type of the cash access activity.
     */
    private CashAccessType   cashAccessType;

    /**
     *  The <code>cashAmount</code> specifies the amount of the cash access activity.
     */
    private Double cashAmount;

    /**
     *  The <code>currencyCode</code> specifies the currency code of this cash access activity.
     */
    private String currencyCode;

    /**
     *  The <code>lorvolorTransactionRefId</code> specifies the transaction reference id of the transaction.
     */
    private String lorvolorTransactionRefId;

    /**
     *  The <code>transactionDate</code> is specified for each cash access transaction. (format: MM/dd/yyyy/HH/mm/zz)
     */
    private String transactionDate;

    public String getAccountUri() {
        return accountUri;
    }

    public void setAccountUri(String accountUri) {
        this.accountUri = accountUri;
    }

    public CashAccessType getCashAccessType() {
        return cashAccessType;
    }

    public void setCashAccessType(CashAccessType cashAccessType) {
        this.cashAccessType = cashAccessType;
    }

    public Double getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(Double cashAmount) {
        this.cashAmount = cashAmount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getLorvolorTransactionRefId() {
        return lorvolorTransactionRefId;
    }

    public void setLorvolorTransactionRefId(String lorvolorTransactionRefId) {
        this.lorvolorTransactionRefId = lorvolorTransactionRefId;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    /**
     * Marked to be left out of serialization, so this derived value is not written as a property
     * next to transactionDate.
     */
    @JsonIgnore
    public Date getTransactionDateAsDate() {
        // Parses the raw string with TRANSACTION_DATE_FORMAT through DateUtils.convertDateToLocal;
        // the string must match that pattern.
        return DateUtils.convertDateToLocal(TRANSACTION_DATE_FORMAT, transactionDate);
    }
}
