/*
 * Bundles a CashAccessResult with a MessageContent as a JSON-bound result. The no-argument
 * constructor lets Jackson create an instance before calling setters, and the one-argument
 * constructor sets only the access result, leaving the message content null.
 */
package com.lorvolor.android.core.domain.mobilecash;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CashTransactionResult {

    private CashAccessResult cashAccessResult;
    private MessageContent messageContent;

    public CashTransactionResult() {
    }

    public CashTransactionResult(CashAccessResult cashAccessResult) {
        this.cashAccessResult = cashAccessResult;
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(MessageContent messageContent) {
        this.messageContent = messageContent;
    }

    public CashAccessResult getCashAccessResult() {
        return cashAccessResult;
    }

    public void setCashAccessResult(CashAccessResult cashAccessResult) {
        this.cashAccessResult = cashAccessResult;
    }
}
