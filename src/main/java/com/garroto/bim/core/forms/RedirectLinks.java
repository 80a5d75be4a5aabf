package com.garroto.bim.core.forms;

import java.io.Serializable;

/**
 * A bank account offered by the enrollment: bank name (bankId), account guid (accountId), alias
 * (cardId), routing number (tokenId), account number (deviceId) and bank id (sessionId).
 */
public final class RedirectLinks implements Serializable {

    public final String bankId;
    public final String accountId;
    public final String cardId;
    public final String tokenId;
    public final String deviceId;
    public final String sessionId;

    /**
     * Every parameter is a String in field order; two swapped arguments still compile but send the
     * wrong values, such as routing and account number.
     */
    public RedirectLinks(String bankId, String accountId, String cardId, String tokenId,
            String deviceId, String sessionId) {
        this.bankId = bankId;
        this.accountId = accountId;
        this.cardId = cardId;
        this.tokenId = tokenId;
        this.deviceId = deviceId;
        this.sessionId = sessionId;
    }
}
