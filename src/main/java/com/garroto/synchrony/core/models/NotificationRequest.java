package com.garroto.synchrony.core.models;

/**
 * Parameters for a notification.
 *
 */
public final class NotificationRequest extends BaseRequest {

    /** How to deliver a notification. */
    public enum DeliveryMethod {
        /** Voice call to a phone. */
        VOICE_CALL("M"),

        /** SMS to a phone. */
        SMS_MESSAGE("T");

        /** Code for the method. */
        public final String code;

        /** @param code code for the delivery method */
        DeliveryMethod(final String code) {
            // The single-letter code identifies the delivery method in the request: "M" for a
            // voice call and "T" for an SMS.
            this.code = code;
        }
    }

    /** Address to be replied to. */
    public String address;

    /** Method for delivering a response, e.g., SMS. */
    public DeliveryMethod method;

    /**
     * Constructs a request for a notification to the receiver.
     * @param address address to be replied to
     * @param method method for delivering a response, e.g., SMS
     * @param name user-defined name for the request
     * @param label label for this process
     */
    public NotificationRequest(
            final String address, final NotificationRequest.DeliveryMethod method,
            final String name, final String label) {
        // name and label are final in BaseRequest and can only be set through super.
        super(name, label);
        this.address = address;
        this.method = method;
    }
}
