/*
 * Carries one payment request token from BleService to subscribers on the bus.
 */
package com.garroto.ble.events;

public final class PaymentRequestEvent {

    /**
     * Payment request token
     */
    public final String token;

    public PaymentRequestEvent(String token) {
        this.token = token;
    }
}
