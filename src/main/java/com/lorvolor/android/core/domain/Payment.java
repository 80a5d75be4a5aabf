package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import com.lorvolor.android.core.exception.LorvolorClientException;

import java.util.List;

/**
 * Class used to represent payment object
 */
@JsonIgnoreProperties (ignoreUnknown = true)
public class Payment
{
    private String checkoutTokenValue;
    // Boxed, so it stays null unless it is set.
    private Integer accountType;
    private String lorvolorTransactionRefId;
    private String accountUri;
    private Double totalTipAmount;
    // No default list, so this is null until set.
    private List<String> offerUris;

    /**
     * Returns the checkout token value of this payment.
     *
     * @return - String value of the checkout token
     */
    public String getCheckoutTokenValue()
    {
        return checkoutTokenValue;
    }

    public void setCheckoutTokenValue(String checkoutTokenValue)
    {
        this.checkoutTokenValue = checkoutTokenValue;
    }

    /**
     * Returns the account type that is associated with a given payment.
     *
     * @return - Integer value of the AccountType that is associated with the payment object.
     */
    public Integer getAccountType()
    {
        return accountType;
    }

    public void setAccountType(Integer accountType)
    {
        this.accountType = accountType;
    }

    public String getLorvolorTransactionRefId()
    {
        return lorvolorTransactionRefId;
    }

    public void setLorvolorTransactionRefId(String lorvolorTransactionRefId)
    {
        this.lorvolorTransactionRefId = lorvolorTransactionRefId;
    }

    /**
     * Set the account uri of the account that will be used to do the transaction.
     *
     * @param accountUri - String value of accountUri data
     */
    public void setAccountUri(String accountUri)
    {
        this.accountUri = accountUri;
    }

    /**
     * Method to get the account URI that is currently being used for transactions.
     *
     * @return - String value of the account uri that is used in transactions.
     */
    public String getAccountUri()
    {
        return accountUri;
    }

    /**
     * Method to get the total tipping amount.
     *
     * @return - Double value of the tip amount
     */
    public Double getTotalTipAmount()
    {
        return totalTipAmount;
    }

    /**
     * Sets the total tipping amount to be rewarded with payment interaction. Negative amounts are rejected.
     *
     * @param totalTipAmount - Double value of the tip amount to be rewarded with payment interaction.
     */
    public void setTotalTipAmount(Double totalTipAmount)
    {
        Double tip = totalTipAmount;
        // null is accepted and clears the tip; only negative values throw. Despite the message,
        // null never throws.
        if (tip != null && tip < 0)
        {
            // It is thrown from the setter, so a rejected value leaves the previous tip unchanged.
            throw new LorvolorClientException(LorvolorClientException.INVALID_TIPPING_AMOUNT,
                  "Invalid tip amount has been provided.",
                  "Tipping amount cannot be null or negative value");
        }
        else
        {
            this.totalTipAmount = totalTipAmount;
        }
    }

    /**
     * Retrieves the list of offer URIs being used in a single transaction.
     *
     * @return - List containing String values of offerURIs.
     */
    public List<String> getOfferUris()
    {
        return offerUris;
    }

    public void setOfferUris(List<String> offerUris)
    {
        this.offerUris = offerUris;
    }
}
