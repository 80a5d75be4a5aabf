/*
 * Unchecked error for bank service failures; the Gson constructor copies that exception's message
 * and cause.
 */
package com.garroto.bim.enrollment;

public final class BankServiceException extends RuntimeException {
    public BankServiceException() {
    }

    public BankServiceException(com.google.gson.JsonSyntaxException e) {
        super(e.getMessage(), e.getCause());
    }
}
