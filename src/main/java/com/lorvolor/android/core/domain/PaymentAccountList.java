/*
 * Wraps a list of PaymentAccountComplete together with a count that is a separate field, not
 * recomputed from the list when read.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

/**
 * Encapsulates list of {@link PaymentAccountComplete}.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentAccountList {
    private int count;
    private List<PaymentAccountComplete> paymentAccountList;

    public PaymentAccountList() {
    }

    /**
     * Count is set from the list size only here, and a null list leaves it at 0.
     * setPaymentAccountList does not update count later, so keep the two in step with setCount.
     */
    public PaymentAccountList(List<PaymentAccountComplete> paymentAccountList) {
        this.paymentAccountList = paymentAccountList;
        if (paymentAccountList != null)
            count = paymentAccountList.size();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<PaymentAccountComplete> getPaymentAccountList() {
        return paymentAccountList;
    }

    public void setPaymentAccountList(List<PaymentAccountComplete> paymentAccountList) {
        this.paymentAccountList = paymentAccountList;
    }

}
