/*
 * Holds the account type and network type of the tender used in a transaction, each as a URI and a
 * display name, with plain accessors and no checks, mapped by Jackson with unknown properties
 * skipped.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * This entity is used to represent the tender information used in the transaction
 * 
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentTenderInformation {
    /**
     * Each URI and its name are set independently, so nothing keeps a name matching its URI.
     */
    private String accountTypeUri;
    private String accountTypeName;
    private String networkTypeUri;
    private String networkTypeName;

    public String getAccountTypeName() {
        return accountTypeName;
    }

    public void setAccountTypeName(String accountTypeName) {
        this.accountTypeName = accountTypeName;
    }

    public String getAccountTypeUri() {
        return accountTypeUri;
    }

    public void setAccountTypeUri(String accountTypeUri) {
        this.accountTypeUri = accountTypeUri;
    }

    public String getNetworkTypeName() {
        return networkTypeName;
    }

    public void setNetworkTypeName(String networkTypeName) {
        this.networkTypeName = networkTypeName;
    }

    public String getNetworkTypeUri() {
        return networkTypeUri;
    }

    public void setNetworkTypeUri(String networkTypeUri) {
        this.networkTypeUri = networkTypeUri;
    }

}
