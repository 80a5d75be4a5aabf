package com.lorvolor.android.core.domain.account;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import com.lorvolor.android.core.domain.Message;

/**
 * The Class DetailedPaymentAccount.
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class DetailedPaymentAccount {

    /**
     * The payment account.
     * 
     */
    private PaymentAccountData paymentAccount;

    /**
     * The message content.
     * 
     */
    private Message messageContent;

    /**
     * returns the paymentAccount.
     * 
     * @return the paymentAccount
     */
    public PaymentAccountData getPaymentAccount() {
        // Null until set; neither field here has a default.
        return paymentAccount;
    }

    /**
     * Sets the paymentAccount portion of the detailedPaymentAccount.
     * 
     * @param paymentAccount
     *            the paymentAccount.
     */
    public void setPaymentAccount(PaymentAccountData paymentAccount) {
        this.paymentAccount = paymentAccount;
    }

    /**
     * returns the messageContent.
     * 
     * @return the messageContent
     */
    public Message getMessageContent() {
        return messageContent;
    }

    /**
     * Sets the messageContent portion of the detailedPaymentAccount.
     * 
     * @param messageContent
     *            the messageContent.
     */
    public void setMessageContent(Message messageContent) {
        this.messageContent = messageContent;
    }

}
