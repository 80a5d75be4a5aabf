package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Encapsulates a list of {@link PaymentAccountImage} classes
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentAccountImageList implements Serializable {
    /**
     * Fixed so serialized forms stay compatible while the fields are unchanged.
     */
    private static final long serialVersionUID = 100L;

    /**
     * Starts empty, so the getter gives an empty list until a setter passes null.
     */
    private List<PaymentAccountImage> paymentAccountImages = new ArrayList<PaymentAccountImage>();

    /**
     * This property is used to get the collection of {@link PaymentAccountImage}
     * 
     * @return the paymentAccountImages
     */
    public List<PaymentAccountImage> getPaymentAccountImages() {
        return paymentAccountImages;
    }

    /**
     * @param paymentAccountImages the paymentAccountImages to set
     */
    public void setPaymentAccountImages(List<PaymentAccountImage> paymentAccountImages) {
        // Stores the given list itself; changes the caller makes later show here.
        this.paymentAccountImages = paymentAccountImages;
    }

}
