/*
 * Pairs a TransactionKey, which carries the reference ids, with a CashAccessDetail, which carries
 * the type, amount and account. Both start null, and Jackson fills them from nested JSON objects.
 */
package com.lorvolor.android.core.domain.mobilecash;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CashTransaction {

    private TransactionKey transactionKey;
    private CashAccessDetail cashAccessDetail;

    public TransactionKey getTransactionKey() {
        return transactionKey;
    }

    public void setTransactionKey(TransactionKey transactionKey) {
        this.transactionKey = transactionKey;
    }

    public CashAccessDetail getCashAccessDetail() {
        return cashAccessDetail;
    }

    public void setCashAccessDetail(CashAccessDetail cashAccessDetail) {
        this.cashAccessDetail = cashAccessDetail;
    }
}
