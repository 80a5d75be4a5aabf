package com.lorvolor.android.core.service;

import com.lorvolor.android.core.domain.CheckoutToken;
import com.lorvolor.android.core.domain.PlanarYUVLuminanceSource;

/**
 * This class defines the public operations provided by the lorvolor service to support checkout tokens and decoding of QR Code.
 */
public interface IQRCodeService {

    /**
     * obtain a checkout token
     *
     * @param id the identifier
     * @return the token
     */
    CheckoutToken obtainCheckoutToken(String id);

    /**
     * release a checkout token
     *
     * @param token the token
     * @return true if successful
     */
    Boolean releaseCheckoutToken(String token);

    /**
     * decodes the encoded image
     *
     * @param data the luminance source of the image
     * @return the decoded data
     */
    String decode(PlanarYUVLuminanceSource data);

}
