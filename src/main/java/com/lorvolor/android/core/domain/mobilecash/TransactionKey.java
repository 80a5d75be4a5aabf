package com.lorvolor.android.core.domain.mobilecash;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The <code>TransactionKey</code> domain object.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionKey {

    /**
     *  The <code>instanceUri</code> specifies the unique id (in URI format).
     */
    private String instanceUri;


    /**
     *  The <code>lorvolorTransactionRefId</code> specifies the transaction reference id of the transaction.
     */
    private String lorvolorTransactionRefId;


    /**
     *  The <code>merchantTransactionRefId</code> specifies the reference id of the transaction in the merchant system.
     */
    private String merchantTransactionRefId;


    /**
     *  The <code>receiptId</code> identifies the receipt or ticket of the transaction.
     */
    private String receiptId;


    /**
     * No-argument constructor kept for binding; all identifiers start null.
     */
    public TransactionKey() {
    }

    /**
     * Sets only the reference id; instanceUri, merchantTransactionRefId and receiptId stay null
     * until set.
     */
    public TransactionKey(String lorvolorTransactionRefId) {
        this.lorvolorTransactionRefId = lorvolorTransactionRefId;
    }

    public String getInstanceUri() {
        return instanceUri;
    }

    public void setInstanceUri(String instanceUri) {
        this.instanceUri = instanceUri;
    }

    public String getLorvolorTransactionRefId() {
        return lorvolorTransactionRefId;
    }

    public void setLorvolorTransactionRefId(String lorvolorTransactionRefId) {
        this.lorvolorTransactionRefId = lorvolorTransactionRefId;
    }

    public String getMerchantTransactionRefId() {
        return merchantTransactionRefId;
    }

    public void setMerchantTransactionRefId(String merchantTransactionRefId) {
        this.merchantTransactionRefId = merchantTransactionRefId;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }
}
