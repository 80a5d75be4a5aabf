package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Filter for {@link PaymentAccountImage}
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentAccountImageFilter implements Serializable {

    /**
     * Both criteria may be null; this class attaches no meaning to a null value.
     */
    private String networkTypeUri;
    private String accountTypeUri;

    /**
     * This property is used to filter the {@link PaymentAccountImage} by the payment network type uri
     * 
     * @return the networkTypeUri
     */
    public String getNetworkTypeUri() {
        // Returns null until a value is set.
        return networkTypeUri;
    }

    /**
     * @param networkTypeUri the networkTypeUri to set
     */
    public void setNetworkTypeUri(String networkTypeUri) {
        this.networkTypeUri = networkTypeUri;
    }

    /**
     * This property is used to filter the {@link PaymentAccountImage} by the payment account type uri
     * 
     * @return the accountTypeUri
     */
    public String getAccountTypeUri() {
        // Returns null until a value is set.
        return accountTypeUri;
    }

    /**
     * @param accountTypeUri the accountTypeUri to set
     */
    public void setAccountTypeUri(String accountTypeUri) {
        this.accountTypeUri = accountTypeUri;
    }

}
