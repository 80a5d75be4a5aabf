/*
 * Unchecked payload error; it keeps the Gson exception's message and cause, not the exception
 * itself.
 */
package com.garroto.bim.enrollment;

public final class PaymentException extends RuntimeException {
    public PaymentException() {
    }

    public PaymentException(com.google.gson.JsonSyntaxException e) {
        super(e.getMessage(), e.getCause());
    }
}
